/*
 * Wraps the views of the activity_camera_crop_reverse_portrait layout in one object, with a typed
 * public final field for the crop image view and for each button: direction, scale, zoom, rotate,
 * close and confirm. Callers either inflate the layout with one of the inflate overloads or pass
 * an already inflated tree to bind. Both paths end in bind, which looks up every child by id
 * before it calls the private constructor. So a binding exists only when every required view was
 * found, and its fields never change afterwards.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.R;
import com.seldezo.ui.ImageButtonEx;
import com.seldezo.ui.camera.cropping.CropImageView;

public final class ActivityCameraCropReversePortraitBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButtonEx confirmCropButton;

  @NonNull
  public final ImageButtonEx cropCloseButton;

  @NonNull
  public final CropImageView cropImageView;

  @NonNull
  public final ImageButtonEx downButton;

  @NonNull
  public final ImageButtonEx leftButton;

  @NonNull
  public final ImageButtonEx rightButton;

  /**
   * Not looked up by id: bind assigns the root view itself, so this field and getRoot() refer to
   * one FrameLayout.
   */
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final ImageButtonEx rotateButton;

  @NonNull
  public final ImageButtonEx scaleHeightDownButton;

  @NonNull
  public final ImageButtonEx scaleHeightUpButton;

  @NonNull
  public final ImageButtonEx scaleWidthDownButton;

  @NonNull
  public final ImageButtonEx scaleWidthUpButton;

  @NonNull
  public final RelativeLayout touchlessLayout;

  @NonNull
  public final ImageButtonEx upButton;

  @NonNull
  public final ImageButtonEx zoomInButton;

  @NonNull
  public final ImageButtonEx zoomOutButton;

  /**
   * Private, so bind is the only way to build an instance; the arguments are stored without checks
   * because bind has already rejected every null lookup.
   */
  private ActivityCameraCropReversePortraitBinding(@NonNull FrameLayout rootView,
      @NonNull ImageButtonEx confirmCropButton, @NonNull ImageButtonEx cropCloseButton,
      @NonNull CropImageView cropImageView, @NonNull ImageButtonEx downButton,
      @NonNull ImageButtonEx leftButton, @NonNull ImageButtonEx rightButton,
      @NonNull FrameLayout root, @NonNull ImageButtonEx rotateButton,
      @NonNull ImageButtonEx scaleHeightDownButton, @NonNull ImageButtonEx scaleHeightUpButton,
      @NonNull ImageButtonEx scaleWidthDownButton, @NonNull ImageButtonEx scaleWidthUpButton,
      @NonNull RelativeLayout touchlessLayout, @NonNull ImageButtonEx upButton,
      @NonNull ImageButtonEx zoomInButton, @NonNull ImageButtonEx zoomOutButton) {
    this.rootView = rootView;
    this.confirmCropButton = confirmCropButton;
    this.cropCloseButton = cropCloseButton;
    this.cropImageView = cropImageView;
    this.downButton = downButton;
    this.leftButton = leftButton;
    this.rightButton = rightButton;
    this.root = root;
    this.rotateButton = rotateButton;
    this.scaleHeightDownButton = scaleHeightDownButton;
    this.scaleHeightUpButton = scaleHeightUpButton;
    this.scaleWidthDownButton = scaleWidthDownButton;
    this.scaleWidthUpButton = scaleWidthUpButton;
    this.touchlessLayout = touchlessLayout;
    this.upButton = upButton;
    this.zoomInButton = zoomInButton;
    this.zoomOutButton = zoomOutButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCameraCropReversePortraitBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container; the caller must
    // attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCameraCropReversePortraitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, because with true the inflater would return the parent
    // rather than the layout's root, and bind would then search the wrong view; any parent passed
    // only supplies layout params, and attaching is done below by hand.
    View root = inflater.inflate(R.layout.activity_camera_crop_reverse_portrait, parent, false);
    // attachToParent true needs a non-null parent; with null, addView is called on null and throws
    // NullPointerException before any binding is made.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects this layout's root: the cast to FrameLayout throws ClassCastException for another root
   * type, and a child found under an id but of another class fails the same way when it is
   * assigned, since findChildViewById returns the type inferred from the variable.
   */
  @NonNull
  public static ActivityCameraCropReversePortraitBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id.
    int id;
    missingId: {
      // Lookups run in declaration order and id is set just before each one, so only the first
      // missing view is named; if cropImageView is absent, both buttons above are found, id stays
      // R.id.cropImageView and control breaks at its check.
      id = R.id.confirmCropButton;
      ImageButtonEx confirmCropButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmCropButton == null) {
        break missingId;
      }

      id = R.id.cropCloseButton;
      ImageButtonEx cropCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (cropCloseButton == null) {
        break missingId;
      }

      id = R.id.cropImageView;
      CropImageView cropImageView = ViewBindings.findChildViewById(rootView, id);
      if (cropImageView == null) {
        break missingId;
      }

      id = R.id.downButton;
      ImageButtonEx downButton = ViewBindings.findChildViewById(rootView, id);
      if (downButton == null) {
        break missingId;
      }

      id = R.id.leftButton;
      ImageButtonEx leftButton = ViewBindings.findChildViewById(rootView, id);
      if (leftButton == null) {
        break missingId;
      }

      id = R.id.rightButton;
      ImageButtonEx rightButton = ViewBindings.findChildViewById(rootView, id);
      if (rightButton == null) {
        break missingId;
      }

      // A cast, not a lookup, so it cannot break out of the block.
      FrameLayout root = (FrameLayout) rootView;

      id = R.id.rotateButton;
      ImageButtonEx rotateButton = ViewBindings.findChildViewById(rootView, id);
      if (rotateButton == null) {
        break missingId;
      }

      id = R.id.scaleHeightDownButton;
      ImageButtonEx scaleHeightDownButton = ViewBindings.findChildViewById(rootView, id);
      if (scaleHeightDownButton == null) {
        break missingId;
      }

      id = R.id.scaleHeightUpButton;
      ImageButtonEx scaleHeightUpButton = ViewBindings.findChildViewById(rootView, id);
      if (scaleHeightUpButton == null) {
        break missingId;
      }

      id = R.id.scaleWidthDownButton;
      ImageButtonEx scaleWidthDownButton = ViewBindings.findChildViewById(rootView, id);
      if (scaleWidthDownButton == null) {
        break missingId;
      }

      id = R.id.scaleWidthUpButton;
      ImageButtonEx scaleWidthUpButton = ViewBindings.findChildViewById(rootView, id);
      if (scaleWidthUpButton == null) {
        break missingId;
      }

      id = R.id.touchlessLayout;
      RelativeLayout touchlessLayout = ViewBindings.findChildViewById(rootView, id);
      if (touchlessLayout == null) {
        break missingId;
      }

      id = R.id.upButton;
      ImageButtonEx upButton = ViewBindings.findChildViewById(rootView, id);
      if (upButton == null) {
        break missingId;
      }

      id = R.id.zoomInButton;
      ImageButtonEx zoomInButton = ViewBindings.findChildViewById(rootView, id);
      if (zoomInButton == null) {
        break missingId;
      }

      id = R.id.zoomOutButton;
      ImageButtonEx zoomOutButton = ViewBindings.findChildViewById(rootView, id);
      if (zoomOutButton == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups returned non-null.
      return new ActivityCameraCropReversePortraitBinding((FrameLayout) rootView,
          confirmCropButton, cropCloseButton, cropImageView, downButton, leftButton, rightButton,
          root, rotateButton, scaleHeightDownButton, scaleHeightUpButton, scaleWidthDownButton,
          scaleWidthUpButton, touchlessLayout, upButton, zoomInButton, zoomOutButton);
    }
    // Reached only through a break; getResourceName turns the int id back into a
    // package:type/entry name, so the example above yields a message ending in id/cropImageView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
