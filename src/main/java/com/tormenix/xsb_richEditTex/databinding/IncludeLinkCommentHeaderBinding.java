/*
 * Binds the comment header layout R.layout.include_link_comment_header, whose root is a
 * LinearLayout, and exposes its views as typed final fields. inflate builds the tree and passes it
 * to bind. bind looks up each required id in order, wraps the two included sub-layouts in their
 * own bindings, and builds the object only once every lookup has succeeded, so each field is
 * non-null. The first absent id ends binding with an exception that names it.
 */
package com.tormenix.xsb_richEditTex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tormenix.xsb_richEditTex.R;
import com.tormenix.xsb_richEditText.widget.ForumCommentNewHotTitle;
import com.pribevan.view.RoundTextView;

public final class IncludeLinkCommentHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ForumCommentNewHotTitle forumNewHotTitle;

  @NonNull
  public final ImageView imgRewardReporter;

  @NonNull
  public final ImageView imgTopicIcon;

  /**
   * includeLike and includeUser are bindings of included layouts, each built by that class's own
   * bind from the include's root view.
   */
  @NonNull
  public final IncludeForumLikesBinding includeLike;

  @NonNull
  public final IncludeLayoutForumTitleBinding includeUser;

  @NonNull
  public final LinearLayout llComment;

  @NonNull
  public final LinearLayout llSubjectName;

  @NonNull
  public final RoundTextView rtvSubjectName;

  @NonNull
  public final RoundTextView rtvTopicText;

  @NonNull
  public final FrameLayout topicAndSubjectLayout;

  @NonNull
  public final RoundTextView tvComment;

  @NonNull
  public final RoundTextView tvLocation;

  @NonNull
  public final RoundTextView tvTimeSeed;

  private IncludeLinkCommentHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull ForumCommentNewHotTitle forumNewHotTitle, @NonNull ImageView imgRewardReporter,
      @NonNull ImageView imgTopicIcon, @NonNull IncludeForumLikesBinding includeLike,
      @NonNull IncludeLayoutForumTitleBinding includeUser, @NonNull LinearLayout llComment,
      @NonNull LinearLayout llSubjectName, @NonNull RoundTextView rtvSubjectName,
      @NonNull RoundTextView rtvTopicText, @NonNull FrameLayout topicAndSubjectLayout,
      @NonNull RoundTextView tvComment, @NonNull RoundTextView tvLocation,
      @NonNull RoundTextView tvTimeSeed) {
    this.rootView = rootView;
    this.forumNewHotTitle = forumNewHotTitle;
    this.imgRewardReporter = imgRewardReporter;
    this.imgTopicIcon = imgTopicIcon;
    this.includeLike = includeLike;
    this.includeUser = includeUser;
    this.llComment = llComment;
    this.llSubjectName = llSubjectName;
    this.rtvSubjectName = rtvSubjectName;
    this.rtvTopicText = rtvTopicText;
    this.topicAndSubjectLayout = topicAndSubjectLayout;
    this.tvComment = tvComment;
    this.tvLocation = tvLocation;
    this.tvTimeSeed = tvTimeSeed;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeLinkCommentHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeLinkCommentHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout root rather than the parent; attaching is done
    // separately below, so bind still receives the header's own LinearLayout.
    View root = inflater.inflate(R.layout.include_link_comment_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any tree rooted at a LinearLayout that contains these ids, since lookups reach nested
   * descendants. Several ids are snake_case while their fields are camelCase, so the R.id
   * constant, not the field name, must match the layout.
   */
  @NonNull
  public static IncludeLinkCommentHeaderBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.forumNewHotTitle;
      ForumCommentNewHotTitle forumNewHotTitle = rootView.findViewById(id);
      if (forumNewHotTitle == null) {
        break missingId;
      }

      id = R.id.imgRewardReporter;
      ImageView imgRewardReporter = rootView.findViewById(id);
      if (imgRewardReporter == null) {
        break missingId;
      }

      id = R.id.imgTopicIcon;
      ImageView imgTopicIcon = rootView.findViewById(id);
      if (imgTopicIcon == null) {
        break missingId;
      }

      id = R.id.include_like;
      View includeLike = rootView.findViewById(id);
      if (includeLike == null) {
        break missingId;
      }
      // Built before the later lookups, so a failure inside the include is raised before any later
      // missing id is checked.
      IncludeForumLikesBinding binding_includeLike = IncludeForumLikesBinding.bind(includeLike);

      id = R.id.includeUser;
      View includeUser = rootView.findViewById(id);
      if (includeUser == null) {
        break missingId;
      }
      IncludeLayoutForumTitleBinding binding_includeUser = IncludeLayoutForumTitleBinding.bind(includeUser);

      id = R.id.ll_comment;
      LinearLayout llComment = rootView.findViewById(id);
      if (llComment == null) {
        break missingId;
      }

      id = R.id.llSubjectName;
      LinearLayout llSubjectName = rootView.findViewById(id);
      if (llSubjectName == null) {
        break missingId;
      }

      id = R.id.rtvSubjectName;
      RoundTextView rtvSubjectName = rootView.findViewById(id);
      if (rtvSubjectName == null) {
        break missingId;
      }

      id = R.id.rtvTopicText;
      RoundTextView rtvTopicText = rootView.findViewById(id);
      if (rtvTopicText == null) {
        break missingId;
      }

      id = R.id.topicAndSubjectLayout;
      FrameLayout topicAndSubjectLayout = rootView.findViewById(id);
      if (topicAndSubjectLayout == null) {
        break missingId;
      }

      id = R.id.tv_comment;
      RoundTextView tvComment = rootView.findViewById(id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tv_location;
      RoundTextView tvLocation = rootView.findViewById(id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tv_time_seed;
      RoundTextView tvTimeSeed = rootView.findViewById(id);
      if (tvTimeSeed == null) {
        break missingId;
      }

      // Only reachable after all lookups succeed; the cast throws ClassCastException if the root
      // is not a LinearLayout.
      return new IncludeLinkCommentHeaderBinding((LinearLayout) rootView, forumNewHotTitle,
          imgRewardReporter, imgTopicIcon, binding_includeLike, binding_includeUser, llComment,
          llSubjectName, rtvSubjectName, rtvTopicText, topicAndSubjectLayout, tvComment, tvLocation,
          tvTimeSeed);
    }
    // For example, with imgRewardReporter absent, id stays R.id.imgRewardReporter and the
    // exception text ends with a name of the form package:id/imgRewardReporter; the views after it
    // are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
