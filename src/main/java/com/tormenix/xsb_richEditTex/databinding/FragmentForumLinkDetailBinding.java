/*
 * Binds the link detail fragment layout, rooted in a ConstraintLayout. It exposes the web content
 * view, its loading bar, audit status label, countdown area and comment section. Inflation and
 * binding follow one path: inflate produces the root, then bind looks up each child by id in
 * order. Binding stops at the first absent id with an error naming it. The comment area is wrapped
 * in its own nested binding.
 */
package com.tormenix.xsb_richEditTex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.tormenix.xsb_richEditTex.R;
import com.pribevan.view.RoundTextView;
import com.pribevan.view.webview.BaseWebView;

public final class FragmentForumLinkDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CoordinatorLayout clContent;

  @NonNull
  public final View commentShade;

  @NonNull
  public final BaseWebView contentView;

  @NonNull
  public final FrameLayout flCountdown;

  /**
   * Nested binding for the included comment section, so its views are reached through this object.
   */
  @NonNull
  public final IncludeLinkCommentBinding includeComment;

  @NonNull
  public final ProgressBar pbLoad;

  @NonNull
  public final RoundTextView rtvAuditStatus;

  @NonNull
  public final ConstraintLayout webParent;

  private FragmentForumLinkDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull CoordinatorLayout clContent, @NonNull View commentShade,
      @NonNull BaseWebView contentView, @NonNull FrameLayout flCountdown,
      @NonNull IncludeLinkCommentBinding includeComment, @NonNull ProgressBar pbLoad,
      @NonNull RoundTextView rtvAuditStatus, @NonNull ConstraintLayout webParent) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.commentShade = commentShade;
    this.contentView = contentView;
    this.flCountdown = flCountdown;
    this.includeComment = includeComment;
    this.pbLoad = pbLoad;
    this.rtvAuditStatus = rtvAuditStatus;
    this.webParent = webParent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentForumLinkDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentForumLinkDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. The view is attached by hand below, and a true
    // attachToParent requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_forum_link_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentForumLinkDetailBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this labelled block with id left at the failing view,
    // skipping construction.
    missingId: {
      id = R.id.clContent;
      CoordinatorLayout clContent = rootView.findViewById(id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.comment_shade;
      View commentShade = rootView.findViewById(id);
      if (commentShade == null) {
        break missingId;
      }

      id = R.id.content_view;
      BaseWebView contentView = rootView.findViewById(id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.flCountdown;
      FrameLayout flCountdown = rootView.findViewById(id);
      if (flCountdown == null) {
        break missingId;
      }

      id = R.id.include_comment;
      View includeComment = rootView.findViewById(id);
      if (includeComment == null) {
        break missingId;
      }
      // The included root is handed to its own binding's bind, so missing views inside the comment
      // section are reported from there.
      IncludeLinkCommentBinding binding_includeComment = IncludeLinkCommentBinding.bind(includeComment);

      id = R.id.pbLoad;
      ProgressBar pbLoad = rootView.findViewById(id);
      if (pbLoad == null) {
        break missingId;
      }

      id = R.id.rtvAuditStatus;
      RoundTextView rtvAuditStatus = rootView.findViewById(id);
      if (rtvAuditStatus == null) {
        break missingId;
      }

      id = R.id.webParent;
      ConstraintLayout webParent = rootView.findViewById(id);
      if (webParent == null) {
        break missingId;
      }

      // Reached only once every lookup has succeeded. The root must be a ConstraintLayout for this
      // cast to pass.
      return new FragmentForumLinkDetailBinding((ConstraintLayout) rootView, clContent, commentShade,
          contentView, flCountdown, binding_includeComment, pbLoad, rtvAuditStatus, webParent);
    }
    // getResourceName maps the saved int id to its resource name. If pbLoad were absent, for
    // instance, the message would name that id, and rtvAuditStatus and webParent would go
    // unchecked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
