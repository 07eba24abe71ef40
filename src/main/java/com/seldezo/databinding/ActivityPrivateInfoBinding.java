/*
 * Gives typed access to the ten views of the private-info layout: six TextViews, two EditTexts,
 * one Button and an inner LinearLayout with ID root. inflate builds the tree and calls bind. bind
 * looks up the IDs in a fixed order and either throws a NullPointerException naming the first
 * absent one or passes all ten views to the constructor. The fields are final and set once.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.R;

public final class ActivityPrivateInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView privateInfoEmailDetails;

  @NonNull
  public final TextView privateInfoEmailLabel;

  /**
   * Exposed as an EditText, so callers can read and change the entered text; this class only
   * stores the reference.
   */
  @NonNull
  public final EditText privateInfoEmailValue;

  @NonNull
  public final TextView privateInfoPhoneDetails;

  @NonNull
  public final TextView privateInfoPhoneLabel;

  @NonNull
  public final EditText privateInfoPhoneValue;

  @NonNull
  public final TextView privateInfoPhoneVerified;

  @NonNull
  public final Button privateInfoPhoneVerify;

  @NonNull
  public final TextView privateInfoPrivacy;

  /**
   * Not the same field as rootView: bind finds this view as a descendant with ID root, while
   * rootView is the top-level view returned by getRoot.
   */
  @NonNull
  public final LinearLayout root;

  private ActivityPrivateInfoBinding(@NonNull LinearLayout rootView,
      @NonNull TextView privateInfoEmailDetails, @NonNull TextView privateInfoEmailLabel,
      @NonNull EditText privateInfoEmailValue, @NonNull TextView privateInfoPhoneDetails,
      @NonNull TextView privateInfoPhoneLabel, @NonNull EditText privateInfoPhoneValue,
      @NonNull TextView privateInfoPhoneVerified, @NonNull Button privateInfoPhoneVerify,
      @NonNull TextView privateInfoPrivacy, @NonNull LinearLayout root) {
    this.rootView = rootView;
    this.privateInfoEmailDetails = privateInfoEmailDetails;
    this.privateInfoEmailLabel = privateInfoEmailLabel;
    this.privateInfoEmailValue = privateInfoEmailValue;
    this.privateInfoPhoneDetails = privateInfoPhoneDetails;
    this.privateInfoPhoneLabel = privateInfoPhoneLabel;
    this.privateInfoPhoneValue = privateInfoPhoneValue;
    this.privateInfoPhoneVerified = privateInfoPhoneVerified;
    this.privateInfoPhoneVerify = privateInfoPhoneVerify;
    this.privateInfoPrivacy = privateInfoPrivacy;
    this.root = root;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrivateInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is returned detached and its XML layout params are
    // not resolved against a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivateInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params. With attachToParent true, the addView below
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_private_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrivateInfoBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing and reports its ID.
    int id;
    missingId: {
      // id is reassigned before every lookup. If private_info_phone_label and
      // private_info_phone_value are both absent, the block exits with id equal to
      // R.id.private_info_phone_label.
      id = R.id.private_info_email_details;
      TextView privateInfoEmailDetails = ViewBindings.findChildViewById(rootView, id);
      if (privateInfoEmailDetails == null) {
        break missingId;
      }

      id = R.id.private_info_email_label;
      TextView privateInfoEmailLabel = ViewBindings.findChildViewById(rootView, id);
      if (privateInfoEmailLabel == null) {
        break missingId;
      }

      id = R.id.private_info_email_value;
      // Assigned as EditText, so a view of another type under this ID throws ClassCastException
      // rather than the missing-view exception.
      EditText privateInfoEmailValue = ViewBindings.findChildViewById(rootView, id);
      if (privateInfoEmailValue == null) {
        break missingId;
      }

      id = R.id.private_info_phone_details;
      TextView privateInfoPhoneDetails = ViewBindings.findChildViewById(rootView, id);
      if (privateInfoPhoneDetails == null) {
        break missingId;
      }

      id = R.id.private_info_phone_label;
      TextView privateInfoPhoneLabel = ViewBindings.findChildViewById(rootView, id);
      if (privateInfoPhoneLabel == null) {
        break missingId;
      }

      id = R.id.private_info_phone_value;
      EditText privateInfoPhoneValue = ViewBindings.findChildViewById(rootView, id);
      if (privateInfoPhoneValue == null) {
        break missingId;
      }

      id = R.id.private_info_phone_verified;
      TextView privateInfoPhoneVerified = ViewBindings.findChildViewById(rootView, id);
      if (privateInfoPhoneVerified == null) {
        break missingId;
      }

      id = R.id.private_info_phone_verify;
      Button privateInfoPhoneVerify = ViewBindings.findChildViewById(rootView, id);
      if (privateInfoPhoneVerify == null) {
        break missingId;
      }

      id = R.id.private_info_privacy;
      TextView privateInfoPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (privateInfoPrivacy == null) {
        break missingId;
      }

      // Checked last, so a missing root view is reported only when the nine other views all exist.
      id = R.id.root;
      LinearLayout root = ViewBindings.findChildViewById(rootView, id);
      if (root == null) {
        break missingId;
      }

      // The top-level view must be a LinearLayout for this cast.
      return new ActivityPrivateInfoBinding((LinearLayout) rootView, privateInfoEmailDetails,
          privateInfoEmailLabel, privateInfoEmailValue, privateInfoPhoneDetails,
          privateInfoPhoneLabel, privateInfoPhoneValue, privateInfoPhoneVerified,
          privateInfoPhoneVerify, privateInfoPrivacy, root);
    }
    // Reached only by a break, with id naming the first required view found missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
