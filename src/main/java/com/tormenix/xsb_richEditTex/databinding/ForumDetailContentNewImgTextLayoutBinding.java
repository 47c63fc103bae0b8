/*
 * Wraps an inflated forum detail content layout, whose root is a LinearLayout, in an object that
 * holds typed references to its child views so callers need no further lookups. Both inflate
 * overloads end in bind, or a caller can pass an already inflated view straight to bind. bind
 * looks up each required child by id in a fixed order and stops at the first absent one, raising
 * an error that names it. Two nested sections are wrapped by their own binding classes. Every
 * field is final, so the object stays tied to the hierarchy it was bound to.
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
import com.pribevan.view.webview.BaseWebView;
import com.pribevan.xsb_news_common.widget.NestedRecyclerView;

public final class ForumDetailContentNewImgTextLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ForumCommentNewHotTitle forumNewHotTitle;

  @NonNull
  public final ImageView imgForumHot;

  @NonNull
  public final ImageView imgRewardReporter;

  @NonNull
  public final ImageView imgTopicIcon;

  /**
   * Holds a binding for an included sub-layout rather than a plain view, so the children of that
   * section are reached through it.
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
  public final NestedRecyclerView recyclerImage;

  @NonNull
  public final RoundTextView rtvSubjectName;

  @NonNull
  public final RoundTextView rtvTopicText;

  /**
   * Not looked up by id: bind assigns the root view itself, so this field and getRoot return the
   * same LinearLayout.
   */
  @NonNull
  public final LinearLayout topContainer;

  @NonNull
  public final FrameLayout topicAndSubjectLayout;

  @NonNull
  public final RoundTextView tvAuthorFail;

  @NonNull
  public final RoundTextView tvComment;

  @NonNull
  public final RoundTextView tvForumVerifyStatus;

  @NonNull
  public final RoundTextView tvLocation;

  @NonNull
  public final View viewCommentLine;

  @NonNull
  public final BaseWebView webView;

  /**
   * Private, so instances are only built by bind after all lookups have succeeded, and no field
   * can be null.
   */
  private ForumDetailContentNewImgTextLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ForumCommentNewHotTitle forumNewHotTitle, @NonNull ImageView imgForumHot,
      @NonNull ImageView imgRewardReporter, @NonNull ImageView imgTopicIcon,
      @NonNull IncludeForumLikesBinding includeLike,
      @NonNull IncludeLayoutForumTitleBinding includeUser, @NonNull LinearLayout llComment,
      @NonNull LinearLayout llSubjectName, @NonNull NestedRecyclerView recyclerImage,
      @NonNull RoundTextView rtvSubjectName, @NonNull RoundTextView rtvTopicText,
      @NonNull LinearLayout topContainer, @NonNull FrameLayout topicAndSubjectLayout,
      @NonNull RoundTextView tvAuthorFail, @NonNull RoundTextView tvComment,
      @NonNull RoundTextView tvForumVerifyStatus, @NonNull RoundTextView tvLocation,
      @NonNull View viewCommentLine, @NonNull BaseWebView webView) {
    this.rootView = rootView;
    this.forumNewHotTitle = forumNewHotTitle;
    this.imgForumHot = imgForumHot;
    this.imgRewardReporter = imgRewardReporter;
    this.imgTopicIcon = imgTopicIcon;
    this.includeLike = includeLike;
    this.includeUser = includeUser;
    this.llComment = llComment;
    this.llSubjectName = llSubjectName;
    this.recyclerImage = recyclerImage;
    this.rtvSubjectName = rtvSubjectName;
    this.rtvTopicText = rtvTopicText;
    this.topContainer = topContainer;
    this.topicAndSubjectLayout = topicAndSubjectLayout;
    this.tvAuthorFail = tvAuthorFail;
    this.tvComment = tvComment;
    this.tvForumVerifyStatus = tvForumVerifyStatus;
    this.tvLocation = tvLocation;
    this.viewCommentLine = viewCommentLine;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays
   * detached.
   */
  @NonNull
  public static ForumDetailContentNewImgTextLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForumDetailContentNewImgTextLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params suited to
    // parent while leaving the view detached. Attaching by hand below means bind always receives
    // the layout's own root.
    View root = inflater.inflate(R.layout.forum_detail_content_new_img_text_layout, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Takes a view already inflated from this layout. The root must be a LinearLayout because it is
   * cast to one, and each listed id must be found under it.
   */
  @NonNull
  public static ForumDetailContentNewImgTextLayoutBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this labelled block with id still holding the id that
    // failed. That skips construction and falls through to the error below.
    missingId: {
      id = R.id.forumNewHotTitle;
      ForumCommentNewHotTitle forumNewHotTitle = rootView.findViewById(id);
      if (forumNewHotTitle == null) {
        break missingId;
      }

      id = R.id.imgForumHot;
      ImageView imgForumHot = rootView.findViewById(id);
      if (imgForumHot == null) {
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

      id = R.id.includeLike;
      View includeLike = rootView.findViewById(id);
      if (includeLike == null) {
        break missingId;
      }
      // Delegates to the include's own binding with the found view as its root, so any failure
      // inside that section is raised from that class.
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

      id = R.id.recyclerImage;
      NestedRecyclerView recyclerImage = rootView.findViewById(id);
      if (recyclerImage == null) {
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

      // There is no null check because the container is the root itself and cannot be missing.
      LinearLayout topContainer = (LinearLayout) rootView;

      id = R.id.topicAndSubjectLayout;
      FrameLayout topicAndSubjectLayout = rootView.findViewById(id);
      if (topicAndSubjectLayout == null) {
        break missingId;
      }

      id = R.id.tv_author_fail;
      RoundTextView tvAuthorFail = rootView.findViewById(id);
      if (tvAuthorFail == null) {
        break missingId;
      }

      id = R.id.tv_comment;
      RoundTextView tvComment = rootView.findViewById(id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tvForumVerifyStatus;
      RoundTextView tvForumVerifyStatus = rootView.findViewById(id);
      if (tvForumVerifyStatus == null) {
        break missingId;
      }

      id = R.id.tv_location;
      RoundTextView tvLocation = rootView.findViewById(id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.viewCommentLine;
      View viewCommentLine = rootView.findViewById(id);
      if (viewCommentLine == null) {
        break missingId;
      }

      id = R.id.web_view;
      BaseWebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      return new ForumDetailContentNewImgTextLayoutBinding((LinearLayout) rootView,
          forumNewHotTitle, imgForumHot, imgRewardReporter, imgTopicIcon, binding_includeLike,
          binding_includeUser, llComment, llSubjectName, recyclerImage, rtvSubjectName,
          rtvTopicText, topContainer, topicAndSubjectLayout, tvAuthorFail, tvComment,
          tvForumVerifyStatus, tvLocation, viewCommentLine, webView);
    }
    // getResourceName turns the stored int id into its full resource name. For example, if
    // recyclerImage were absent, the break happens with id equal to R.id.recyclerImage and the
    // message names that entry. Views later in the order are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
