/*
 * Wraps the are_activity_forum_publish_complete layout so callers get its root view with its real
 * type. inflate builds the view tree and hands it to bind, which wraps it in a new instance.
 */
package com.tormenix.xsb_richEditTex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.tormenix.xsb_richEditTex.R;

/**
 * Binding for the completion page (are_activity_forum_publish_complete): one line of text, the root.
 */
public final class AreActivityForumPublishCompleteBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private AreActivityForumPublishCompleteBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static AreActivityForumPublishCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AreActivityForumPublishCompleteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params resolved from it. Attaching is left
    // to the line below, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.are_activity_forum_publish_complete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AreActivityForumPublishCompleteBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The cast throws ClassCastException if the given view is not a TextView.
    return new AreActivityForumPublishCompleteBinding((TextView) rootView);
  }
}
