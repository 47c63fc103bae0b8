/*
 * Wraps include_link_comment with two required children, the ImageView ivSliding and the
 * XRecyclerView rlvComment. inflate builds the tree, and bind finds both by id and only then
 * builds the instance, so neither field is ever null.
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
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.tormenix.xsb_richEditTex.R;

/**
 * Binding for include_link_comment.
 */
public final class IncludeLinkCommentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final ImageView ivSliding;
  @NonNull
  public final XRecyclerView rlvComment;

  private IncludeLinkCommentBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivSliding, @NonNull XRecyclerView rlvComment) {
    this.rootView = rootView;
    this.ivSliding = ivSliding;
    this.rlvComment = rlvComment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeLinkCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeLinkCommentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is done below when attachToParent is true,
    // and then parent must not be null.
    View root = inflater.inflate(R.layout.include_link_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeLinkCommentBinding bind(@NonNull View rootView) {
    int id;
    // ivSliding is looked up first; if it is missing, the message names it even when rlvComment is
    // missing too.
    missingId: {
      id = R.id.ivSliding;
      ImageView ivSliding = rootView.findViewById(id);
      if (ivSliding == null) {
        break missingId;
      }
      id = R.id.rlvComment;
      XRecyclerView rlvComment = rootView.findViewById(id);
      if (rlvComment == null) {
        break missingId;
      }
      // Casting the root throws ClassCastException if it is not a LinearLayout.
      return new IncludeLinkCommentBinding((LinearLayout) rootView, ivSliding, rlvComment);
    }
    // Only reached after a break, with id set to the view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
