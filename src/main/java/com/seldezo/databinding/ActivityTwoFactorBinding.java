/*
 * Binds the two-factor layout's views to typed fields. inflate builds R.layout.activity_two_factor
 * and passes its root to bind. bind checks the eight required views in order and throws a
 * NullPointerException naming the first one missing. leftLeftGuideline and middleGuideline are
 * optional: they are looked up without a check and may be null. leftGuideline and rightGuideline,
 * by contrast, are required. Every field is final and set once by the private constructor.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.R;
import com.seldezo.ui.TextViewEx;
import com.seldezo.ui.LoadingButton;

public final class ActivityTwoFactorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LoadingButton button;

  @NonNull
  public final EditText editText;

  @NonNull
  public final TextViewEx error;

  @NonNull
  public final Guideline leftGuideline;

  /**
   * May be null when the layout has no left_left_guideline view, and middleGuideline likewise;
   * callers must check both before use.
   */
  @Nullable
  public final Guideline leftLeftGuideline;

  @Nullable
  public final Guideline middleGuideline;

  @NonNull
  public final ConstraintLayout plugInRoot;

  @NonNull
  public final TextViewEx promptBody;

  @NonNull
  public final Button resend;

  @NonNull
  public final Guideline rightGuideline;

  private ActivityTwoFactorBinding(@NonNull LinearLayout rootView,
      @NonNull LoadingButton button, @NonNull EditText editText, @NonNull TextViewEx error,
      @NonNull Guideline leftGuideline, @Nullable Guideline leftLeftGuideline,
      @Nullable Guideline middleGuideline, @NonNull ConstraintLayout plugInRoot,
      @NonNull TextViewEx promptBody, @NonNull Button resend,
      @NonNull Guideline rightGuideline) {
    this.rootView = rootView;
    this.button = button;
    this.editText = editText;
    this.error = error;
    this.leftGuideline = leftGuideline;
    this.leftLeftGuideline = leftLeftGuideline;
    this.middleGuideline = middleGuideline;
    this.plugInRoot = plugInRoot;
    this.promptBody = promptBody;
    this.resend = resend;
    this.rightGuideline = rightGuideline;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTwoFactorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTwoFactorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached, and attaching is done by hand, which needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_two_factor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTwoFactorBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing;
    // optional views are looked up without a check.
    int id;
    missingId: {
      id = R.id.button;
      LoadingButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.editText;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.error;
      TextViewEx error = ViewBindings.findChildViewById(rootView, id);
      if (error == null) {
        break missingId;
      }

      // leftGuideline is required even though the two guidelines after it are optional. If it is
      // absent while button, editText and error were found, the error reports left_guideline.
      id = R.id.left_guideline;
      Guideline leftGuideline = ViewBindings.findChildViewById(rootView, id);
      if (leftGuideline == null) {
        break missingId;
      }

      // This lookup assigns no id and has no break, so a null result is stored as it is and
      // binding continues.
      Guideline leftLeftGuideline = ViewBindings.findChildViewById(rootView, R.id.left_left_guideline);

      Guideline middleGuideline = ViewBindings.findChildViewById(rootView, R.id.middle_guideline);

      id = R.id.plugInRoot;
      ConstraintLayout plugInRoot = ViewBindings.findChildViewById(rootView, id);
      if (plugInRoot == null) {
        break missingId;
      }

      id = R.id.prompt_body;
      TextViewEx promptBody = ViewBindings.findChildViewById(rootView, id);
      if (promptBody == null) {
        break missingId;
      }

      id = R.id.resend;
      Button resend = ViewBindings.findChildViewById(rootView, id);
      if (resend == null) {
        break missingId;
      }

      id = R.id.right_guideline;
      Guideline rightGuideline = ViewBindings.findChildViewById(rootView, id);
      if (rightGuideline == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root throws a
      // ClassCastException here.
      return new ActivityTwoFactorBinding((LinearLayout) rootView, button, editText, error,
          leftGuideline, leftLeftGuideline, middleGuideline, plugInRoot, promptBody, resend,
          rightGuideline);
    }
    // Reached only through a break, so id is the required id whose lookup just returned null, for
    // example R.id.resend when every earlier required view exists.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
