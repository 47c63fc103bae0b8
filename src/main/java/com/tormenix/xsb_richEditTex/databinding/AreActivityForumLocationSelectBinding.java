/*
 * inflate builds are_activity_forum_location_select and passes the root to bind. bind looks up
 * rvPlaces, tvEmpty and tvNoLocation in that order. It throws a NullPointerException naming the
 * first one that is missing, so a binding never holds a null view.
 */
package com.tormenix.xsb_richEditTex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.tormenix.xsb_richEditTex.R;

/**
 * Binding for the location picker (are_activity_forum_location_select): the row tvNoLocation, the
 * empty state tvEmpty and the places' list rvPlaces, all required.
 */
public final class AreActivityForumLocationSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvPlaces;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvNoLocation;

  private AreActivityForumLocationSelectBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvPlaces,
      @NonNull TextView tvEmpty, @NonNull TextView tvNoLocation) {
    this.rootView = rootView;
    this.rvPlaces = rvPlaces;
    this.tvEmpty = tvEmpty;
    this.tvNoLocation = tvNoLocation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AreActivityForumLocationSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // This inflates without a parent, so the root's layout params are not applied until the root
    // is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AreActivityForumLocationSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated unattached and added by hand only when asked. With
    // attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.are_activity_forum_location_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AreActivityForumLocationSelectBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named.
    int id;
    // Each failed lookup breaks out of this block with id still naming the missing view. Only a
    // full set of views returns from inside the block.
    missingId: {
      id = R.id.rvPlaces;
      RecyclerView rvPlaces = rootView.findViewById(id);
      if (rvPlaces == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = rootView.findViewById(id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tvNoLocation;
      TextView tvNoLocation = rootView.findViewById(id);
      if (tvNoLocation == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new AreActivityForumLocationSelectBinding((LinearLayout) rootView, rvPlaces, tvEmpty, tvNoLocation);
    }
    // getResourceName gives the full package:id/name form of the missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
