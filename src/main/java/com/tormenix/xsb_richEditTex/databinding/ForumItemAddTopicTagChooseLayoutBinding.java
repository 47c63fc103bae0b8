/*
 * Binds a chosen topic tag item, a LinearLayout holding a name label and a delete image. The
 * inflate overloads hand the new root to bind. bind resolves both children by id and throws with
 * the first missing id's name.
 */
package com.tormenix.xsb_richEditTex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.viewbinding.ViewBinding;

import com.tormenix.xsb_richEditTex.R;
import com.pribevan.view.RoundTextView;

public final class ForumItemAddTopicTagChooseLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * ImageFilterView is an ImageView from the ConstraintLayout utils library.
   */
  @NonNull
  public final ImageFilterView imgDel;

  @NonNull
  public final RoundTextView tvName;

  private ForumItemAddTopicTagChooseLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageFilterView imgDel, @NonNull RoundTextView tvName) {
    this.rootView = rootView;
    this.imgDel = imgDel;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForumItemAddTopicTagChooseLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForumItemAddTopicTagChooseLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here. Attaching is done by hand, and that requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.forum_item_add_topic_tag_choose_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForumItemAddTopicTagChooseLayoutBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be reported by name.
    int id;
    // A failed lookup exits this block with id left at the failing view. For example, if tvName is
    // absent, id is R.id.tvName when the name is resolved below.
    missingId: {
      id = R.id.imgDel;
      ImageFilterView imgDel = rootView.findViewById(id);
      if (imgDel == null) {
        break missingId;
      }

      id = R.id.tvName;
      RoundTextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      return new ForumItemAddTopicTagChooseLayoutBinding((LinearLayout) rootView, imgDel, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
