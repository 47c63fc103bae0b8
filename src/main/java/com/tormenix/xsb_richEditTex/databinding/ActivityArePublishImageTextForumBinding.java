/*
 * Holds typed references to every view of the image-and-text forum publishing layout, so callers
 * skip repeated findViewById lookups. inflate turns the layout resource into a view tree and hands
 * its root to bind. bind looks up each required child by id, wraps the included tags layout in its
 * own binding, and passes everything to the private constructor. bind either returns a complete
 * binding or throws a NullPointerException naming the first missing id, so a binding built this
 * way holds no null view. getRoot returns the LinearLayout at the top of the tree.
 */
package com.tormenix.xsb_richEditTex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
import com.pribevan.view.RoundEditTextView;
import com.pribevan.view.RoundTextView;

public final class ActivityArePublishImageTextForumBinding implements ViewBinding {
  /**
   * The layout root, kept private and exposed only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AREditText arEditText;

  @NonNull
  public final ARE_ToolbarDefault areToolbar;

  @NonNull
  public final RoundEditTextView etTitle;

  @NonNull
  public final FrameLayout flEditText;

  @NonNull
  public final ForumAddTopicLayout forumAddTopicLayout;

  @NonNull
  public final ImageView imgBack;

  /**
   * A nested binding for the included selected-tags layout rather than a raw View, so its children
   * are reached through it.
   */
  @NonNull
  public final IncludeLayoutSelectedTagsBinding includeSelectedTags;

  @NonNull
  public final LinearLayout llLocationLayout;

  @NonNull
  public final LinearLayout llPiecewise;

  @NonNull
  public final LinearLayout llPublishNormalTitle;

  @NonNull
  public final LinearLayout llPublishSubsectionTitle;

  @NonNull
  public final RoundTextView rtvLocation;

  @NonNull
  public final RoundTextView rtvNext;

  @NonNull
  public final RoundTextView rtvSaveDraft;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final RoundTextView titleCount;

  @NonNull
  public final View viewTitleLine;

  /**
   * Private so instances come only from bind, which has already checked every argument against
   * null.
   */
  private ActivityArePublishImageTextForumBinding(@NonNull LinearLayout rootView,
      @NonNull AREditText arEditText, @NonNull ARE_ToolbarDefault areToolbar,
      @NonNull RoundEditTextView etTitle, @NonNull FrameLayout flEditText,
      @NonNull ForumAddTopicLayout forumAddTopicLayout, @NonNull ImageView imgBack,
      @NonNull IncludeLayoutSelectedTagsBinding includeSelectedTags,
      @NonNull LinearLayout llLocationLayout, @NonNull LinearLayout llPiecewise,
      @NonNull LinearLayout llPublishNormalTitle, @NonNull LinearLayout llPublishSubsectionTitle,
      @NonNull RoundTextView rtvLocation, @NonNull RoundTextView rtvNext,
      @NonNull RoundTextView rtvSaveDraft, @NonNull NestedScrollView scrollView,
      @NonNull RoundTextView titleCount, @NonNull View viewTitleLine) {
    this.rootView = rootView;
    this.arEditText = arEditText;
    this.areToolbar = areToolbar;
    this.etTitle = etTitle;
    this.flEditText = flEditText;
    this.forumAddTopicLayout = forumAddTopicLayout;
    this.imgBack = imgBack;
    this.includeSelectedTags = includeSelectedTags;
    this.llLocationLayout = llLocationLayout;
    this.llPiecewise = llPiecewise;
    this.llPublishNormalTitle = llPublishNormalTitle;
    this.llPublishSubsectionTitle = llPublishSubsectionTitle;
    this.rtvLocation = rtvLocation;
    this.rtvNext = rtvNext;
    this.rtvSaveDraft = rtvSaveDraft;
    this.scrollView = scrollView;
    this.titleCount = titleCount;
    this.viewTitleLine = viewTitleLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityArePublishImageTextForumBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root element's layout_ attributes are not resolved against
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityArePublishImageTextForumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false so inflate returns the layout root rather than the parent.
    // bind needs that root, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_are_publish_image_text_forum, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityArePublishImageTextForumBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // Labeled block: any failed lookup breaks out with id still holding the missing view's id, and
    // only a run in which every lookup succeeds reaches the return inside.
    missingId: {
      // The order of lookups decides which id is reported. For example, if both areToolbar and
      // titleCount are absent, the exception names areToolbar because it is checked first.
      id = R.id.arEditText;
      AREditText arEditText = rootView.findViewById(id);
      if (arEditText == null) {
        break missingId;
      }

      id = R.id.areToolbar;
      ARE_ToolbarDefault areToolbar = rootView.findViewById(id);
      if (areToolbar == null) {
        break missingId;
      }

      id = R.id.et_title;
      RoundEditTextView etTitle = rootView.findViewById(id);
      if (etTitle == null) {
        break missingId;
      }

      id = R.id.flEditText;
      FrameLayout flEditText = rootView.findViewById(id);
      if (flEditText == null) {
        break missingId;
      }

      id = R.id.forumAddTopicLayout;
      ForumAddTopicLayout forumAddTopicLayout = rootView.findViewById(id);
      if (forumAddTopicLayout == null) {
        break missingId;
      }

      id = R.id.img_back;
      ImageView imgBack = rootView.findViewById(id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.include_selected_tags;
      // Looked up as a plain View, since the type of the included layout's root is handled by its
      // own binding.
      View includeSelectedTags = rootView.findViewById(id);
      if (includeSelectedTags == null) {
        break missingId;
      }
      // Hands the included view to IncludeLayoutSelectedTagsBinding.bind; anything that call
      // throws propagates out of this bind unchanged.
      IncludeLayoutSelectedTagsBinding binding_includeSelectedTags = IncludeLayoutSelectedTagsBinding.bind(includeSelectedTags);

      id = R.id.llLocationLayout;
      LinearLayout llLocationLayout = rootView.findViewById(id);
      if (llLocationLayout == null) {
        break missingId;
      }

      id = R.id.ll_piecewise;
      LinearLayout llPiecewise = rootView.findViewById(id);
      if (llPiecewise == null) {
        break missingId;
      }

      id = R.id.ll_publish_normal_title;
      LinearLayout llPublishNormalTitle = rootView.findViewById(id);
      if (llPublishNormalTitle == null) {
        break missingId;
      }

      id = R.id.ll_publish_subsection_title;
      LinearLayout llPublishSubsectionTitle = rootView.findViewById(id);
      if (llPublishSubsectionTitle == null) {
        break missingId;
      }

      id = R.id.rtv_location;
      RoundTextView rtvLocation = rootView.findViewById(id);
      if (rtvLocation == null) {
        break missingId;
      }

      id = R.id.rtv_next;
      RoundTextView rtvNext = rootView.findViewById(id);
      if (rtvNext == null) {
        break missingId;
      }

      id = R.id.rtv_save_draft;
      RoundTextView rtvSaveDraft = rootView.findViewById(id);
      if (rtvSaveDraft == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.titleCount;
      RoundTextView titleCount = rootView.findViewById(id);
      if (titleCount == null) {
        break missingId;
      }

      id = R.id.view_titleLine;
      View viewTitleLine = rootView.findViewById(id);
      if (viewTitleLine == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; a root of any other type throws
      // ClassCastException here instead of the missing-view error.
      return new ActivityArePublishImageTextForumBinding((LinearLayout) rootView, arEditText,
          areToolbar, etTitle, flEditText, forumAddTopicLayout, imgBack, binding_includeSelectedTags,
          llLocationLayout, llPiecewise, llPublishNormalTitle, llPublishSubsectionTitle, rtvLocation,
          rtvNext, rtvSaveDraft, scrollView, titleCount, viewTitleLine);
    }
    // Reached only after a break; getResourceName turns the int id into its package:type/name form
    // so the message names the view readably.
    String missingId = rootView.getResources().getResourceName(id);
    // Surfaces as a NullPointerException to callers of both bind and inflate.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
