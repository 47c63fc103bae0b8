/*
 * Wraps the are_activity_forum_subject_select layout: inflate creates the views, bind wraps the
 * given root, and the private constructor stores it.
 */
package com.tormenix.xsb_richEditTex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.tormenix.xsb_richEditTex.R;

/**
 * Binding for the subject picker (are_activity_forum_subject_select): the list rvSubjects is the root.
 */
public final class AreActivityForumSubjectSelectBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView rvSubjects;

  private AreActivityForumSubjectSelectBinding(@NonNull RecyclerView rootView) {
    this.rootView = rootView;
    // Both fields receive the same reference, so rvSubjects and getRoot() always return one and
    // the same RecyclerView.
    this.rvSubjects = rootView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static AreActivityForumSubjectSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AreActivityForumSubjectSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater give the root layout params from it, while false leaves
    // attaching to this method. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.are_activity_forum_subject_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AreActivityForumSubjectSelectBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Throws ClassCastException if the view is not a RecyclerView.
    return new AreActivityForumSubjectSelectBinding((RecyclerView) rootView);
  }
}
