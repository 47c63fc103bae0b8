/*
 * Wraps include_layout_forum_title, a ConstraintLayout root with six required children: the
 * FrameLayout flHeader, the ImageView ivHeader, the TextViews tvName, tvUserIntro and tvState, and
 * the RoundTextView tvAddNotice. inflate creates the tree, bind looks each child up by id in
 * declaration order, and the private constructor stores them. A missing id ends binding with a
 * NullPointerException that names it, so every field of a built instance is non-null.
 */
package com.tormenix.xsb_richEditTex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.pribevan.view.RoundTextView;
import com.tormenix.xsb_richEditTex.R;

/**
 * Binding for include_layout_forum_title.
 */
public final class IncludeLayoutForumTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;
  @NonNull
  public final FrameLayout flHeader;
  @NonNull
  public final ImageView ivHeader;
  @NonNull
  public final TextView tvName;
  @NonNull
  public final TextView tvUserIntro;
  @NonNull
  public final TextView tvState;
  @NonNull
  public final RoundTextView tvAddNotice;

  private IncludeLayoutForumTitleBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout flHeader, @NonNull ImageView ivHeader, @NonNull TextView tvName, @NonNull TextView tvUserIntro, @NonNull TextView tvState, @NonNull RoundTextView tvAddNotice) {
    this.rootView = rootView;
    this.flHeader = flHeader;
    this.ivHeader = ivHeader;
    this.tvName = tvName;
    this.tvUserIntro = tvUserIntro;
    this.tvState = tvState;
    this.tvAddNotice = tvAddNotice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeLayoutForumTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeLayoutForumTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is done below, and attachToParent true
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.include_layout_forum_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeLayoutForumTitleBinding bind(@NonNull View rootView) {
    int id;
    // Order matters only for the error: the first null lookup wins, so a layout lacking both
    // tvState and tvAddNotice reports tvState.
    missingId: {
      id = R.id.flHeader;
      FrameLayout flHeader = rootView.findViewById(id);
      if (flHeader == null) {
        break missingId;
      }
      id = R.id.ivHeader;
      ImageView ivHeader = rootView.findViewById(id);
      if (ivHeader == null) {
        break missingId;
      }
      id = R.id.tvName;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }
      id = R.id.tvUserIntro;
      TextView tvUserIntro = rootView.findViewById(id);
      if (tvUserIntro == null) {
        break missingId;
      }
      id = R.id.tvState;
      TextView tvState = rootView.findViewById(id);
      if (tvState == null) {
        break missingId;
      }
      id = R.id.tvAddNotice;
      // findViewById's generic result is cast to RoundTextView on assignment. A view with this id
      // of another class therefore throws ClassCastException rather than breaking out.
      RoundTextView tvAddNotice = rootView.findViewById(id);
      if (tvAddNotice == null) {
        break missingId;
      }
      return new IncludeLayoutForumTitleBinding((ConstraintLayout) rootView, flHeader, ivHeader, tvName, tvUserIntro, tvState, tvAddNotice);
    }
    // id still holds the failed lookup's resource id here; getResourceName turns it into
    // package:id/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
