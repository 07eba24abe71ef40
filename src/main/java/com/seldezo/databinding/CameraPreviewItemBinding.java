/*
 * Binds the camera_preview_item layout, a RoundedFrameLayout root with an image and a selector
 * view. inflate builds the tree without attaching it, adds it to a parent only when asked, and
 * then passes it to bind. bind requires both children and throws on the first one missing, so a
 * returned binding always holds both views.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.R;
import com.seldezo.ui.RoundedFrameLayout;

public final class CameraPreviewItemBinding implements ViewBinding {
  @NonNull
  private final RoundedFrameLayout rootView;

  @NonNull
  public final ImageView cameraPreviewItemImage;

  /**
   * Declared as plain View, so any view class carrying this id passes the lookup.
   */
  @NonNull
  public final View cameraPreviewItemSelector;

  private CameraPreviewItemBinding(@NonNull RoundedFrameLayout rootView,
      @NonNull ImageView cameraPreviewItemImage, @NonNull View cameraPreviewItemSelector) {
    this.rootView = rootView;
    this.cameraPreviewItemImage = cameraPreviewItemImage;
    this.cameraPreviewItemSelector = cameraPreviewItemSelector;
  }

  @Override
  @NonNull
  public RoundedFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraPreviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraPreviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is this item's own root, which bind casts to
    // RoundedFrameLayout.
    View root = inflater.inflate(R.layout.camera_preview_item, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent; otherwise this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraPreviewItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block and is reported by its id.
    int id;
    // The image is checked before the selector. If both are missing, id still holds
    // R.id.cameraPreviewItemImage at the break, so only the image is reported.
    missingId: {
      id = R.id.cameraPreviewItemImage;
      ImageView cameraPreviewItemImage = ViewBindings.findChildViewById(rootView, id);
      if (cameraPreviewItemImage == null) {
        break missingId;
      }

      id = R.id.cameraPreviewItemSelector;
      View cameraPreviewItemSelector = ViewBindings.findChildViewById(rootView, id);
      if (cameraPreviewItemSelector == null) {
        break missingId;
      }

      // The root cast happens after both lookups succeed; a root of another type throws
      // ClassCastException here.
      return new CameraPreviewItemBinding((RoundedFrameLayout) rootView, cameraPreviewItemImage,
          cameraPreviewItemSelector);
    }
    // If the id has no resource entry, getResourceName throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
