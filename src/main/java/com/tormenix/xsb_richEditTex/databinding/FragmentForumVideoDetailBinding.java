/*
 * Wraps the video detail fragment's layout tree and exposes its child views as typed final fields,
 * so callers do not look views up by id again. Either inflate builds the tree from
 * R.layout.fragment_forum_video_detail and hands it to bind, or a caller passes an existing tree
 * straight to bind. bind resolves each required id in a fixed order and wraps the two included
 * sub-layouts in their own binding objects. Only after that does it call the private constructor,
 * so every instance has every field set. A missing view ends binding with an exception naming that
 * id instead of returning a partial object.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.tormenix.xsb_richEditTex.R;
import com.tormenix.xsb_richEditText.widget.ForumCommentNewHotTitle;
import com.tormenix.xsb_richEditText.widget.ForumVideoDetailMessageView;
import com.tormenix.xsb_richEditText.widget.MyLinearLayout;
import com.pribevan.video.VideoPlayerView;
import com.pribevan.view.RoundTextView;
import com.pribevan.view.item.ImgTextLayout;
import com.pribevan.view.tablayout.ViewPagerTabLayout;

/**
 * Instances come only from bind, because the constructor is private; getRoot meets the ViewBinding
 * contract by returning the outermost FrameLayout.
 */
public final class FragmentForumVideoDetailBinding implements ViewBinding {
  /**
   * Kept private and typed as FrameLayout because bind casts the passed root to that type; callers
   * reach it through getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImgTextLayout civCollection;

  @NonNull
  public final ImgTextLayout civShare;

  @NonNull
  public final ConstraintLayout clVideoParent;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final FrameLayout flCountdown;

  @NonNull
  public final ForumCommentNewHotTitle forumNewHotTitle;

  /**
   * This is not a view but the binding of an included sub-layout, built by that class's bind from
   * the view found under R.id.forumVideoBottom; its children are reached through this object.
   */
  @NonNull
  public final ForumLayoutVideoBottomCommentExtraBinding forumVideoBottom;

  @NonNull
  public final ForumVideoDetailMessageView fvmMessage;

  @NonNull
  public final ImageView imgTopicIcon;

  @NonNull
  public final ImgTextLayout itlComment;

  @NonNull
  public final ImgTextLayout itlZan;

  @NonNull
  public final ImageView ivSliding;

  @NonNull
  public final MyLinearLayout llBottomComment;

  @NonNull
  public final LinearLayout llSubjectName;

  @NonNull
  public final LinearLayout llZanPingLunShare;

  @NonNull
  public final RoundTextView rtvAuditStatus;

  @NonNull
  public final RoundTextView rtvLocation;

  @NonNull
  public final RoundTextView rtvSubjectName;

  @NonNull
  public final RoundTextView tvTime;

  @NonNull
  public final NestedScrollView videoCommentTabScrollView;

  @NonNull
  public final ConstraintLayout videoContent;

  /**
   * Same kind of field as forumVideoBottom: the binding of the include found under
   * R.id.videoError.
   */
  @NonNull
  public final LayoutVideoErrorBinding videoError;

  @NonNull
  public final View viewTextOpenMoreBg;

  @NonNull
  public final ViewPager vpCommentZan;

  @NonNull
  public final VideoPlayerView vpVideo;

  @NonNull
  public final View vrLayout;

  @NonNull
  public final ViewPagerTabLayout vtlVTab;

  private FragmentForumVideoDetailBinding(@NonNull FrameLayout rootView,
      @NonNull ImgTextLayout civCollection, @NonNull ImgTextLayout civShare,
      @NonNull ConstraintLayout clVideoParent, @NonNull CoordinatorLayout coordinator,
      @NonNull FrameLayout flCountdown, @NonNull ForumCommentNewHotTitle forumNewHotTitle,
      @NonNull ForumLayoutVideoBottomCommentExtraBinding forumVideoBottom,
      @NonNull ForumVideoDetailMessageView fvmMessage, @NonNull ImageView imgTopicIcon,
      @NonNull ImgTextLayout itlComment, @NonNull ImgTextLayout itlZan, @NonNull ImageView ivSliding,
      @NonNull MyLinearLayout llBottomComment, @NonNull LinearLayout llSubjectName,
      @NonNull LinearLayout llZanPingLunShare, @NonNull RoundTextView rtvAuditStatus,
      @NonNull RoundTextView rtvLocation, @NonNull RoundTextView rtvSubjectName,
      @NonNull RoundTextView tvTime, @NonNull NestedScrollView videoCommentTabScrollView,
      @NonNull ConstraintLayout videoContent, @NonNull LayoutVideoErrorBinding videoError,
      @NonNull View viewTextOpenMoreBg, @NonNull ViewPager vpCommentZan,
      @NonNull VideoPlayerView vpVideo, @NonNull View vrLayout,
      @NonNull ViewPagerTabLayout vtlVTab) {
    this.rootView = rootView;
    this.civCollection = civCollection;
    this.civShare = civShare;
    this.clVideoParent = clVideoParent;
    this.coordinator = coordinator;
    this.flCountdown = flCountdown;
    this.forumNewHotTitle = forumNewHotTitle;
    this.forumVideoBottom = forumVideoBottom;
    this.fvmMessage = fvmMessage;
    this.imgTopicIcon = imgTopicIcon;
    this.itlComment = itlComment;
    this.itlZan = itlZan;
    this.ivSliding = ivSliding;
    this.llBottomComment = llBottomComment;
    this.llSubjectName = llSubjectName;
    this.llZanPingLunShare = llZanPingLunShare;
    this.rtvAuditStatus = rtvAuditStatus;
    this.rtvLocation = rtvLocation;
    this.rtvSubjectName = rtvSubjectName;
    this.tvTime = tvTime;
    this.videoCommentTabScrollView = videoCommentTabScrollView;
    this.videoContent = videoContent;
    this.videoError = videoError;
    this.viewTextOpenMoreBg = viewTextOpenMoreBg;
    this.vpCommentZan = vpCommentZan;
    this.vpVideo = vpVideo;
    this.vrLayout = vrLayout;
    this.vtlVTab = vtlVTab;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root's layout_* attributes get no parent-specific LayoutParams
   * and the root is not attached anywhere.
   */
  @NonNull
  public static FragmentForumVideoDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentForumVideoDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching. Inflating with true would return the parent rather than
    // the layout root, and bind would then search from the wrong view and cast it to FrameLayout.
    // The parent is still passed so the root's layout attributes become LayoutParams of the
    // parent's type.
    View root = inflater.inflate(R.layout.fragment_forum_video_detail, parent, false);
    // parent is dereferenced only on this path, so a true flag needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById searches rootView and all its descendants, so views may sit at any depth. Its
   * generic return is cast to each local's type, so a different widget class under one of these
   * ids fails with ClassCastException.
   */
  @NonNull
  public static FragmentForumVideoDetailBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block with its id kept for the error message.
    int id;
    // Every check leaves this labeled block by break, skipping the return. The block itself ends
    // in return, so reaching the code after it always means a view was missing.
    missingId: {
      id = R.id.civCollection;
      ImgTextLayout civCollection = rootView.findViewById(id);
      if (civCollection == null) {
        break missingId;
      }

      id = R.id.civShare;
      ImgTextLayout civShare = rootView.findViewById(id);
      if (civShare == null) {
        break missingId;
      }

      id = R.id.clVideoParent;
      ConstraintLayout clVideoParent = rootView.findViewById(id);
      if (clVideoParent == null) {
        break missingId;
      }

      id = R.id.coordinator;
      CoordinatorLayout coordinator = rootView.findViewById(id);
      if (coordinator == null) {
        break missingId;
      }

      id = R.id.flCountdown;
      FrameLayout flCountdown = rootView.findViewById(id);
      if (flCountdown == null) {
        break missingId;
      }

      id = R.id.forumNewHotTitle;
      ForumCommentNewHotTitle forumNewHotTitle = rootView.findViewById(id);
      if (forumNewHotTitle == null) {
        break missingId;
      }

      id = R.id.forumVideoBottom;
      // Looked up as a plain View because it is an include; the nested binding below resolves its
      // children, and any exception that nested bind throws propagates out of this method
      // unchanged.
      View forumVideoBottom = rootView.findViewById(id);
      if (forumVideoBottom == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so a failure inside the include surfaces ahead of any
      // missing id later in this list.
      ForumLayoutVideoBottomCommentExtraBinding binding_forumVideoBottom = ForumLayoutVideoBottomCommentExtraBinding.bind(forumVideoBottom);

      id = R.id.fvmMessage;
      ForumVideoDetailMessageView fvmMessage = rootView.findViewById(id);
      if (fvmMessage == null) {
        break missingId;
      }

      id = R.id.imgTopicIcon;
      ImageView imgTopicIcon = rootView.findViewById(id);
      if (imgTopicIcon == null) {
        break missingId;
      }

      id = R.id.itlComment;
      ImgTextLayout itlComment = rootView.findViewById(id);
      if (itlComment == null) {
        break missingId;
      }

      id = R.id.itlZan;
      ImgTextLayout itlZan = rootView.findViewById(id);
      if (itlZan == null) {
        break missingId;
      }

      id = R.id.ivSliding;
      ImageView ivSliding = rootView.findViewById(id);
      if (ivSliding == null) {
        break missingId;
      }

      id = R.id.llBottomComment;
      MyLinearLayout llBottomComment = rootView.findViewById(id);
      if (llBottomComment == null) {
        break missingId;
      }

      id = R.id.llSubjectName;
      LinearLayout llSubjectName = rootView.findViewById(id);
      if (llSubjectName == null) {
        break missingId;
      }

      id = R.id.llZanPingLunShare;
      LinearLayout llZanPingLunShare = rootView.findViewById(id);
      if (llZanPingLunShare == null) {
        break missingId;
      }

      id = R.id.rtvAuditStatus;
      RoundTextView rtvAuditStatus = rootView.findViewById(id);
      if (rtvAuditStatus == null) {
        break missingId;
      }

      id = R.id.rtvLocation;
      RoundTextView rtvLocation = rootView.findViewById(id);
      if (rtvLocation == null) {
        break missingId;
      }

      id = R.id.rtvSubjectName;
      RoundTextView rtvSubjectName = rootView.findViewById(id);
      if (rtvSubjectName == null) {
        break missingId;
      }

      id = R.id.tvTime;
      RoundTextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.videoCommentTabScrollView;
      NestedScrollView videoCommentTabScrollView = rootView.findViewById(id);
      if (videoCommentTabScrollView == null) {
        break missingId;
      }

      id = R.id.videoContent;
      ConstraintLayout videoContent = rootView.findViewById(id);
      if (videoContent == null) {
        break missingId;
      }

      id = R.id.videoError;
      View videoError = rootView.findViewById(id);
      if (videoError == null) {
        break missingId;
      }
      LayoutVideoErrorBinding binding_videoError = LayoutVideoErrorBinding.bind(videoError);

      id = R.id.viewTextOpenMoreBg;
      View viewTextOpenMoreBg = rootView.findViewById(id);
      if (viewTextOpenMoreBg == null) {
        break missingId;
      }

      id = R.id.vpCommentZan;
      ViewPager vpCommentZan = rootView.findViewById(id);
      if (vpCommentZan == null) {
        break missingId;
      }

      id = R.id.vpVideo;
      VideoPlayerView vpVideo = rootView.findViewById(id);
      if (vpVideo == null) {
        break missingId;
      }

      id = R.id.vrLayout;
      View vrLayout = rootView.findViewById(id);
      if (vrLayout == null) {
        break missingId;
      }

      id = R.id.vtlVTab;
      ViewPagerTabLayout vtlVTab = rootView.findViewById(id);
      if (vtlVTab == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the argument order must match the constructor's
      // parameter order.
      return new FragmentForumVideoDetailBinding((FrameLayout) rootView, civCollection, civShare,
          clVideoParent, coordinator, flCountdown, forumNewHotTitle, binding_forumVideoBottom,
          fvmMessage, imgTopicIcon, itlComment, itlZan, ivSliding, llBottomComment, llSubjectName,
          llZanPingLunShare, rtvAuditStatus, rtvLocation, rtvSubjectName, tvTime,
          videoCommentTabScrollView, videoContent, binding_videoError, viewTextOpenMoreBg,
          vpCommentZan, vpVideo, vrLayout, vtlVTab);
    }
    // id still holds the first absent id. For example, if civCollection is present but civShare is
    // not, the break at civShare leaves id = R.id.civShare, and the message ends with a name of
    // the form package:id/civShare. getResourceName throws Resources.NotFoundException if these
    // Resources have no name for the id.
    String missingId = rootView.getResources().getResourceName(id);
    // The error surfaces as a NullPointerException carrying the id's name; no partially built
    // binding is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
