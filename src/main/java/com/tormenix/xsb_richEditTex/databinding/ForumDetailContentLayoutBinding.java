/*
 * Binds the forum_detail_content_layout tree, whose root is a LinearLayout, to twenty-four typed
 * public fields: plain views found by id plus four bindings for included layouts. Both inflate
 * overloads funnel into bind, which walks the ids in a fixed sequence and throws on the first one
 * it cannot find. For an included layout, bind first finds the include's root by id and then
 * passes it to that binding's own bind, so the nested binding is built before any later lookup
 * runs. topContainer is not looked up at all; it is the root itself, so rootView and topContainer
 * refer to the same LinearLayout.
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
import com.tormenix.xsb_richEditText.widget.ForumCommentNewHotTitle;
import com.pribevan.view.RoundTextView;
import com.pribevan.view.webview.BaseWebView;
import com.pribevan.xsb_news_common.widget.AlignCornerTextView;

public final class ForumDetailContentLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ForumDetailBottomShareBinding bottomShare;

  @NonNull
  public final ForumCommentNewHotTitle forumNewHotTitle;

  @NonNull
  public final ImageView imgRewardReporter;

  @NonNull
  public final ImageView imgTopicIcon;

  /**
   * Like bottomShare, the fields includeLike, includeUser and likeContainer hold nested bindings
   * built from their include roots, not the raw views.
   */
  @NonNull
  public final IncludeForumLikesBinding includeLike;

  @NonNull
  public final IncludeLayoutForumTitleBinding includeUser;

  @NonNull
  public final ForumIncludeLikeBinding likeContainer;

  @NonNull
  public final LinearLayout llComment;

  @NonNull
  public final LinearLayout llReportSubjectName;

  @NonNull
  public final LinearLayout llSubjectName;

  @NonNull
  public final ImageView reportImgTopicIcon;

  @NonNull
  public final RoundTextView rtvReporter;

  @NonNull
  public final RoundTextView rtvReporterSubjectName;

  @NonNull
  public final RoundTextView rtvReporterTime;

  @NonNull
  public final RoundTextView rtvSubjectName;

  @NonNull
  public final RoundTextView rtvTopicText;

  @NonNull
  public final LinearLayout topContainer;

  @NonNull
  public final RoundTextView tvAuthorFail;

  @NonNull
  public final RoundTextView tvComment;

  @NonNull
  public final RoundTextView tvFailReason;

  @NonNull
  public final RoundTextView tvLocation;

  @NonNull
  public final AlignCornerTextView tvTitle;

  @NonNull
  public final View viewCommentLine;

  @NonNull
  public final BaseWebView webView;

  private ForumDetailContentLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ForumDetailBottomShareBinding bottomShare,
      @NonNull ForumCommentNewHotTitle forumNewHotTitle, @NonNull ImageView imgRewardReporter,
      @NonNull ImageView imgTopicIcon, @NonNull IncludeForumLikesBinding includeLike,
      @NonNull IncludeLayoutForumTitleBinding includeUser,
      @NonNull ForumIncludeLikeBinding likeContainer, @NonNull LinearLayout llComment,
      @NonNull LinearLayout llReportSubjectName, @NonNull LinearLayout llSubjectName,
      @NonNull ImageView reportImgTopicIcon, @NonNull RoundTextView rtvReporter,
      @NonNull RoundTextView rtvReporterSubjectName, @NonNull RoundTextView rtvReporterTime,
      @NonNull RoundTextView rtvSubjectName, @NonNull RoundTextView rtvTopicText,
      @NonNull LinearLayout topContainer, @NonNull RoundTextView tvAuthorFail,
      @NonNull RoundTextView tvComment, @NonNull RoundTextView tvFailReason,
      @NonNull RoundTextView tvLocation, @NonNull AlignCornerTextView tvTitle,
      @NonNull View viewCommentLine, @NonNull BaseWebView webView) {
    this.rootView = rootView;
    this.bottomShare = bottomShare;
    this.forumNewHotTitle = forumNewHotTitle;
    this.imgRewardReporter = imgRewardReporter;
    this.imgTopicIcon = imgTopicIcon;
    this.includeLike = includeLike;
    this.includeUser = includeUser;
    this.likeContainer = likeContainer;
    this.llComment = llComment;
    this.llReportSubjectName = llReportSubjectName;
    this.llSubjectName = llSubjectName;
    this.reportImgTopicIcon = reportImgTopicIcon;
    this.rtvReporter = rtvReporter;
    this.rtvReporterSubjectName = rtvReporterSubjectName;
    this.rtvReporterTime = rtvReporterTime;
    this.rtvSubjectName = rtvSubjectName;
    this.rtvTopicText = rtvTopicText;
    this.topContainer = topContainer;
    this.tvAuthorFail = tvAuthorFail;
    this.tvComment = tvComment;
    this.tvFailReason = tvFailReason;
    this.tvLocation = tvLocation;
    this.tvTitle = tvTitle;
    this.viewCommentLine = viewCommentLine;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForumDetailContentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the tree is unattached and its root's layout params are not
    // resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForumDetailContentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never delegated to the inflater, so the returned view is always this layout's
    // root. addView below needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.forum_detail_content_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForumDetailContentLayoutBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    // id is reassigned before each findViewById, so a break names the first absent view. The order
    // here decides which id is reported when several are missing.
    missingId: {
      id = R.id.bottomShare;
      // Found as a plain View because only the include's root is needed here; its contents are
      // resolved by the nested bind call.
      View bottomShare = rootView.findViewById(id);
      if (bottomShare == null) {
        break missingId;
      }
      // Any exception thrown by the nested bind is not caught here. A view missing inside the
      // included layout therefore surfaces from that call instead of through the message at the
      // end of this method.
      ForumDetailBottomShareBinding bindingBottomShare = ForumDetailBottomShareBinding.bind(bottomShare);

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

      id = R.id.includeLike;
      View includeLike = rootView.findViewById(id);
      if (includeLike == null) {
        break missingId;
      }
      IncludeForumLikesBinding bindingIncludeLike = IncludeForumLikesBinding.bind(includeLike);

      id = R.id.includeUser;
      View includeUser = rootView.findViewById(id);
      if (includeUser == null) {
        break missingId;
      }
      IncludeLayoutForumTitleBinding bindingIncludeUser = IncludeLayoutForumTitleBinding.bind(includeUser);

      id = R.id.likeContainer;
      View likeContainer = rootView.findViewById(id);
      if (likeContainer == null) {
        break missingId;
      }
      ForumIncludeLikeBinding bindingLikeContainer = ForumIncludeLikeBinding.bind(likeContainer);

      // Several ids from here on use underscores (ll_comment, tv_title, web_view) while their
      // fields are camel case. The R.id name, not the field name, is what must match the layout.
      id = R.id.ll_comment;
      LinearLayout llComment = rootView.findViewById(id);
      if (llComment == null) {
        break missingId;
      }

      id = R.id.llReportSubjectName;
      LinearLayout llReportSubjectName = rootView.findViewById(id);
      if (llReportSubjectName == null) {
        break missingId;
      }

      id = R.id.llSubjectName;
      LinearLayout llSubjectName = rootView.findViewById(id);
      if (llSubjectName == null) {
        break missingId;
      }

      id = R.id.reportImgTopicIcon;
      ImageView reportImgTopicIcon = rootView.findViewById(id);
      if (reportImgTopicIcon == null) {
        break missingId;
      }

      id = R.id.rtvReporter;
      RoundTextView rtvReporter = rootView.findViewById(id);
      if (rtvReporter == null) {
        break missingId;
      }

      id = R.id.rtvReporterSubjectName;
      RoundTextView rtvReporterSubjectName = rootView.findViewById(id);
      if (rtvReporterSubjectName == null) {
        break missingId;
      }

      id = R.id.rtvReporterTime;
      RoundTextView rtvReporterTime = rootView.findViewById(id);
      if (rtvReporterTime == null) {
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

      // No lookup and no id update: the root cannot be missing, and if a later lookup fails the
      // message still names that later id. The cast throws ClassCastException for a
      // non-LinearLayout root before any remaining lookup runs.
      LinearLayout topContainer = (LinearLayout) rootView;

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

      id = R.id.tv_fail_reason;
      RoundTextView tvFailReason = rootView.findViewById(id);
      if (tvFailReason == null) {
        break missingId;
      }

      id = R.id.tv_location;
      RoundTextView tvLocation = rootView.findViewById(id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tv_title;
      // tv_title must resolve to an AlignCornerTextView. The generic return of findViewById is
      // cast on assignment, so a different view class under this id throws ClassCastException
      // rather than breaking out.
      AlignCornerTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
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

      // Reached only after all twenty-three lookups and four nested bindings succeeded; rootView
      // is cast again here and stored alongside topContainer.
      return new ForumDetailContentLayoutBinding((LinearLayout) rootView, bindingBottomShare,
          forumNewHotTitle, imgRewardReporter, imgTopicIcon, bindingIncludeLike, bindingIncludeUser,
          bindingLikeContainer, llComment, llReportSubjectName, llSubjectName, reportImgTopicIcon,
          rtvReporter, rtvReporterSubjectName, rtvReporterTime, rtvSubjectName, rtvTopicText,
          topContainer, tvAuthorFail, tvComment, tvFailReason, tvLocation, tvTitle, viewCommentLine,
          webView);
    }
    // Resolves the integer id of the first missing view to its resource name, so the
    // NullPointerException message identifies that view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
