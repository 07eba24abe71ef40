/*
 * Wraps the inflated location-tracking layout so callers get typed references to its views. Either
 * inflate overload builds the view tree and hands it to bind, which looks up each required
 * descendant by ID and either throws a NullPointerException naming the first absent one or passes
 * every view to the private constructor. The two guidelines are looked up but may be null, so
 * layouts without them still bind.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.seldezo.R;
import com.seldezo.ui.TextViewEx;

public final class ActivityLocationTrackingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final TextViewEx description;

  @NonNull
  public final LottieAnimationView illustration;

  @Nullable
  public final Guideline leftGuideline;

  @NonNull
  public final TextViewEx message;

  @NonNull
  public final ConstraintLayout plugInRoot;

  @Nullable
  public final Guideline rightGuideline;

  @NonNull
  public final ScrollView scrollview;

  @NonNull
  public final TextViewEx title;

  private ActivityLocationTrackingBinding(@NonNull LinearLayout rootView, @NonNull Button button,
      @NonNull TextViewEx description, @NonNull LottieAnimationView illustration,
      @Nullable Guideline leftGuideline, @NonNull TextViewEx message,
      @NonNull ConstraintLayout plugInRoot, @Nullable Guideline rightGuideline,
      @NonNull ScrollView scrollview, @NonNull TextViewEx title) {
    this.rootView = rootView;
    this.button = button;
    this.description = description;
    this.illustration = illustration;
    this.leftGuideline = leftGuideline;
    this.message = message;
    this.plugInRoot = plugInRoot;
    this.rightGuideline = rightGuideline;
    this.scrollview = scrollview;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLocationTrackingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLocationTrackingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build the root's layout params. Attachment is
    // done by the addView below, so with attachToParent true the parent must be non-null.
    View root = inflater.inflate(R.layout.activity_location_tracking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLocationTrackingBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing and reports its ID.
    int id;
    missingId: {
      // Required IDs are checked in this fixed order, and id is reassigned before each lookup. If
      // description and message are both absent, the block exits with id equal to
      // R.id.description, so that name is reported.
      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.description;
      TextViewEx description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.illustration;
      LottieAnimationView illustration = ViewBindings.findChildViewById(rootView, id);
      if (illustration == null) {
        break missingId;
      }

      // Optional in some layout variants.
      Guideline leftGuideline = ViewBindings.findChildViewById(rootView, R.id.left_guideline);

      id = R.id.message;
      TextViewEx message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.plugInRoot;
      ConstraintLayout plugInRoot = ViewBindings.findChildViewById(rootView, id);
      if (plugInRoot == null) {
        break missingId;
      }

      // Optional in some layout variants.
      Guideline rightGuideline = ViewBindings.findChildViewById(rootView, R.id.right_guideline);

      id = R.id.scrollview;
      ScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      id = R.id.title;
      TextViewEx title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the layout's top-level view to be a LinearLayout; any other root type
      // throws ClassCastException here.
      return new ActivityLocationTrackingBinding((LinearLayout) rootView, button, description,
          illustration, leftGuideline, message, plugInRoot, rightGuideline, scrollview, title);
    }
    // Reached only through a break, so id names the first missing view. getResourceName gives the
    // full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
