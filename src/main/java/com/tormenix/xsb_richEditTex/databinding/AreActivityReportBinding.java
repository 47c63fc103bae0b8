/*
 * Wraps the are_activity_report layout and exposes its views as final fields. inflate creates the
 * view tree, then bind looks up each child by id in a fixed order and passes all of them to the
 * private constructor. The first id not found stops the lookup and the exception names it, so no
 * instance ever holds a null view.
 */
package com.tormenix.xsb_richEditTex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tormenix.xsb_richEditTex.R;
import com.pribevan.view.RoundTextView;

/**
 * Binding for the report screen (are_activity_report): the reasons rb1..rb5 in rgRadioGroup, the
 * note edtContent and the submit button rtvReport, all required.
 */
public final class AreActivityReportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText edtContent;

  @NonNull
  public final RadioButton rb1;

  @NonNull
  public final RadioButton rb2;

  @NonNull
  public final RadioButton rb3;

  @NonNull
  public final RadioButton rb4;

  @NonNull
  public final RadioButton rb5;

  @NonNull
  public final RadioGroup rgRadioGroup;

  @NonNull
  public final RoundTextView rtvReport;

  private AreActivityReportBinding(@NonNull LinearLayout rootView, @NonNull EditText edtContent,
      @NonNull RadioButton rb1, @NonNull RadioButton rb2, @NonNull RadioButton rb3,
      @NonNull RadioButton rb4, @NonNull RadioButton rb5, @NonNull RadioGroup rgRadioGroup,
      @NonNull RoundTextView rtvReport) {
    this.rootView = rootView;
    this.edtContent = edtContent;
    this.rb1 = rb1;
    this.rb2 = rb2;
    this.rb3 = rb3;
    this.rb4 = rb4;
    this.rb5 = rb5;
    this.rgRadioGroup = rgRadioGroup;
    this.rtvReport = rtvReport;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AreActivityReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AreActivityReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the root is added below when attachToParent is true,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.are_activity_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AreActivityReportBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named.
    int id;
    // Each failed lookup breaks out of this block, skipping the constructor and reaching the throw
    // below. For example, a layout without rb3 stops after rb1 and rb2 are found, and the message
    // ends with the full resource name of rb3's id, in package:id/entry form.
    missingId: {
      id = R.id.edtContent;
      EditText edtContent = rootView.findViewById(id);
      if (edtContent == null) {
        break missingId;
      }

      id = R.id.rb1;
      RadioButton rb1 = rootView.findViewById(id);
      if (rb1 == null) {
        break missingId;
      }

      id = R.id.rb2;
      RadioButton rb2 = rootView.findViewById(id);
      if (rb2 == null) {
        break missingId;
      }

      id = R.id.rb3;
      RadioButton rb3 = rootView.findViewById(id);
      if (rb3 == null) {
        break missingId;
      }

      id = R.id.rb4;
      RadioButton rb4 = rootView.findViewById(id);
      if (rb4 == null) {
        break missingId;
      }

      id = R.id.rb5;
      RadioButton rb5 = rootView.findViewById(id);
      if (rb5 == null) {
        break missingId;
      }

      id = R.id.rgRadioGroup;
      RadioGroup rgRadioGroup = rootView.findViewById(id);
      if (rgRadioGroup == null) {
        break missingId;
      }

      id = R.id.rtvReport;
      RoundTextView rtvReport = rootView.findViewById(id);
      if (rtvReport == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed. The root cast throws ClassCastException if
      // the layout's root is not a LinearLayout.
      return new AreActivityReportBinding((LinearLayout) rootView, edtContent, rb1, rb2, rb3, rb4,
          rb5, rgRadioGroup, rtvReport);
    }
    // getResourceName turns the numeric id into a readable name for the message; this runs only
    // after a lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
