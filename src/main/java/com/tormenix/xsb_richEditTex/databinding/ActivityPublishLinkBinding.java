/*
 * Binds the views of the activity_publish_link layout to final, typed fields so callers reach them
 * without repeated lookups. Control runs from either inflate overload into bind(root) and then
 * into the private constructor, and bind can also be called directly on a view inflated elsewhere.
 * bind checks all fourteen required IDs under the root and builds the object only after every
 * lookup succeeds, so no field of a returned instance is null. The root must be a LinearLayout,
 * and getRoot returns it with that type.
 */
package com.tormenix.xsb_richEditTex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tormenix.xsb_richEditTex.R;
import com.tormenix.xsb_richEditText.widget.ForumAddTopicLayout;
import com.pribevan.view.RoundEditTextView;
import com.pribevan.view.RoundTextView;
import com.pribevan.view.item.ItemLayout;

public final class ActivityPublishLinkBinding implements ViewBinding {
  /**
   * Private and typed as LinearLayout because bind casts its argument to LinearLayout; getRoot
   * hands out this same instance.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundEditTextView etLinkUrl;

  @NonNull
  public final FrameLayout flGetTitle;

  @NonNull
  public final ForumAddTopicLayout forumAddTopicLayout;

  @NonNull
  public final ItemLayout iLChooseLocation;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView imgDel;

  @NonNull
  public final IncludeLayoutSelectedTagsBinding includeSelectedTags;

  @NonNull
  public final ImageView ivImg;

  @NonNull
  public final RoundTextView linkTitleCount;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final ProgressBar pb;

  @NonNull
  public final RoundTextView rtvNext;

  @NonNull
  public final RoundTextView rtvSaveDraft;

  @NonNull
  public final RoundTextView tvGetTitle;

  /**
   * Private so that instances come only from bind, which has already checked each argument against
   * null; the constructor only assigns.
   */
  private ActivityPublishLinkBinding(@NonNull LinearLayout rootView,
      @NonNull RoundEditTextView etLinkUrl, @NonNull FrameLayout flGetTitle,
      @NonNull ForumAddTopicLayout forumAddTopicLayout, @NonNull ItemLayout iLChooseLocation,
      @NonNull ImageView imgBack, @NonNull ImageView imgDel,
      @NonNull IncludeLayoutSelectedTagsBinding includeSelectedTags, @NonNull ImageView ivImg,
      @NonNull RoundTextView linkTitleCount, @NonNull LinearLayout llBottom,
      @NonNull ProgressBar pb, @NonNull RoundTextView rtvNext,
      @NonNull RoundTextView rtvSaveDraft, @NonNull RoundTextView tvGetTitle) {
    this.rootView = rootView;
    this.etLinkUrl = etLinkUrl;
    this.flGetTitle = flGetTitle;
    this.forumAddTopicLayout = forumAddTopicLayout;
    this.iLChooseLocation = iLChooseLocation;
    this.imgBack = imgBack;
    this.imgDel = imgDel;
    this.includeSelectedTags = includeSelectedTags;
    this.ivImg = ivImg;
    this.linkTitleCount = linkTitleCount;
    this.llBottom = llBottom;
    this.pb = pb;
    this.rtvNext = rtvNext;
    this.rtvSaveDraft = rtvSaveDraft;
    this.tvGetTitle = tvGetTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPublishLinkBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false leaves the root unattached and without parent-derived layout
    // params, so the caller must place it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPublishLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false the inflater returns the layout's own root, while a non-null
    // parent still supplies matching LayoutParams; passing true would return the parent instead,
    // and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.activity_publish_link, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPublishLinkBinding bind(@NonNull View rootView) {
    // Each required view is looked up in order; the first missing ID is reported.
    int id;
    // Every failed lookup breaks out of this labelled block with id still holding the ID being
    // checked, and control falls through to the throw below; reaching the return means every
    // lookup passed.
    missingId: {
      id = R.id.et_linkUrl;
      RoundEditTextView etLinkUrl = rootView.findViewById(id);
      if (etLinkUrl == null) {
        break missingId;
      }

      id = R.id.fl_get_title;
      FrameLayout flGetTitle = rootView.findViewById(id);
      if (flGetTitle == null) {
        break missingId;
      }

      id = R.id.forumAddTopicLayout;
      ForumAddTopicLayout forumAddTopicLayout = rootView.findViewById(id);
      if (forumAddTopicLayout == null) {
        break missingId;
      }

      id = R.id.iLChooseLocation;
      ItemLayout iLChooseLocation = rootView.findViewById(id);
      if (iLChooseLocation == null) {
        break missingId;
      }

      id = R.id.img_back;
      ImageView imgBack = rootView.findViewById(id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.img_del;
      ImageView imgDel = rootView.findViewById(id);
      if (imgDel == null) {
        break missingId;
      }

      id = R.id.include_selected_tags;
      View includeSelectedTags = rootView.findViewById(id);
      if (includeSelectedTags == null) {
        break missingId;
      }
      // The include's root view is not stored itself; it goes to
      // IncludeLayoutSelectedTagsBinding.bind, and the returned nested binding is what the field
      // holds.
      IncludeLayoutSelectedTagsBinding binding_includeSelectedTags = IncludeLayoutSelectedTagsBinding.bind(includeSelectedTags);

      id = R.id.iv_img;
      ImageView ivImg = rootView.findViewById(id);
      if (ivImg == null) {
        break missingId;
      }

      id = R.id.link_title_count;
      RoundTextView linkTitleCount = rootView.findViewById(id);
      if (linkTitleCount == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = rootView.findViewById(id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.pb;
      ProgressBar pb = rootView.findViewById(id);
      if (pb == null) {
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

      id = R.id.tv_get_title;
      RoundTextView tvGetTitle = rootView.findViewById(id);
      if (tvGetTitle == null) {
        break missingId;
      }

      // The cast requires rootView to be a LinearLayout; any other root type throws
      // ClassCastException here even after every lookup succeeded.
      return new ActivityPublishLinkBinding((LinearLayout) rootView, etLinkUrl, flGetTitle,
          forumAddTopicLayout, iLChooseLocation, imgBack, imgDel, binding_includeSelectedTags, ivImg,
          linkTitleCount, llBottom, pb, rtvNext, rtvSaveDraft, tvGetTitle);
    }
    // getResourceName turns the integer id into its full name, so if fl_get_title is the first
    // view missing, the message ends with the package name followed by ":id/fl_get_title".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
