/*
 * Binds the views of the activity_camera_crop layout: it inflates the layout or takes an already
 * inflated root, finds the crop image view, the touchless panel and the fourteen image buttons by
 * id, and hands them out as public final fields. inflate always ends in bind, and bind is the only
 * path to the private constructor. As a result, every instance holds views that were each found
 * under the root. If any lookup fails, bind throws before an instance is created, and the error
 * names the first missing id in lookup order.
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

public final class ActivityCameraCropBinding implements ViewBinding {
  /**
   * Top view of the inflated layout, returned by getRoot. It is the same object as the root field,
   * since bind passes the one cast view into both parameters.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Marked nullable, but bind calls the constructor only after every lookup has returned a
   * non-null view, so instances made here never hold null in these fields.
   */
  @Nullable
  public final ImageButtonEx confirmCropButton;

  @Nullable
  public final ImageButtonEx cropCloseButton;

  @Nullable
  public final CropImageView cropImageView;

  @Nullable
  public final ImageButtonEx downButton;

  @Nullable
  public final ImageButtonEx leftButton;

  @Nullable
  public final ImageButtonEx rightButton;

  /**
   * Holds the layout root again under the layout's own id name. It is not looked up as a child,
   * because bind simply casts rootView for it.
   */
  @Nullable
  public final FrameLayout root;

  @Nullable
  public final ImageButtonEx rotateButton;

  @Nullable
  public final ImageButtonEx scaleHeightDownButton;

  @Nullable
  public final ImageButtonEx scaleHeightUpButton;

  @Nullable
  public final ImageButtonEx scaleWidthDownButton;

  @Nullable
  public final ImageButtonEx scaleWidthUpButton;

  @Nullable
  public final RelativeLayout touchlessLayout;

  @Nullable
  public final ImageButtonEx upButton;

  @Nullable
  public final ImageButtonEx zoomInButton;

  @Nullable
  public final ImageButtonEx zoomOutButton;

  /**
   * Private, so instances come only from bind, after each required view has been checked.
   */
  private ActivityCameraCropBinding(@NonNull FrameLayout rootView,
      @Nullable ImageButtonEx confirmCropButton, @Nullable ImageButtonEx cropCloseButton,
      @Nullable CropImageView cropImageView, @Nullable ImageButtonEx downButton,
      @Nullable ImageButtonEx leftButton, @Nullable ImageButtonEx rightButton,
      @Nullable FrameLayout root, @Nullable ImageButtonEx rotateButton,
      @Nullable ImageButtonEx scaleHeightDownButton, @Nullable ImageButtonEx scaleHeightUpButton,
      @Nullable ImageButtonEx scaleWidthDownButton, @Nullable ImageButtonEx scaleWidthUpButton,
      @Nullable RelativeLayout touchlessLayout, @Nullable ImageButtonEx upButton,
      @Nullable ImageButtonEx zoomInButton, @Nullable ImageButtonEx zoomOutButton) {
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
  public static ActivityCameraCropBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attaching means the root's layout_ attributes are not turned into
    // layout params until some caller adds it to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCameraCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params from the root's
    // attributes. Attaching is always done by the addView below, so with attachToParent true a
    // null parent fails with a NullPointerException there.
    View root = inflater.inflate(R.layout.activity_camera_crop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attaching, so the hierarchy is already complete and the views are
    // found whether or not the root has a parent.
    return bind(root);
  }

  @NonNull
  public static ActivityCameraCropBinding bind(@NonNull View rootView) {
    // Declared outside the block so that, after a break, it still holds the id whose lookup just
    // failed.
    int id;
    // Every failed lookup breaks to the throw below. Only the path where every check passes
    // reaches the return, so the first missing id in this order is the one reported.
    missingId: {
      id = R.id.confirmCropButton;
      // The search covers rootView's children and their descendants, not rootView itself, and
      // yields null when nothing under the root has this id.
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

      // This is a cast, not a lookup, so id keeps the value of rightButton. A root that is not a
      // FrameLayout throws ClassCastException here, and only after the first six views were found.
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

      // The arguments follow the constructor's parameter order exactly. Because every parameter
      // shares a type with its neighbours, a swap would still compile but would bind the wrong
      // view.
      return new ActivityCameraCropBinding((FrameLayout) rootView, confirmCropButton,
          cropCloseButton, cropImageView, downButton, leftButton, rightButton, root, rotateButton,
          scaleHeightDownButton, scaleHeightUpButton, scaleWidthDownButton, scaleWidthUpButton,
          touchlessLayout, upButton, zoomInButton, zoomOutButton);
    }
    // getResourceName turns the numeric id into its qualified name. For example, a layout lacking
    // zoomOutButton gets a message ending in id/zoomOutButton. An id unknown to the resources
    // makes this call throw instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
