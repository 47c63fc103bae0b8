/*
 * Binds the views of the activity_publish_video layout to final fields: two RoundEditTextView
 * inputs, several ImageViews and RoundTextViews, a ForumAddTopicLayout and the selected-tags
 * include. Callers either go through inflate, which passes the new root to bind, or call bind on a
 * root they already have. bind checks fifteen IDs in field order and calls the private constructor
 * only when all are found, so no field of a returned binding is null. The root must be a
 * LinearLayout, and getRoot returns it with that type.
 */
package com.tormenix.xsb_richEditTex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tormenix.xsb_richEditTex.R;
import com.tormenix.xsb_richEditText.widget.ForumAddTopicLayout;
import com.pribevan.view.RoundEditTextView;
import com.pribevan.view.RoundTextView;

public final class ActivityPublishVideoBinding implements ViewBinding {
  /**
   * Private and typed as LinearLayout to match the cast in bind; getRoot exposes the same object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundEditTextView etContent;

  @NonNull
  public final RoundEditTextView etTitle;

  @NonNull
  public final ForumAddTopicLayout forumAddTopicLayout;

  @NonNull
  public final LinearLayout iLChooseLocation;

  @NonNull
  public final ImageView imVideo;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView imgDel;

  @NonNull
  public final ImageView imgLocationLeft;

  @NonNull
  public final ImageView imgVideoIcon;

  @NonNull
  public final IncludeLayoutSelectedTagsBinding includeSelectedTags;

  @NonNull
  public final RoundTextView linkTitleCount;

  @NonNull
  public final RoundTextView rtvLocation;

  @NonNull
  public final RoundTextView rtvNext;

  @NonNull
  public final RoundTextView rtvSaveDraft;

  @NonNull
  public final RoundTextView rtvVideoTime;

  /**
   * Private so that construction goes only through bind, which has already null-checked each view;
   * nothing here validates its arguments.
   */
  private ActivityPublishVideoBinding(@NonNull LinearLayout rootView,
      @NonNull RoundEditTextView etContent, @NonNull RoundEditTextView etTitle,
      @NonNull ForumAddTopicLayout forumAddTopicLayout, @NonNull LinearLayout iLChooseLocation,
      @NonNull ImageView imVideo, @NonNull ImageView imgBack, @NonNull ImageView imgDel,
      @NonNull ImageView imgLocationLeft, @NonNull ImageView imgVideoIcon,
      @NonNull IncludeLayoutSelectedTagsBinding includeSelectedTags,
      @NonNull RoundTextView linkTitleCount, @NonNull RoundTextView rtvLocation,
      @NonNull RoundTextView rtvNext, @NonNull RoundTextView rtvSaveDraft,
      @NonNull RoundTextView rtvVideoTime) {
    this.rootView = rootView;
    this.etContent = etContent;
    this.etTitle = etTitle;
    this.forumAddTopicLayout = forumAddTopicLayout;
    this.iLChooseLocation = iLChooseLocation;
    this.imVideo = imVideo;
    this.imgBack = imgBack;
    this.imgDel = imgDel;
    this.imgLocationLeft = imgLocationLeft;
    this.imgVideoIcon = imgVideoIcon;
    this.includeSelectedTags = includeSelectedTags;
    this.linkTitleCount = linkTitleCount;
    this.rtvLocation = rtvLocation;
    this.rtvNext = rtvNext;
    this.rtvSaveDraft = rtvSaveDraft;
    this.rtvVideoTime = rtvVideoTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPublishVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for an unattached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPublishVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout root instead of the parent, which is the view bind
    // must search and cast; a non-null parent only contributes LayoutParams.
    View root = inflater.inflate(R.layout.activity_publish_video, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // unchecked.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPublishVideoBinding bind(@NonNull View rootView) {
    // Each required view is looked up in order; the first missing ID is reported.
    int id;
    // Each failed lookup breaks out of this labelled block with id left at the ID that failed, so
    // the exception after the block can name it.
    missingId: {
      id = R.id.etContent;
      // The generic findViewById result is cast implicitly to RoundEditTextView, so a view with
      // this ID but a different class throws ClassCastException rather than the missing-view
      // exception.
      RoundEditTextView etContent = rootView.findViewById(id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.etTitle;
      RoundEditTextView etTitle = rootView.findViewById(id);
      if (etTitle == null) {
        break missingId;
      }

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

      id = R.id.imVideo;
      ImageView imVideo = rootView.findViewById(id);
      if (imVideo == null) {
        break missingId;
      }

      id = R.id.imgBack;
      ImageView imgBack = rootView.findViewById(id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.imgDel;
      ImageView imgDel = rootView.findViewById(id);
      if (imgDel == null) {
        break missingId;
      }

      id = R.id.imgLocationLeft;
      ImageView imgLocationLeft = rootView.findViewById(id);
      if (imgLocationLeft == null) {
        break missingId;
      }

      id = R.id.imgVideoIcon;
      ImageView imgVideoIcon = rootView.findViewById(id);
      if (imgVideoIcon == null) {
        break missingId;
      }

      id = R.id.include_selected_tags;
      View includeSelectedTags = rootView.findViewById(id);
      if (includeSelectedTags == null) {
        break missingId;
      }
      // The nested binding built from the include's root is stored in place of the raw View,
      // giving access to that layout's views through its own fields.
      IncludeLayoutSelectedTagsBinding binding_includeSelectedTags = IncludeLayoutSelectedTagsBinding.bind(includeSelectedTags);

      id = R.id.linkTitleCount;
      RoundTextView linkTitleCount = rootView.findViewById(id);
      if (linkTitleCount == null) {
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

      id = R.id.rtvVideoTime;
      RoundTextView rtvVideoTime = rootView.findViewById(id);
      if (rtvVideoTime == null) {
        break missingId;
      }

      // The LinearLayout cast is the last check; a root of another type throws ClassCastException
      // even though all fifteen views were found.
      return new ActivityPublishVideoBinding((LinearLayout) rootView, etContent, etTitle,
          forumAddTopicLayout, iLChooseLocation, imVideo, imgBack, imgDel, imgLocationLeft,
          imgVideoIcon, binding_includeSelectedTags, linkTitleCount, rtvLocation, rtvNext,
          rtvSaveDraft, rtvVideoTime);
    }
    // If imgVideoIcon is the first view missing, the eight lookups before it pass, id holds
    // R.id.imgVideoIcon, and the message ends with the package name followed by
    // ":id/imgVideoIcon".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
