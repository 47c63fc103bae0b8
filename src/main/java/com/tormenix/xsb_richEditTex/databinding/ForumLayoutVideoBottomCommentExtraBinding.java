/*
 * Wraps the forum_layout_video_bottom_comment_extra layout by its root only. inflate creates the
 * views from the layout resource, and bind checks and casts the root before the private
 * constructor stores it.
 */
package com.tormenix.xsb_richEditTex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.tormenix.xsb_richEditTex.R;

/**
 * Binding for forum_layout_video_bottom_comment_extra.
 */
public final class ForumLayoutVideoBottomCommentExtraBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ForumLayoutVideoBottomCommentExtraBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForumLayoutVideoBottomCommentExtraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForumLayoutVideoBottomCommentExtraBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attach set to false gives the root the parent's layout
    // params. The explicit addView below then attaches it, which needs a non-null parent.
    View root = inflater.inflate(R.layout.forum_layout_video_bottom_comment_extra, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForumLayoutVideoBottomCommentExtraBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // A root of any type other than LinearLayout fails here with ClassCastException.
    return new ForumLayoutVideoBottomCommentExtraBinding((LinearLayout) rootView);
  }
}
