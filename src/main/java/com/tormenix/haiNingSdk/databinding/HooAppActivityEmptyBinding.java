/*
 * Binds the empty-page layout: a ConstraintLayout root with a close ImageView and a message
 * TextView. inflate builds and optionally attaches the layout, then calls bind. bind looks up each
 * required child by id and stops at the first one that is absent. It throws with that id's
 * resource name, so a broken layout fails at bind time and not on first use of a field.
 */
package com.tormenix.haiNingSdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormenix.haiNingSdk.R;

public final class HooAppActivityEmptyBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView imgClose;

    @NonNull
    public final TextView tvMsg;

    private HooAppActivityEmptyBinding(@NonNull ConstraintLayout rootView,
                                       @NonNull ImageView imgClose, @NonNull TextView tvMsg) {
        this.rootView = rootView;
        this.imgClose = imgClose;
        this.tvMsg = tvMsg;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HooAppActivityEmptyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HooAppActivityEmptyBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach. The manual addView below does that and needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.hoo_app_activity_empty, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HooAppActivityEmptyBinding bind(@NonNull View rootView) {
        // Holds the id currently being looked up, so after a break it names the missing view.
        int id;
        missingId:
        {
            id = R.id.imgClose;
            ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
            if (imgClose == null) {
                // For example, if imgClose is found but tvMsg is not, id is R.id.tvMsg and the
                // message names the tvMsg resource.
                break missingId;
            }

            id = R.id.tvMsg;
            TextView tvMsg = ViewBindings.findChildViewById(rootView, id);
            if (tvMsg == null) {
                break missingId;
            }

            // Reached only when both children were found. The root must be a ConstraintLayout, or
            // the cast throws.
            return new HooAppActivityEmptyBinding((ConstraintLayout) rootView, imgClose, tvMsg);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
