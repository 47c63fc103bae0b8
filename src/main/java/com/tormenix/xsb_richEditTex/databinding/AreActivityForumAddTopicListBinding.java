/*
 * Holds typed references to the child views of the are_activity_forum_add_topic_list layout, whose
 * root must be a LinearLayout. Both inflate overloads build the view tree and then hand its root
 * to bind. bind can also be called directly on a tree inflated elsewhere. It looks up five views
 * by id in a fixed order and throws as soon as one is absent, so the private constructor only ever
 * receives non-null views and each public field is set once.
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
import com.pribevan.view.LoadingView;
import com.pribevan.view.RoundEditTextView;
import com.pribevan.view.RoundTextView;
import com.pribevan.view.tablayout.ViewPagerTabLayout;
import com.pribevan.view.xrecyclerview.XRecyclerView;

public final class AreActivityForumAddTopicListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final RoundEditTextView retSearch;

  @NonNull
  public final RoundTextView trvEmpty;

  @NonNull
  public final ViewPagerTabLayout vtlVTabHotNew;

  @NonNull
  public final XRecyclerView xrvContent;

  private AreActivityForumAddTopicListBinding(@NonNull LinearLayout rootView,
      @NonNull LoadingView loadingView, @NonNull RoundEditTextView retSearch,
      @NonNull RoundTextView trvEmpty, @NonNull ViewPagerTabLayout vtlVTabHotNew,
      @NonNull XRecyclerView xrvContent) {
    this.rootView = rootView;
    this.loadingView = loadingView;
    this.retSearch = retSearch;
    this.trvEmpty = trvEmpty;
    this.vtlVTabHotNew = vtlVTabHotNew;
    this.xrvContent = xrvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AreActivityForumAddTopicListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root is neither attached nor given layout params resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AreActivityForumAddTopicListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so it returns the layout root instead of the parent.
    // The parent only supplies layout params, and attaching is done by hand below, which requires
    // a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.are_activity_forum_add_topic_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AreActivityForumAddTopicListBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    // Each step records its id before the lookup, so breaking out of this block on the first null
    // leaves id naming that view for the message below.
    missingId: {
      id = R.id.loadingView;
      LoadingView loadingView = rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.retSearch;
      RoundEditTextView retSearch = rootView.findViewById(id);
      if (retSearch == null) {
        break missingId;
      }

      id = R.id.trvEmpty;
      RoundTextView trvEmpty = rootView.findViewById(id);
      if (trvEmpty == null) {
        break missingId;
      }

      id = R.id.vtlVTabHotNew;
      ViewPagerTabLayout vtlVTabHotNew = rootView.findViewById(id);
      if (vtlVTabHotNew == null) {
        break missingId;
      }

      id = R.id.xrvContent;
      XRecyclerView xrvContent = rootView.findViewById(id);
      if (xrvContent == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so binding a tree with another root type throws
      // ClassCastException.
      return new AreActivityForumAddTopicListBinding((LinearLayout) rootView, loadingView, retSearch,
          trvEmpty, vtlVTabHotNew, xrvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
