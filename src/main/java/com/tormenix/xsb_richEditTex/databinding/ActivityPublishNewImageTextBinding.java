/*
 * Binds the views of the activity_publish_new_image_text layout, among them an AREditText, an
 * ARE_ToolbarDefault, a NestedRecyclerViewNoTouch, a NestedScrollView and the selected-tags
 * include, to final fields. The flow matches the other bindings: inflate hands the new root to
 * bind, and bind checks sixteen IDs before calling the private constructor, so no field of a
 * returned instance is null. Unlike the link-publishing binding, iLChooseLocation is a plain
 * LinearLayout here. Most IDs are camelCase and match their field names; viewStatusBar is the
 * exception and comes from R.id.view_status_bar.
 */
package com.tormenix.xsb_richEditTex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.tormenix.xsb_richEditTex.R;
import com.tormenix.xsb_richEditText.AREditText;
import com.tormenix.xsb_richEditText.strategies.styles.toolbar.ARE_ToolbarDefault;
import com.tormenix.xsb_richEditText.widget.ForumAddTopicLayout;
import com.tormenix.xsb_richEditText.widget.NestedRecyclerViewNoTouch;
import com.pribevan.view.RoundTextView;

public final class ActivityPublishNewImageTextBinding implements ViewBinding {
  /**
   * Private and typed as LinearLayout because bind casts the root it receives to LinearLayout;
   * getRoot returns this instance.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ForumAddTopicLayout forumAddTopicLayout;

  @NonNull
  public final LinearLayout iLChooseLocation;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView imgLocationLeft;

  @NonNull
  public final IncludeLayoutSelectedTagsBinding includeSelectedTags;

  /**
   * Typed only as View, so this lookup accepts a view of any class, while the typed lookups
   * further down also constrain the class.
   */
  @NonNull
  public final View lineSelectedTags;

  @NonNull
  public final AREditText mEditText;

  @NonNull
  public final ARE_ToolbarDefault mToolbar;

  @NonNull
  public final NestedRecyclerViewNoTouch recyclerImage;

  @NonNull
  public final RoundTextView rtvLocation;

  @NonNull
  public final RoundTextView rtvNext;

  @NonNull
  public final RoundTextView rtvSaveDraft;

  @NonNull
  public final NestedScrollView scrollContent;

  @NonNull
  public final RoundTextView tvTitle;

  @NonNull
  public final View viewContentLine;

  @NonNull
  public final View viewStatusBar;

  /**
   * Private so that every instance passes through bind's null checks first; the body only assigns
   * the sixteen views and the root.
   */
  private ActivityPublishNewImageTextBinding(@NonNull LinearLayout rootView,
      @NonNull ForumAddTopicLayout forumAddTopicLayout, @NonNull LinearLayout iLChooseLocation,
      @NonNull ImageView imgBack, @NonNull ImageView imgLocationLeft,
      @NonNull IncludeLayoutSelectedTagsBinding includeSelectedTags,
      @NonNull View lineSelectedTags, @NonNull AREditText mEditText,
      @NonNull ARE_ToolbarDefault mToolbar, @NonNull NestedRecyclerViewNoTouch recyclerImage,
      @NonNull RoundTextView rtvLocation, @NonNull RoundTextView rtvNext,
      @NonNull RoundTextView rtvSaveDraft, @NonNull NestedScrollView scrollContent,
      @NonNull RoundTextView tvTitle, @NonNull View viewContentLine, @NonNull View viewStatusBar) {
    this.rootView = rootView;
    this.forumAddTopicLayout = forumAddTopicLayout;
    this.iLChooseLocation = iLChooseLocation;
    this.imgBack = imgBack;
    this.imgLocationLeft = imgLocationLeft;
    this.includeSelectedTags = includeSelectedTags;
    this.lineSelectedTags = lineSelectedTags;
    this.mEditText = mEditText;
    this.mToolbar = mToolbar;
    this.recyclerImage = recyclerImage;
    this.rtvLocation = rtvLocation;
    this.rtvNext = rtvNext;
    this.rtvSaveDraft = rtvSaveDraft;
    this.scrollContent = scrollContent;
    this.tvTitle = tvTitle;
    this.viewContentLine = viewContentLine;
    this.viewStatusBar = viewStatusBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPublishNewImageTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the caller decides where the returned
    // root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPublishNewImageTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root itself rather than the parent, which is
    // the view bind must search and cast; a non-null parent still provides fitting LayoutParams.
    View root = inflater.inflate(R.layout.activity_publish_new_image_text, parent, false);
    // A true attachToParent needs a non-null parent because addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPublishNewImageTextBinding bind(@NonNull View rootView) {
    // Each required view is looked up in order; the first missing ID is reported.
    int id;
    // A failed lookup breaks out of the labelled block with id set to the ID that failed, and
    // control falls through to the exception after the block.
    missingId: {
      id = R.id.forumAddTopicLayout;
      ForumAddTopicLayout forumAddTopicLayout = rootView.findViewById(id);
      if (forumAddTopicLayout == null) {
        break missingId;
      }

      id = R.id.iLChooseLocation;
      LinearLayout iLChooseLocation = rootView.findViewById(id);
      if (iLChooseLocation == null) {
        break missingId;
      }

      id = R.id.imgBack;
      ImageView imgBack = rootView.findViewById(id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.imgLocationLeft;
      ImageView imgLocationLeft = rootView.findViewById(id);
      if (imgLocationLeft == null) {
        break missingId;
      }

      id = R.id.include_selected_tags;
      View includeSelectedTags = rootView.findViewById(id);
      if (includeSelectedTags == null) {
        break missingId;
      }
      // The include's root goes to IncludeLayoutSelectedTagsBinding.bind, and the constructor
      // stores the nested binding rather than the raw View.
      IncludeLayoutSelectedTagsBinding binding_includeSelectedTags = IncludeLayoutSelectedTagsBinding.bind(includeSelectedTags);

      id = R.id.lineSelectedTags;
      View lineSelectedTags = rootView.findViewById(id);
      if (lineSelectedTags == null) {
        break missingId;
      }

      id = R.id.mEditText;
      // Assigning findViewById's generic result to AREditText casts implicitly, so a view with
      // this ID but another class throws ClassCastException here instead of being reported as
      // missing.
      AREditText mEditText = rootView.findViewById(id);
      if (mEditText == null) {
        break missingId;
      }

      id = R.id.mToolbar;
      ARE_ToolbarDefault mToolbar = rootView.findViewById(id);
      if (mToolbar == null) {
        break missingId;
      }

      id = R.id.recyclerImage;
      NestedRecyclerViewNoTouch recyclerImage = rootView.findViewById(id);
      if (recyclerImage == null) {
        break missingId;
      }

      id = R.id.rtvLocation;
      RoundTextView rtvLocation = rootView.findViewById(id);
      if (rtvLocation == null) {
        break missingId;
      }

      id = R.id.rtvNext;
      RoundTextView rtvNext = rootView.findViewById(id);
      if (rtvNext == null) {
        break missingId;
      }

      id = R.id.rtvSaveDraft;
      RoundTextView rtvSaveDraft = rootView.findViewById(id);
      if (rtvSaveDraft == null) {
        break missingId;
      }

      id = R.id.scrollContent;
      NestedScrollView scrollContent = rootView.findViewById(id);
      if (scrollContent == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      RoundTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewContentLine;
      View viewContentLine = rootView.findViewById(id);
      if (viewContentLine == null) {
        break missingId;
      }

      // This ID is snake_case, unlike the camelCase IDs around it, so a rename in the layout must
      // keep view_status_bar or update this reference.
      id = R.id.view_status_bar;
      View viewStatusBar = rootView.findViewById(id);
      if (viewStatusBar == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeed; the cast still fails with
      // ClassCastException if the root is not a LinearLayout.
      return new ActivityPublishNewImageTextBinding((LinearLayout) rootView, forumAddTopicLayout,
          iLChooseLocation, imgBack, imgLocationLeft, binding_includeSelectedTags, lineSelectedTags,
          mEditText, mToolbar, recyclerImage, rtvLocation, rtvNext, rtvSaveDraft, scrollContent,
          tvTitle, viewContentLine, viewStatusBar);
    }
    // For example, if tvTitle is the first view missing, the lookups before it pass, id holds
    // R.id.tvTitle, and the message ends with the package name followed by ":id/tvTitle".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
