/*
 * Gives typed access to the views of the activity_camera_crop_landscape layout, which has the same
 * sixteen views as the default crop layout. Callers either inflate the layout through one of the
 * inflate overloads or bind a root they already have. Both paths end in bind, which looks up each
 * required view by id and builds the instance through the private constructor only when every view
 * is present. The first view missing in lookup order aborts binding with a NullPointerException
 * that names its resource.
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

public final class ActivityCameraCropLandscapeBinding implements ViewBinding {
  /**
   * The inflated layout root, exposed through getRoot and shared with the root field.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Declared nullable, yet bind passes only views that its own checks found non-null.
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
   * References the same FrameLayout as rootView. bind obtains it by casting the root, not by
   * searching the tree.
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
   * Only bind calls this constructor, so every instance comes from a fully successful set of
   * lookups.
   */
  private ActivityCameraCropLandscapeBinding(@NonNull FrameLayout rootView,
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
  public static ActivityCameraCropLandscapeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the layout is inflated standalone. Its root keeps no layout
    // params from its layout_ attributes until a caller adds it to some parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCameraCropLandscapeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The parent, when given, only supplies layout params, and
    // the optional attach is done by the explicit addView that follows. A true flag with a null
    // parent therefore throws at addView.
    View root = inflater.inflate(R.layout.activity_camera_crop_landscape, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Bind runs only after the optional attach, so the returned binding works on the view as it
    // sits in its final parent.
    return bind(root);
  }

  @NonNull
  public static ActivityCameraCropLandscapeBinding bind(@NonNull View rootView) {
    // Kept before the labelled block, so the throw after it can report which lookup broke out.
    int id;
    // A labelled block acts as a single error exit. Each null lookup jumps past the return to the
    // code that throws.
    missingId: {
      id = R.id.confirmCropButton;
      // The search starts at rootView's children and goes down through their subtrees. A missing
      // id gives null, not an exception.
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

      // No lookup happens here, so id is left at rightButton's value. A root of another type fails
      // with ClassCastException, not with the missing-view error.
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

      // The argument order has to match the constructor. Because many parameters share the same
      // type, the compiler would not catch swapped buttons.
      return new ActivityCameraCropLandscapeBinding((FrameLayout) rootView, confirmCropButton,
          cropCloseButton, cropImageView, downButton, leftButton, rightButton, root, rotateButton,
          scaleHeightDownButton, scaleHeightUpButton, scaleWidthDownButton, scaleWidthUpButton,
          touchlessLayout, upButton, zoomInButton, zoomOutButton);
    }
    // The message comes from the qualified resource name of the failing id. For instance, a
    // missing upButton yields a name ending in id/upButton appended to the fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
