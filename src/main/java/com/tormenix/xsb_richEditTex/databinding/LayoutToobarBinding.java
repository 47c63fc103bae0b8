/*
 * Binds the toolbar layout R.layout.layout_toobar, whose root is a LinearLayout, and exposes its
 * child views as final fields. inflate creates the tree and delegates to bind. bind checks the six
 * ids in order and throws on the first absent one, so a returned instance never holds a null view.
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
import com.pribevan.view.RoundTextView;

public final class LayoutToobarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivTitleRefresh;

  @NonNull
  public final ImageView ivTitleVoice;

  @NonNull
  public final RoundTextView tvTitle;

  /**
   * Typed as plain View, so any view class under view_status_bar satisfies the lookup. The other
   * fields carry concrete types, and a different widget class under their ids fails with
   * ClassCastException.
   */
  @NonNull
  public final View viewStatusBar;

  private LayoutToobarBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull ImageView ivMore, @NonNull ImageView ivTitleRefresh, @NonNull ImageView ivTitleVoice,
      @NonNull RoundTextView tvTitle, @NonNull View viewStatusBar) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivMore = ivMore;
    this.ivTitleRefresh = ivTitleRefresh;
    this.ivTitleVoice = ivTitleVoice;
    this.tvTitle = tvTitle;
    this.viewStatusBar = viewStatusBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutToobarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutToobarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes root the LinearLayout itself; parent only supplies layout params here and is
    // used again only when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_toobar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutToobarBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = rootView.findViewById(id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.ivTitleRefresh;
      ImageView ivTitleRefresh = rootView.findViewById(id);
      if (ivTitleRefresh == null) {
        break missingId;
      }

      id = R.id.ivTitleVoice;
      ImageView ivTitleVoice = rootView.findViewById(id);
      if (ivTitleVoice == null) {
        break missingId;
      }

      id = R.id.tv_title;
      RoundTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_status_bar;
      View viewStatusBar = rootView.findViewById(id);
      if (viewStatusBar == null) {
        break missingId;
      }

      return new LayoutToobarBinding((LinearLayout) rootView, ivBack, ivMore, ivTitleRefresh,
          ivTitleVoice, tvTitle, viewStatusBar);
    }
    // Reached only through a break, with id naming the first missing view. For example, it is
    // R.id.ivTitleRefresh when iv_back and iv_more exist but ivTitleRefresh does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
