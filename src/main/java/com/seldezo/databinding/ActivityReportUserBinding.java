/*
 * Holds the views of the activity_report_user layout under a LinearLayout root: a LinearLayout
 * container, three Buttons and an information TextView. Either inflate overload inflates the
 * layout and calls bind. bind resolves the five ids in order and builds the binding only when all
 * are present; otherwise it throws, naming the first missing id.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.R;

public final class ActivityReportUserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * reportButtons and the three report Buttons are bound as independent fields; bind checks each
   * by its own id and does not verify that the buttons sit inside reportButtons.
   */
  @NonNull
  public final LinearLayout reportButtons;

  @NonNull
  public final Button reportHate;

  @NonNull
  public final TextView reportInformation;

  @NonNull
  public final Button reportSex;

  @NonNull
  public final Button reportSpam;

  private ActivityReportUserBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout reportButtons, @NonNull Button reportHate,
      @NonNull TextView reportInformation, @NonNull Button reportSex, @NonNull Button reportSpam) {
    this.rootView = rootView;
    this.reportButtons = reportButtons;
    this.reportHate = reportHate;
    this.reportInformation = reportInformation;
    this.reportSex = reportSex;
    this.reportSpam = reportSpam;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReportUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout parameters to the inflater; when attaching is requested, addView
   * attaches the root afterward and throws if parent is null.
   */
  @NonNull
  public static ActivityReportUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_report_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReportUserBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.report_buttons;
      LinearLayout reportButtons = ViewBindings.findChildViewById(rootView, id);
      if (reportButtons == null) {
        break missingId;
      }

      id = R.id.report_hate;
      Button reportHate = ViewBindings.findChildViewById(rootView, id);
      if (reportHate == null) {
        break missingId;
      }

      id = R.id.report_information;
      TextView reportInformation = ViewBindings.findChildViewById(rootView, id);
      if (reportInformation == null) {
        break missingId;
      }

      id = R.id.report_sex;
      Button reportSex = ViewBindings.findChildViewById(rootView, id);
      if (reportSex == null) {
        break missingId;
      }

      id = R.id.report_spam;
      Button reportSpam = ViewBindings.findChildViewById(rootView, id);
      if (reportSpam == null) {
        break missingId;
      }

      // All five views were found; the root is cast to LinearLayout, so a layout with another root
      // type raises ClassCastException here rather than the missing-id error.
      return new ActivityReportUserBinding((LinearLayout) rootView, reportButtons, reportHate,
          reportInformation, reportSex, reportSpam);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
