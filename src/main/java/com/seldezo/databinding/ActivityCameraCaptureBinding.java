/*
 * Holds typed references to the camera capture screen: seven ImageButtonEx buttons, an image
 * counter and its container, two CropImageView instances, a TouchIndicatorView, an ImageViewEx and
 * the zoom layout. The inflate methods load the layout resource and pass the tree to bind, which
 * looks up each required child by id in a fixed order and throws with the first missing id's
 * resource name. The RelativeLayout root is exposed both through getRoot and through the
 * cameraCaptureLayout field, which hold the same object.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.R;
import com.seldezo.ui.ImageButtonEx;
import com.seldezo.ui.ImageViewEx;
import com.seldezo.ui.camera.TouchIndicatorView;
import com.seldezo.ui.camera.cropping.CropImageView;

public final class ActivityCameraCaptureBinding implements ViewBinding {
  /**
   * Same object as cameraCaptureLayout; bind casts the view it receives to RelativeLayout, so any
   * other root type fails with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageViewEx blackImageView;

  @NonNull
  public final RelativeLayout buttons;

  @NonNull
  public final ImageButtonEx cameraButton;

  /**
   * Filled from the root view itself rather than from a child lookup, so it never causes the
   * missing-view error.
   */
  @NonNull
  public final RelativeLayout cameraCaptureLayout;

  @NonNull
  public final ImageButtonEx cameraCloseButton;

  @NonNull
  public final ImageButtonEx cameraGalleryButton;

  @NonNull
  public final TextView cameraImageCounter;

  @NonNull
  public final ConstraintLayout cameraImageCounterContainer;

  /**
   * Has the same type as realCropper and is found under a different id; only the argument order in
   * bind keeps the two apart.
   */
  @NonNull
  public final CropImageView cropOverlayView;

  @NonNull
  public final ImageButtonEx flashToggleButton;

  @NonNull
  public final ImageButtonEx flipButton;

  @NonNull
  public final CropImageView realCropper;

  @NonNull
  public final TouchIndicatorView touchIndicatorView;

  @NonNull
  public final ImageButtonEx zoomInButton;

  @NonNull
  public final LinearLayout zoomLayout;

  @NonNull
  public final ImageButtonEx zoomOutButton;

  /**
   * Private, so instances come only from bind. Seven parameters are ImageButtonEx, two are
   * CropImageView and two besides rootView are layouts of one class, so bind must pass arguments
   * in exactly this order; a swapped pair still compiles and binds the wrong view to a field.
   */
  private ActivityCameraCaptureBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageViewEx blackImageView, @NonNull RelativeLayout buttons,
      @NonNull ImageButtonEx cameraButton, @NonNull RelativeLayout cameraCaptureLayout,
      @NonNull ImageButtonEx cameraCloseButton, @NonNull ImageButtonEx cameraGalleryButton,
      @NonNull TextView cameraImageCounter,
      @NonNull ConstraintLayout cameraImageCounterContainer,
      @NonNull CropImageView cropOverlayView, @NonNull ImageButtonEx flashToggleButton,
      @NonNull ImageButtonEx flipButton, @NonNull CropImageView realCropper,
      @NonNull TouchIndicatorView touchIndicatorView, @NonNull ImageButtonEx zoomInButton,
      @NonNull LinearLayout zoomLayout, @NonNull ImageButtonEx zoomOutButton) {
    this.rootView = rootView;
    this.blackImageView = blackImageView;
    this.buttons = buttons;
    this.cameraButton = cameraButton;
    this.cameraCaptureLayout = cameraCaptureLayout;
    this.cameraCloseButton = cameraCloseButton;
    this.cameraGalleryButton = cameraGalleryButton;
    this.cameraImageCounter = cameraImageCounter;
    this.cameraImageCounterContainer = cameraImageCounterContainer;
    this.cropOverlayView = cropOverlayView;
    this.flashToggleButton = flashToggleButton;
    this.flipButton = flipButton;
    this.realCropper = realCropper;
    this.touchIndicatorView = touchIndicatorView;
    this.zoomInButton = zoomInButton;
    this.zoomLayout = zoomLayout;
    this.zoomOutButton = zoomOutButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCameraCaptureBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the tree is inflated detached and gets no parent layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCameraCaptureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; the root is added to parent by hand below, so
    // attachToParent true with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_camera_capture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so a missing view throws with the root already inside parent.
    return bind(root);
  }

  /**
   * Ids are checked in the order of the statements below, so when several views are missing only
   * the first in that order is reported.
   */
  @NonNull
  public static ActivityCameraCaptureBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is not found.
    int id;
    missingId: {
      id = R.id.blackImageView;
      // The generic lookup is cast to ImageViewEx at this assignment, so a view of another class
      // under this id throws ClassCastException instead of the missing-view error.
      ImageViewEx blackImageView = ViewBindings.findChildViewById(rootView, id);
      if (blackImageView == null) {
        break missingId;
      }

      id = R.id.buttons;
      RelativeLayout buttons = ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
        break missingId;
      }

      id = R.id.cameraButton;
      ImageButtonEx cameraButton = ViewBindings.findChildViewById(rootView, id);
      if (cameraButton == null) {
        break missingId;
      }

      // No lookup and no change to id here; the root is cast in the middle of the sequence, so a
      // wrong root type throws ClassCastException as soon as the three lookups above succeed,
      // before the later views are checked.
      RelativeLayout cameraCaptureLayout = (RelativeLayout) rootView;

      id = R.id.cameraCloseButton;
      ImageButtonEx cameraCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (cameraCloseButton == null) {
        break missingId;
      }

      id = R.id.cameraGalleryButton;
      ImageButtonEx cameraGalleryButton = ViewBindings.findChildViewById(rootView, id);
      if (cameraGalleryButton == null) {
        break missingId;
      }

      id = R.id.cameraImageCounter;
      TextView cameraImageCounter = ViewBindings.findChildViewById(rootView, id);
      if (cameraImageCounter == null) {
        break missingId;
      }

      id = R.id.cameraImageCounterContainer;
      ConstraintLayout cameraImageCounterContainer = ViewBindings.findChildViewById(rootView, id);
      if (cameraImageCounterContainer == null) {
        break missingId;
      }

      id = R.id.cropOverlayView;
      CropImageView cropOverlayView = ViewBindings.findChildViewById(rootView, id);
      if (cropOverlayView == null) {
        break missingId;
      }

      id = R.id.flashToggleButton;
      ImageButtonEx flashToggleButton = ViewBindings.findChildViewById(rootView, id);
      if (flashToggleButton == null) {
        break missingId;
      }

      id = R.id.flipButton;
      ImageButtonEx flipButton = ViewBindings.findChildViewById(rootView, id);
      if (flipButton == null) {
        break missingId;
      }

      id = R.id.realCropper;
      // Found separately from cropOverlayView even though both are CropImageView; each id has to
      // resolve to its own view.
      CropImageView realCropper = ViewBindings.findChildViewById(rootView, id);
      if (realCropper == null) {
        break missingId;
      }

      id = R.id.touchIndicatorView;
      TouchIndicatorView touchIndicatorView = ViewBindings.findChildViewById(rootView, id);
      if (touchIndicatorView == null) {
        break missingId;
      }

      id = R.id.zoomInButton;
      ImageButtonEx zoomInButton = ViewBindings.findChildViewById(rootView, id);
      if (zoomInButton == null) {
        break missingId;
      }

      id = R.id.zoomLayout;
      LinearLayout zoomLayout = ViewBindings.findChildViewById(rootView, id);
      if (zoomLayout == null) {
        break missingId;
      }

      id = R.id.zoomOutButton;
      ImageButtonEx zoomOutButton = ViewBindings.findChildViewById(rootView, id);
      if (zoomOutButton == null) {
        break missingId;
      }

      // The cast repeats the earlier one on the same object, so getRoot and cameraCaptureLayout
      // return the same layout.
      return new ActivityCameraCaptureBinding((RelativeLayout) rootView, blackImageView, buttons,
          cameraButton, cameraCaptureLayout, cameraCloseButton, cameraGalleryButton,
          cameraImageCounter, cameraImageCounterContainer, cropOverlayView, flashToggleButton,
          flipButton, realCropper, touchIndicatorView, zoomInButton, zoomLayout, zoomOutButton);
    }
    // Reached only through a break, so id holds the first lookup that failed; if zoomLayout is
    // missing, the message ends with a name of the form package:id/zoomLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
