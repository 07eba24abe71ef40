/*
 * Wraps the views of the activity_camera_preview layout in one object, with typed fields for the
 * image preview, the caption view and button, the RecyclerView of images with its add button, the
 * top and bottom layouts and the action buttons. inflate builds the view tree and hands it to
 * bind, and bind can also take a tree inflated elsewhere. bind checks fourteen children by id in a
 * fixed order and throws on the first one that is absent, so every field of a returned binding is
 * set. The root ConstraintLayout is held twice: as the private rootView behind getRoot and as the
 * public root field.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.seldezo.R;
import com.seldezo.ui.ImageButtonEx;
import com.seldezo.ui.ImageViewEx;
import com.seldezo.ui.camera.CaptionView;

public final class ActivityCameraPreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final ImageButtonEx captionButton;

  @NonNull
  public final CaptionView captionView;

  @NonNull
  public final ExtendedFloatingActionButton confirmButton;

  @NonNull
  public final ImageButtonEx cropButton;

  @NonNull
  public final ImageButtonEx deleteButton;

  @NonNull
  public final ImageButtonEx downButton;

  @NonNull
  public final ImageButtonEx imagesPreviewAdd;

  @NonNull
  public final RecyclerView imagesPreviewRecyclerView;

  @NonNull
  public final ImageButtonEx previewCloseButton;

  /**
   * Same object as rootView: bind casts the root rather than searching for it, so this field needs
   * no id in the layout.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageViewEx takenImageView;

  @NonNull
  public final ConstraintLayout topLayout;

  @NonNull
  public final ImageButtonEx undoButton;

  @NonNull
  public final ImageButtonEx upButton;

  /**
   * Only bind calls this, after it has found every view, so no argument is checked here.
   */
  private ActivityCameraPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomLayout, @NonNull ImageButtonEx captionButton,
      @NonNull CaptionView captionView,
      @NonNull ExtendedFloatingActionButton confirmButton, @NonNull ImageButtonEx cropButton,
      @NonNull ImageButtonEx deleteButton, @NonNull ImageButtonEx downButton,
      @NonNull ImageButtonEx imagesPreviewAdd, @NonNull RecyclerView imagesPreviewRecyclerView,
      @NonNull ImageButtonEx previewCloseButton, @NonNull ConstraintLayout root,
      @NonNull ImageViewEx takenImageView, @NonNull ConstraintLayout topLayout,
      @NonNull ImageButtonEx undoButton, @NonNull ImageButtonEx upButton) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.captionButton = captionButton;
    this.captionView = captionView;
    this.confirmButton = confirmButton;
    this.cropButton = cropButton;
    this.deleteButton = deleteButton;
    this.downButton = downButton;
    this.imagesPreviewAdd = imagesPreviewAdd;
    this.imagesPreviewRecyclerView = imagesPreviewRecyclerView;
    this.previewCloseButton = previewCloseButton;
    this.root = root;
    this.takenImageView = takenImageView;
    this.topLayout = topLayout;
    this.undoButton = undoButton;
    this.upButton = upButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCameraPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root without a parent and without parent layout params; attaching it is up to the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCameraPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated ConstraintLayout as the returned view; with true the
    // inflater would return parent instead, and bind would look for the children under the wrong
    // root.
    View root = inflater.inflate(R.layout.activity_camera_preview, parent, false);
    // The caller must supply a parent when asking to attach; a null parent here ends in
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout or the cast below throws ClassCastException; the same
   * happens for a child whose id matches but whose class does not fit the variable it is assigned
   * to.
   */
  @NonNull
  public static ActivityCameraPreviewBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id.
    int id;
    missingId: {
      // Each id is written before its lookup so that, after a break, id names the view that
      // failed; if takenImageView were absent, the ten lookups before it and the root cast would
      // succeed and the message would end in id/takenImageView.
      id = R.id.bottomLayout;
      ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.captionButton;
      ImageButtonEx captionButton = ViewBindings.findChildViewById(rootView, id);
      if (captionButton == null) {
        break missingId;
      }

      id = R.id.captionView;
      CaptionView captionView = ViewBindings.findChildViewById(rootView, id);
      if (captionView == null) {
        break missingId;
      }

      id = R.id.confirmButton;
      // Material's extended floating action button; its class must match, or the assignment throws
      // ClassCastException.
      ExtendedFloatingActionButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.cropButton;
      ImageButtonEx cropButton = ViewBindings.findChildViewById(rootView, id);
      if (cropButton == null) {
        break missingId;
      }

      id = R.id.deleteButton;
      ImageButtonEx deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.downButton;
      ImageButtonEx downButton = ViewBindings.findChildViewById(rootView, id);
      if (downButton == null) {
        break missingId;
      }

      id = R.id.imagesPreviewAdd;
      ImageButtonEx imagesPreviewAdd = ViewBindings.findChildViewById(rootView, id);
      if (imagesPreviewAdd == null) {
        break missingId;
      }

      id = R.id.imagesPreviewRecyclerView;
      RecyclerView imagesPreviewRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (imagesPreviewRecyclerView == null) {
        break missingId;
      }

      id = R.id.previewCloseButton;
      ImageButtonEx previewCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (previewCloseButton == null) {
        break missingId;
      }

      // The root is cast here, not searched for, so this step can only fail by ClassCastException,
      // never by a break.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.takenImageView;
      ImageViewEx takenImageView = ViewBindings.findChildViewById(rootView, id);
      if (takenImageView == null) {
        break missingId;
      }

      id = R.id.topLayout;
      ConstraintLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.undoButton;
      ImageButtonEx undoButton = ViewBindings.findChildViewById(rootView, id);
      if (undoButton == null) {
        break missingId;
      }

      id = R.id.upButton;
      ImageButtonEx upButton = ViewBindings.findChildViewById(rootView, id);
      if (upButton == null) {
        break missingId;
      }

      // Only reached when none of the fourteen lookups returned null.
      return new ActivityCameraPreviewBinding((ConstraintLayout) rootView, bottomLayout,
          captionButton, captionView, confirmButton, cropButton, deleteButton, downButton,
          imagesPreviewAdd, imagesPreviewRecyclerView, previewCloseButton, root, takenImageView,
          topLayout, undoButton, upButton);
    }
    // getResourceName maps the int id back to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
