/*
 * Binds the welcome layout, whose root is a ConstraintLayout, to typed fields. inflate builds
 * R.layout.activity_welcome and passes its root to bind. bind checks seven required children in
 * order and throws a NullPointerException naming the first one missing. rightGroup is optional and
 * may be null. root is not looked up at all: it is the root view itself, so it is always the same
 * object that getRoot returns.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.seldezo.R;
import com.seldezo.ui.ImageViewEx;

public final class ActivityWelcomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView illustrationImageView;

  @NonNull
  public final ImageViewEx logoImageView;

  /**
   * Null when the layout has no view with the id rightGroup; callers must check it before use.
   */
  @Nullable
  public final ConstraintLayout rightGroup;

  /**
   * The same object as rootView, reachable as a public field as well as through getRoot.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final Button signInButton;

  @NonNull
  public final Button signUpButton;

  @NonNull
  public final TextView sloganTextView;

  @NonNull
  public final ImageViewEx welcomeImg;

  @NonNull
  public final Button seldezoWorkButton;

  private ActivityWelcomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView illustrationImageView, @NonNull ImageViewEx logoImageView,
      @Nullable ConstraintLayout rightGroup, @NonNull ConstraintLayout root,
      @NonNull Button signInButton, @NonNull Button signUpButton,
      @NonNull TextView sloganTextView, @NonNull ImageViewEx welcomeImg,
      @NonNull Button seldezoWorkButton) {
    this.rootView = rootView;
    this.illustrationImageView = illustrationImageView;
    this.logoImageView = logoImageView;
    this.rightGroup = rightGroup;
    this.root = root;
    this.signInButton = signInButton;
    this.signUpButton = signUpButton;
    this.sloganTextView = sloganTextView;
    this.welcomeImg = welcomeImg;
    this.seldezoWorkButton = seldezoWorkButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached, with parent used only for layout parameters; addView
    // below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWelcomeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing;
    // optional views are looked up without a check.
    int id;
    missingId: {
      id = R.id.illustrationImageView;
      LottieAnimationView illustrationImageView = ViewBindings.findChildViewById(rootView, id);
      if (illustrationImageView == null) {
        break missingId;
      }

      id = R.id.logoImageView;
      ImageViewEx logoImageView = ViewBindings.findChildViewById(rootView, id);
      if (logoImageView == null) {
        break missingId;
      }

      // This optional lookup assigns no id and has no break, so a null result is stored as it is.
      ConstraintLayout rightGroup = ViewBindings.findChildViewById(rootView, R.id.rightGroup);

      // The root comes from casting rootView, not from an id lookup, so it cannot be missing. A
      // root that is not a ConstraintLayout throws a ClassCastException here, before the
      // signInButton check and the other required checks after it run.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.signInButton;
      Button signInButton = ViewBindings.findChildViewById(rootView, id);
      if (signInButton == null) {
        break missingId;
      }

      id = R.id.signUpButton;
      Button signUpButton = ViewBindings.findChildViewById(rootView, id);
      if (signUpButton == null) {
        break missingId;
      }

      id = R.id.sloganTextView;
      TextView sloganTextView = ViewBindings.findChildViewById(rootView, id);
      if (sloganTextView == null) {
        break missingId;
      }

      id = R.id.welcomeImg;
      ImageViewEx welcomeImg = ViewBindings.findChildViewById(rootView, id);
      if (welcomeImg == null) {
        break missingId;
      }

      id = R.id.seldezoWorkButton;
      Button seldezoWorkButton = ViewBindings.findChildViewById(rootView, id);
      if (seldezoWorkButton == null) {
        break missingId;
      }

      // rootView is passed twice: once as the private root returned by getRoot, and once as the
      // public root field.
      return new ActivityWelcomeBinding((ConstraintLayout) rootView, illustrationImageView,
          logoImageView, rightGroup, root, signInButton, signUpButton, sloganTextView, welcomeImg,
          seldezoWorkButton);
    }
    // id here is the required id whose lookup just failed; for example, it is
    // R.id.seldezoWorkButton when every other required view was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
