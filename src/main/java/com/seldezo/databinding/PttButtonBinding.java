/*
 * Binds the ptt_button layout, a RelativeLayout root, to fields for its three contact labels, main
 * and secondary images, mode and name labels, and a name container. inflate creates the tree and
 * hands it to bind, which finds the eight children by id in a fixed order. If all are present it
 * builds the binding; otherwise it throws naming the first id not found. The fields are final and
 * set once, so a binding stays tied to the tree it was made from.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.R;
import com.seldezo.ui.ImageViewEx;

public final class PttButtonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The three contact labels are separate fields with their own ids; each is required, so a layout
   * with fewer fails to bind.
   */
  @NonNull
  public final TextView buttonContact1;

  @NonNull
  public final TextView buttonContact2;

  @NonNull
  public final TextView buttonContact3;

  /**
   * Typed as the app's ImageViewEx, so the view found under this id must be that class or a
   * subclass for the assignment to succeed.
   */
  @NonNull
  public final ImageViewEx buttonImage;

  @NonNull
  public final TextView buttonMode;

  @NonNull
  public final TextView buttonName;

  @NonNull
  public final ImageViewEx buttonSecondaryImage;

  @NonNull
  public final LinearLayout nameLayout;

  private PttButtonBinding(@NonNull RelativeLayout rootView, @NonNull TextView buttonContact1,
      @NonNull TextView buttonContact2, @NonNull TextView buttonContact3,
      @NonNull ImageViewEx buttonImage, @NonNull TextView buttonMode, @NonNull TextView buttonName,
      @NonNull ImageViewEx buttonSecondaryImage, @NonNull LinearLayout nameLayout) {
    this.rootView = rootView;
    this.buttonContact1 = buttonContact1;
    this.buttonContact2 = buttonContact2;
    this.buttonContact3 = buttonContact3;
    this.buttonImage = buttonImage;
    this.buttonMode = buttonMode;
    this.buttonName = buttonName;
    this.buttonSecondaryImage = buttonSecondaryImage;
    this.nameLayout = nameLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PttButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PttButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The root is inflated unattached and added by hand below; with attachToParent true, parent
    // must not be null.
    View root = inflater.inflate(R.layout.ptt_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PttButtonBinding bind(@NonNull View rootView) {
    // On a missing view, break out of the block with its id still set.
    int id;
    // The order here decides the error: with buttonContact1 through buttonImage found and
    // buttonMode missing, id is R.id.buttonMode at the break.
    missingId: {
      id = R.id.buttonContact1;
      TextView buttonContact1 = ViewBindings.findChildViewById(rootView, id);
      if (buttonContact1 == null) {
        break missingId;
      }

      id = R.id.buttonContact2;
      TextView buttonContact2 = ViewBindings.findChildViewById(rootView, id);
      if (buttonContact2 == null) {
        break missingId;
      }

      id = R.id.buttonContact3;
      TextView buttonContact3 = ViewBindings.findChildViewById(rootView, id);
      if (buttonContact3 == null) {
        break missingId;
      }

      id = R.id.buttonImage;
      ImageViewEx buttonImage = ViewBindings.findChildViewById(rootView, id);
      if (buttonImage == null) {
        break missingId;
      }

      id = R.id.buttonMode;
      TextView buttonMode = ViewBindings.findChildViewById(rootView, id);
      if (buttonMode == null) {
        break missingId;
      }

      id = R.id.buttonName;
      TextView buttonName = ViewBindings.findChildViewById(rootView, id);
      if (buttonName == null) {
        break missingId;
      }

      id = R.id.buttonSecondaryImage;
      ImageViewEx buttonSecondaryImage = ViewBindings.findChildViewById(rootView, id);
      if (buttonSecondaryImage == null) {
        break missingId;
      }

      id = R.id.nameLayout;
      LinearLayout nameLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameLayout == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast; all eight children are non-null here.
      return new PttButtonBinding((RelativeLayout) rootView, buttonContact1, buttonContact2,
          buttonContact3, buttonImage, buttonMode, buttonName, buttonSecondaryImage, nameLayout);
    }
    // Only the break paths reach this; the message carries the resource name, not the raw int.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
