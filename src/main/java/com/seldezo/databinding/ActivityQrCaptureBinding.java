/*
 * Gives typed access to the views of the activity_qr_capture layout, all under a FrameLayout root:
 * a CameraSurfaceView, a ViewfinderView, two TextViews and a LinearLayout. Callers inflate through
 * either inflate overload or hand an existing root to bind, and every path ends in bind. bind
 * resolves the five views by id and then either builds the binding through the private constructor
 * or throws with the name of the first id not found.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.R;
import com.seldezo.ui.CameraSurfaceView;
import com.seldezo.ui.qrcode.ViewfinderView;

public final class ActivityQrCaptureBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CameraSurfaceView previewView;

  @NonNull
  public final TextView resultDescription;

  @NonNull
  public final LinearLayout resultView;

  @NonNull
  public final TextView statusView;

  @NonNull
  public final ViewfinderView viewfinderView;

  private ActivityQrCaptureBinding(@NonNull FrameLayout rootView,
      @NonNull CameraSurfaceView previewView, @NonNull TextView resultDescription,
      @NonNull LinearLayout resultView, @NonNull TextView statusView,
      @NonNull ViewfinderView viewfinderView) {
    this.rootView = rootView;
    this.previewView = previewView;
    this.resultDescription = resultDescription;
    this.resultView = resultView;
    this.statusView = statusView;
    this.viewfinderView = viewfinderView;
  }

  /**
   * Returns FrameLayout rather than View because this layout's root is a FrameLayout; bind casts
   * the root to that type.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQrCaptureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing attachToParent as true with a null parent throws at addView; with false, the returned
   * root is detached and the caller must place it.
   */
  @NonNull
  public static ActivityQrCaptureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_qr_capture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQrCaptureBinding bind(@NonNull View rootView) {
    int id;
    // The ids here use underscore names such as preview_view, while the fields use camel case;
    // each lookup pairs one id with one field, and the first null result breaks to the error path
    // with id still set to that id.
    missingId: {
      id = R.id.preview_view;
      CameraSurfaceView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.result_description;
      TextView resultDescription = ViewBindings.findChildViewById(rootView, id);
      if (resultDescription == null) {
        break missingId;
      }

      id = R.id.result_view;
      LinearLayout resultView = ViewBindings.findChildViewById(rootView, id);
      if (resultView == null) {
        break missingId;
      }

      id = R.id.status_view;
      TextView statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      id = R.id.viewfinder_view;
      ViewfinderView viewfinderView = ViewBindings.findChildViewById(rootView, id);
      if (viewfinderView == null) {
        break missingId;
      }

      return new ActivityQrCaptureBinding((FrameLayout) rootView, previewView, resultDescription,
          resultView, statusView, viewfinderView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
