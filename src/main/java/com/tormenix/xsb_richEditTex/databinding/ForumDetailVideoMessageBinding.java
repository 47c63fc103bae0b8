/*
 * Binds the video post message layout, rooted in a ConstraintLayout, and exposes typed references
 * to its title, content, scroll and topic views. The inflate overloads both finish in bind, which
 * resolves each child by id in order. The first missing id aborts binding with an error naming
 * that id. The user header section is wrapped by its own nested binding.
 */
package com.tormenix.xsb_richEditTex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tormenix.xsb_richEditTex.R;
import com.tormenix.xsb_richEditText.widget.ForumDetailTopicListLayout;
import com.tormenix.xsb_richEditText.widget.MaxHeightNestedScrollView;
import com.pribevan.view.RoundTextView;
import com.pribevan.xsb_news_common.widget.AlignCornerTextView;

public final class ForumDetailVideoMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AlignCornerTextView acTvTitle;

  @NonNull
  public final AlignCornerTextView acTvTitleHide;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ForumDetailTopicListLayout detailTopicList;

  @NonNull
  public final ImageView imgRewardReporter;

  /**
   * Holds a nested binding rather than a view, so the header's children are reached through
   * includeUser.
   */
  @NonNull
  public final IncludeLayoutForumTitleBinding includeUser;

  @NonNull
  public final RoundTextView rtvClose;

  @NonNull
  public final RoundTextView rtvMore;

  @NonNull
  public final MaxHeightNestedScrollView scrollView;

  @NonNull
  public final RoundTextView tvContent;

  @NonNull
  public final RoundTextView tvContentHide;

  /**
   * Only bind calls this, after every lookup returned a non-null view.
   */
  private ForumDetailVideoMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull AlignCornerTextView acTvTitle, @NonNull AlignCornerTextView acTvTitleHide,
      @NonNull ConstraintLayout clContent, @NonNull ForumDetailTopicListLayout detailTopicList,
      @NonNull ImageView imgRewardReporter, @NonNull IncludeLayoutForumTitleBinding includeUser,
      @NonNull RoundTextView rtvClose, @NonNull RoundTextView rtvMore,
      @NonNull MaxHeightNestedScrollView scrollView, @NonNull RoundTextView tvContent,
      @NonNull RoundTextView tvContentHide) {
    this.rootView = rootView;
    this.acTvTitle = acTvTitle;
    this.acTvTitleHide = acTvTitleHide;
    this.clContent = clContent;
    this.detailTopicList = detailTopicList;
    this.imgRewardReporter = imgRewardReporter;
    this.includeUser = includeUser;
    this.rtvClose = rtvClose;
    this.rtvMore = rtvMore;
    this.scrollView = scrollView;
    this.tvContent = tvContent;
    this.tvContentHide = tvContentHide;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForumDetailVideoMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForumDetailVideoMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can derive matching layout params. Attachment
    // happens separately, so bind gets the layout root and not the parent.
    View root = inflater.inflate(R.layout.forum_detail_video_message, parent, false);
    // If attachToParent is true, parent must not be null, since addView is invoked on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The passed view must be this layout's root and a ConstraintLayout, or the cast at construction
   * fails.
   */
  @NonNull
  public static ForumDetailVideoMessageBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be reported by name.
    int id;
    // Breaking out of this block leaves id set to the lookup that failed. The error path below
    // depends on that.
    missingId: {
      id = R.id.acTvTitle;
      AlignCornerTextView acTvTitle = rootView.findViewById(id);
      if (acTvTitle == null) {
        break missingId;
      }

      id = R.id.acTvTitleHide;
      AlignCornerTextView acTvTitleHide = rootView.findViewById(id);
      if (acTvTitleHide == null) {
        break missingId;
      }

      id = R.id.clContent;
      ConstraintLayout clContent = rootView.findViewById(id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.detailTopicList;
      ForumDetailTopicListLayout detailTopicList = rootView.findViewById(id);
      if (detailTopicList == null) {
        break missingId;
      }

      id = R.id.imgRewardReporter;
      ImageView imgRewardReporter = rootView.findViewById(id);
      if (imgRewardReporter == null) {
        break missingId;
      }

      id = R.id.includeUser;
      View includeUser = rootView.findViewById(id);
      if (includeUser == null) {
        break missingId;
      }
      // The included view becomes the root of its own binding. Problems inside it surface from
      // that class's bind.
      IncludeLayoutForumTitleBinding binding_includeUser = IncludeLayoutForumTitleBinding.bind(includeUser);

      id = R.id.rtvClose;
      RoundTextView rtvClose = rootView.findViewById(id);
      if (rtvClose == null) {
        break missingId;
      }

      id = R.id.rtvMore;
      RoundTextView rtvMore = rootView.findViewById(id);
      if (rtvMore == null) {
        break missingId;
      }

      id = R.id.scrollView;
      MaxHeightNestedScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tvContent;
      RoundTextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvContentHide;
      RoundTextView tvContentHide = rootView.findViewById(id);
      if (tvContentHide == null) {
        break missingId;
      }

      return new ForumDetailVideoMessageBinding((ConstraintLayout) rootView, acTvTitle,
          acTvTitleHide, clContent, detailTopicList, imgRewardReporter, binding_includeUser,
          rtvClose, rtvMore, scrollView, tvContent, tvContentHide);
    }
    // Converts the numeric id to its resource name, so a missing tvContentHide, for instance, is
    // reported by that name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
