/*
 * Wraps include_forum_likes and exposes four required children: viewLikeLine typed as a plain
 * View, the ImageView ivLike, the TextView tvLikeNum and the LinearLayout llLikeUsers. bind finds
 * them by id in that order under the given root and passes them to the private constructor. The
 * first one absent stops binding with a NullPointerException naming its id.
 */
package com.tormenix.xsb_richEditTex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.tormenix.xsb_richEditTex.R;

/**
 * Binding for include_forum_likes.
 */
public final class IncludeForumLikesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final View viewLikeLine;
  @NonNull
  public final ImageView ivLike;
  @NonNull
  public final TextView tvLikeNum;
  @NonNull
  public final LinearLayout llLikeUsers;

  private IncludeForumLikesBinding(@NonNull LinearLayout rootView, @NonNull View viewLikeLine, @NonNull ImageView ivLike, @NonNull TextView tvLikeNum, @NonNull LinearLayout llLikeUsers) {
    this.rootView = rootView;
    this.viewLikeLine = viewLikeLine;
    this.ivLike = ivLike;
    this.tvLikeNum = tvLikeNum;
    this.llLikeUsers = llLikeUsers;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeForumLikesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeForumLikesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the root is attached below when attachToParent is
    // true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.include_forum_likes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeForumLikesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.viewLikeLine;
      // Typed as View, so any widget carrying this id satisfies the lookup.
      View viewLikeLine = rootView.findViewById(id);
      if (viewLikeLine == null) {
        break missingId;
      }
      id = R.id.ivLike;
      ImageView ivLike = rootView.findViewById(id);
      if (ivLike == null) {
        break missingId;
      }
      id = R.id.tvLikeNum;
      TextView tvLikeNum = rootView.findViewById(id);
      if (tvLikeNum == null) {
        break missingId;
      }
      id = R.id.llLikeUsers;
      LinearLayout llLikeUsers = rootView.findViewById(id);
      if (llLikeUsers == null) {
        break missingId;
      }
      // The root cast happens only after all four lookups succeed, and throws ClassCastException
      // if the root is not a LinearLayout.
      return new IncludeForumLikesBinding((LinearLayout) rootView, viewLikeLine, ivLike, tvLikeNum, llLikeUsers);
    }
    // Reached only through a break, with id still set to the lookup that returned null. For
    // example, it holds R.id.tvLikeNum when viewLikeLine and ivLike were found but tvLikeNum was
    // not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
