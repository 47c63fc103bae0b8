/*
 * Wraps include_layout_selected_tags and exposes four required children beside the root. inflate
 * creates the view tree, and bind looks up imgTvTopicTag, rvTags, tvSelectTag and tvTopic in that
 * order. Only when all four are found does the private constructor run; otherwise a
 * NullPointerException names the first missing id.
 */
package com.tormenix.xsb_richEditTex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tormenix.xsb_richEditTex.R;

/**
 * Binding for include_layout_selected_tags: the subject (icon and name), the "select tag" prompt
 * and the chosen tags, under a LinearLayout root.
 */
public final class IncludeLayoutSelectedTagsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgTvTopicTag;

  @NonNull
  public final RecyclerView rvTags;

  @NonNull
  public final TextView tvSelectTag;

  @NonNull
  public final TextView tvTopic;

  private IncludeLayoutSelectedTagsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgTvTopicTag, @NonNull RecyclerView rvTags,
      @NonNull TextView tvSelectTag, @NonNull TextView tvTopic) {
    this.rootView = rootView;
    this.imgTvTopicTag = imgTvTopicTag;
    this.rvTags = rvTags;
    this.tvSelectTag = tvSelectTag;
    this.tvTopic = tvTopic;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeLayoutSelectedTagsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeLayoutSelectedTagsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens below and then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.include_layout_selected_tags, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeLayoutSelectedTagsBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves id set to the lookup that failed, so the message below names exactly that
    // view.
    missingId: {
      id = R.id.imgTvTopicTag;
      ImageView imgTvTopicTag = rootView.findViewById(id);
      if (imgTvTopicTag == null) {
        break missingId;
      }

      id = R.id.rvTags;
      RecyclerView rvTags = rootView.findViewById(id);
      if (rvTags == null) {
        break missingId;
      }

      id = R.id.tvSelectTag;
      TextView tvSelectTag = rootView.findViewById(id);
      if (tvSelectTag == null) {
        break missingId;
      }

      // The id here is tv_topic, not tvTopic, because the field name differs from the layout id.
      // Renaming this id in the layout must be matched on this line.
      id = R.id.tv_topic;
      TextView tvTopic = rootView.findViewById(id);
      if (tvTopic == null) {
        break missingId;
      }

      // The root cast runs after all lookups and throws ClassCastException if the root is not a
      // LinearLayout.
      return new IncludeLayoutSelectedTagsBinding((LinearLayout) rootView, imgTvTopicTag, rvTags,
          tvSelectTag, tvTopic);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
