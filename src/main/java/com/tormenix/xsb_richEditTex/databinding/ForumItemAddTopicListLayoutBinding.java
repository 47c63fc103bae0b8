/*
 * Binds a topic list row laid out in a LinearLayout, giving typed access to its name, message and
 * comment count views. Both inflate overloads pass the root to bind. bind looks up the three views
 * in order and fails on the first one absent.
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
import com.pribevan.view.RoundTextView;

public final class ForumItemAddTopicListLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundTextView rtvCommentNum;

  @NonNull
  public final RoundTextView rtvMessage;

  @NonNull
  public final RoundTextView rtvName;

  private ForumItemAddTopicListLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RoundTextView rtvCommentNum, @NonNull RoundTextView rtvMessage,
      @NonNull RoundTextView rtvName) {
    this.rootView = rootView;
    this.rtvCommentNum = rtvCommentNum;
    this.rtvMessage = rtvMessage;
    this.rtvName = rtvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForumItemAddTopicListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForumItemAddTopicListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.forum_item_add_topic_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a LinearLayout. Lookups run in the order rtvCommentNum, rtvMessage, rtvName,
   * so only the first missing one is reported.
   */
  @NonNull
  public static ForumItemAddTopicListLayoutBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.rtvCommentNum;
      RoundTextView rtvCommentNum = rootView.findViewById(id);
      if (rtvCommentNum == null) {
        break missingId;
      }

      id = R.id.rtvMessage;
      RoundTextView rtvMessage = rootView.findViewById(id);
      if (rtvMessage == null) {
        break missingId;
      }

      id = R.id.rtvName;
      RoundTextView rtvName = rootView.findViewById(id);
      if (rtvName == null) {
        break missingId;
      }

      return new ForumItemAddTopicListLayoutBinding((LinearLayout) rootView, rtvCommentNum,
          rtvMessage, rtvName);
    }
    // id still holds the failed lookup when the block is left, and getResourceName turns it into a
    // readable name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
