/*
 * Wraps fragment_forum_new_img_text_detail and hands out its two required child views, the
 * XRecyclerView xrvContent and the FrameLayout flCountdown, beside the root. inflate builds the
 * tree, and bind looks both children up by id before the private constructor stores them, so a
 * built instance never has a null field.
 */
package com.tormenix.xsb_richEditTex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.tormenix.xsb_richEditTex.R;

/**
 * Binding for fragment_forum_new_img_text_detail.
 */
public final class FragmentForumNewImgTextDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;
  @NonNull
  public final XRecyclerView xrvContent;
  @NonNull
  public final FrameLayout flCountdown;

  private FragmentForumNewImgTextDetailBinding(@NonNull FrameLayout rootView, @NonNull XRecyclerView xrvContent, @NonNull FrameLayout flCountdown) {
    this.rootView = rootView;
    this.xrvContent = xrvContent;
    this.flCountdown = flCountdown;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentForumNewImgTextDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentForumNewImgTextDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only; attaching is done below when attachToParent is true,
    // which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_forum_new_img_text_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentForumNewImgTextDetailBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run xrvContent first, then flCountdown. The first one not found breaks out with id
    // naming it, and the message below reports its resource name. If both are missing, only
    // xrvContent is reported.
    missingId: {
      id = R.id.xrvContent;
      XRecyclerView xrvContent = rootView.findViewById(id);
      if (xrvContent == null) {
        break missingId;
      }
      id = R.id.flCountdown;
      FrameLayout flCountdown = rootView.findViewById(id);
      if (flCountdown == null) {
        break missingId;
      }
      return new FragmentForumNewImgTextDetailBinding((FrameLayout) rootView, xrvContent, flCountdown);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
