/*
 * Binds the start-shift layout's views to typed fields and keeps required views apart from
 * optional ones. inflate builds R.layout.activity_start_shift and passes its root to bind. bind
 * checks the eight required views in a fixed order and throws a NullPointerException naming the
 * first one missing. The four optional views (boundary, leftGuideline, rightGuideline and space)
 * are looked up without checks and stay null when the layout has no view with their id, so callers
 * must null-check them before use. Every field is final and set once by the private constructor.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.R;
import com.seldezo.ui.TextViewEx;
import com.seldezo.ui.LoadingButton;
import com.seldezo.ui.shareddevicesplugin.StartShiftProfile;
import com.seldezo.ui.shareddevicesplugin.TrackingButton;

public final class ActivityStartShiftBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @Nullable
  public final View boundary;

  @NonNull
  public final LoadingButton button;

  @NonNull
  public final EditText editText;

  @NonNull
  public final TrackingButton emergency;

  @NonNull
  public final Space emergencySpace;

  @NonNull
  public final TextViewEx error;

  @NonNull
  public final TextViewEx label;

  @Nullable
  public final Guideline leftGuideline;

  @NonNull
  public final ConstraintLayout plugInRoot;

  @NonNull
  public final StartShiftProfile profile;

  @Nullable
  public final Guideline rightGuideline;

  @Nullable
  public final Space space;

  private ActivityStartShiftBinding(@NonNull LinearLayout rootView, @Nullable View boundary,
      @NonNull LoadingButton button, @NonNull EditText editText,
      @NonNull TrackingButton emergency, @NonNull Space emergencySpace,
      @NonNull TextViewEx error, @NonNull TextViewEx label, @Nullable Guideline leftGuideline,
      @NonNull ConstraintLayout plugInRoot, @NonNull StartShiftProfile profile,
      @Nullable Guideline rightGuideline, @Nullable Space space) {
    this.rootView = rootView;
    this.boundary = boundary;
    this.button = button;
    this.editText = editText;
    this.emergency = emergency;
    this.emergencySpace = emergencySpace;
    this.error = error;
    this.label = label;
    this.leftGuideline = leftGuideline;
    this.plugInRoot = plugInRoot;
    this.profile = profile;
    this.rightGuideline = rightGuideline;
    this.space = space;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStartShiftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStartShiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached; parent supplies only layout parameters, and when
    // attachToParent is true it must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_start_shift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStartShiftBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing;
    // optional views are looked up without a check.
    int id;
    missingId: {
      // boundary is looked up before id is first assigned. Because it is optional, a null result
      // here does not stop binding.
      View boundary = ViewBindings.findChildViewById(rootView, R.id.boundary);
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

      id = R.id.emergency;
      TrackingButton emergency = ViewBindings.findChildViewById(rootView, id);
      if (emergency == null) {
        break missingId;
      }

      id = R.id.emergency_space;
      Space emergencySpace = ViewBindings.findChildViewById(rootView, id);
      if (emergencySpace == null) {
        break missingId;
      }

      id = R.id.error;
      TextViewEx error = ViewBindings.findChildViewById(rootView, id);
      if (error == null) {
        break missingId;
      }

      id = R.id.label;
      TextViewEx label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // Optional lookups sit between required ones but never assign id, so a later failure still
      // reports the required id that was just set.
      Guideline leftGuideline = ViewBindings.findChildViewById(rootView, R.id.left_guideline);

      id = R.id.plugInRoot;
      ConstraintLayout plugInRoot = ViewBindings.findChildViewById(rootView, id);
      if (plugInRoot == null) {
        break missingId;
      }

      id = R.id.profile;
      StartShiftProfile profile = ViewBindings.findChildViewById(rootView, id);
      if (profile == null) {
        break missingId;
      }

      Guideline rightGuideline = ViewBindings.findChildViewById(rootView, R.id.right_guideline);

      Space space = ViewBindings.findChildViewById(rootView, R.id.space);

      // The cast requires the layout's root to be a LinearLayout; otherwise it throws a
      // ClassCastException instead of the missing-view error.
      return new ActivityStartShiftBinding((LinearLayout) rootView, boundary, button, editText,
          emergency, emergencySpace, error, label, leftGuideline, plugInRoot, profile,
          rightGuideline, space);
    }
    // Here id always names the required view whose lookup returned null; for example, it is
    // R.id.profile when every required view before profile was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
