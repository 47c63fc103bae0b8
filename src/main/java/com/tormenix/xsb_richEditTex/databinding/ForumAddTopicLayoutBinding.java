/*
 * Gives typed access to the ten views of the forum_add_topic_layout layout: a LinearLayout root
 * holding three ConstraintLayouts, two RecyclerViews, an ImageView, a RoundTextView and three
 * views typed only as View. Inflation through either inflate overload ends in bind, and bind can
 * also wrap an existing tree. bind resolves the ids one by one in the order of the fields below
 * and stops at the first one not found, so no binding is ever built with a missing view. The root
 * passed in is kept as rootView and returned unchanged by getRoot.
 */
package com.tormenix.xsb_richEditTex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tormenix.xsb_richEditTex.R;
import com.pribevan.view.RoundTextView;

public final class ForumAddTopicLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clChooseTopicTag;

  @NonNull
  public final ConstraintLayout clTopicTag;

  @NonNull
  public final ConstraintLayout conLayoutTopic;

  @NonNull
  public final ImageView imgTopicTag;

  @NonNull
  public final View lineVer;

  @NonNull
  public final RecyclerView rvChooseTopicTag;

  @NonNull
  public final RecyclerView rvTopicTag;

  @NonNull
  public final View scrollBottomLine;

  @NonNull
  public final RoundTextView tvTopicName;

  @NonNull
  public final View viewLineHor;

  private ForumAddTopicLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clChooseTopicTag, @NonNull ConstraintLayout clTopicTag,
      @NonNull ConstraintLayout conLayoutTopic, @NonNull ImageView imgTopicTag,
      @NonNull View lineVer, @NonNull RecyclerView rvChooseTopicTag,
      @NonNull RecyclerView rvTopicTag, @NonNull View scrollBottomLine,
      @NonNull RoundTextView tvTopicName, @NonNull View viewLineHor) {
    this.rootView = rootView;
    this.clChooseTopicTag = clChooseTopicTag;
    this.clTopicTag = clTopicTag;
    this.conLayoutTopic = conLayoutTopic;
    this.imgTopicTag = imgTopicTag;
    this.lineVer = lineVer;
    this.rvChooseTopicTag = rvChooseTopicTag;
    this.rvTopicTag = rvTopicTag;
    this.scrollBottomLine = scrollBottomLine;
    this.tvTopicName = tvTopicName;
    this.viewLineHor = viewLineHor;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForumAddTopicLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent: nothing is attached, and the root keeps no
    // container-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForumAddTopicLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root. When
    // attachToParent is true the root is added afterwards, and a null parent then fails with
    // NullPointerException.
    View root = inflater.inflate(R.layout.forum_add_topic_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForumAddTopicLayoutBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    // Lookups run in a fixed order, and id is overwritten before every findViewById. A break
    // therefore reports the first missing id, not every one that is missing.
    missingId: {
      id = R.id.clChooseTopicTag;
      ConstraintLayout clChooseTopicTag = rootView.findViewById(id);
      if (clChooseTopicTag == null) {
        break missingId;
      }

      id = R.id.clTopicTag;
      ConstraintLayout clTopicTag = rootView.findViewById(id);
      if (clTopicTag == null) {
        break missingId;
      }

      id = R.id.conLayoutTopic;
      ConstraintLayout conLayoutTopic = rootView.findViewById(id);
      if (conLayoutTopic == null) {
        break missingId;
      }

      id = R.id.imgTopicTag;
      ImageView imgTopicTag = rootView.findViewById(id);
      if (imgTopicTag == null) {
        break missingId;
      }

      id = R.id.lineVer;
      // Typed as View, so any view class may carry this id; only its presence is checked.
      View lineVer = rootView.findViewById(id);
      if (lineVer == null) {
        break missingId;
      }

      id = R.id.rvChooseTopicTag;
      RecyclerView rvChooseTopicTag = rootView.findViewById(id);
      if (rvChooseTopicTag == null) {
        break missingId;
      }

      id = R.id.rvTopicTag;
      RecyclerView rvTopicTag = rootView.findViewById(id);
      if (rvTopicTag == null) {
        break missingId;
      }

      id = R.id.scrollBottomLine;
      View scrollBottomLine = rootView.findViewById(id);
      if (scrollBottomLine == null) {
        break missingId;
      }

      id = R.id.tvTopicName;
      RoundTextView tvTopicName = rootView.findViewById(id);
      if (tvTopicName == null) {
        break missingId;
      }

      id = R.id.viewLineHor;
      View viewLineHor = rootView.findViewById(id);
      if (viewLineHor == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the cast fails with ClassCastException if the
      // given root is not a LinearLayout.
      return new ForumAddTopicLayoutBinding((LinearLayout) rootView, clChooseTopicTag, clTopicTag,
          conLayoutTopic, imgTopicTag, lineVer, rvChooseTopicTag, rvTopicTag, scrollBottomLine,
          tvTopicName, viewLineHor);
    }
    // getResourceName yields the full package:type/name form of the id, so a missing tvTopicName,
    // for example, is reported by its entry name rather than as a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
