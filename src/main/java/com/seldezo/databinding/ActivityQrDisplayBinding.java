/*
 * Collects the views of the activity_qr_display layout under a LinearLayout root: a description
 * TextView, an ImageView, a RoundedFrameLayout, a Button and a ScrollViewEx. Both inflate
 * overloads inflate the layout and delegate to bind. bind checks all five ids and returns a
 * binding only when each one was found; otherwise it throws with the first missing id's resource
 * name.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.R;
import com.seldezo.ui.RoundedFrameLayout;
import com.seldezo.ui.ScrollViewEx;

public final class ActivityQrDisplayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final RoundedFrameLayout qrCodeWrapper;

  @NonNull
  public final Button qrDisplaySaveImage;

  @NonNull
  public final ScrollViewEx scroll;

  private ActivityQrDisplayBinding(@NonNull LinearLayout rootView, @NonNull TextView description,
      @NonNull ImageView imageView, @NonNull RoundedFrameLayout qrCodeWrapper,
      @NonNull Button qrDisplaySaveImage, @NonNull ScrollViewEx scroll) {
    this.rootView = rootView;
    this.description = description;
    this.imageView = imageView;
    this.qrCodeWrapper = qrCodeWrapper;
    this.qrDisplaySaveImage = qrDisplaySaveImage;
    this.scroll = scroll;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Single-argument form: no parent and no attachment, so the returned root has no layout
   * parameters from a container.
   */
  @NonNull
  public static ActivityQrDisplayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQrDisplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_qr_display, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Because ViewBindings.findChildViewById searches below rootView, the ids may sit at any depth;
   * scroll and qr_code_wrapper, for example, need not be direct children. Only their presence is
   * checked, and the lookup order decides which id the exception names.
   */
  @NonNull
  public static ActivityQrDisplayBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.qr_code_wrapper;
      RoundedFrameLayout qrCodeWrapper = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeWrapper == null) {
        break missingId;
      }

      id = R.id.qr_display_save_image;
      Button qrDisplaySaveImage = ViewBindings.findChildViewById(rootView, id);
      if (qrDisplaySaveImage == null) {
        break missingId;
      }

      id = R.id.scroll;
      ScrollViewEx scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      return new ActivityQrDisplayBinding((LinearLayout) rootView, description, imageView,
          qrCodeWrapper, qrDisplaySaveImage, scroll);
    }
    // Only reached through a break, so id names the lookup that failed; for example, it is
    // R.id.scroll when the first four succeeded but scroll did not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
