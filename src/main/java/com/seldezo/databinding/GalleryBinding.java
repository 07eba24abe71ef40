/*
 * Gives direct field access to the nine child views of the gallery layout, whose root is a
 * SlidingFrameLayout. inflate creates the view tree detached, adds it to a parent only when asked,
 * and hands it to bind. bind finds the views in a fixed order and stops at the first missing one
 * with a NullPointerException naming its ID. Otherwise it builds the binding with every field set.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.R;
import com.seldezo.ui.GalleryImageView;
import com.seldezo.ui.SlidingFrameLayout;

/**
 * The private constructor and final fields mean bind is the only way to get an instance, and it
 * checks each view before construction.
 */
public final class GalleryBinding implements ViewBinding {
  @NonNull
  private final SlidingFrameLayout rootView;

  @NonNull
  public final LinearLayout admin;

  @NonNull
  public final Button approve;

  @NonNull
  public final LinearLayout buttons;

  @NonNull
  public final View contactBottomEdge;

  @NonNull
  public final LinearLayout contactParent;

  @NonNull
  public final Button decline;

  @NonNull
  public final View imageBottomEdge;

  @NonNull
  public final GalleryImageView infoIcon;

  @NonNull
  public final View separator;

  private GalleryBinding(@NonNull SlidingFrameLayout rootView, @NonNull LinearLayout admin,
      @NonNull Button approve, @NonNull LinearLayout buttons,
      @NonNull View contactBottomEdge, @NonNull LinearLayout contactParent,
      @NonNull Button decline, @NonNull View imageBottomEdge, @NonNull GalleryImageView infoIcon,
      @NonNull View separator) {
    this.rootView = rootView;
    this.admin = admin;
    this.approve = approve;
    this.buttons = buttons;
    this.contactBottomEdge = contactBottomEdge;
    this.contactParent = contactParent;
    this.decline = decline;
    this.imageBottomEdge = imageBottomEdge;
    this.infoIcon = infoIcon;
    this.separator = separator;
  }

  @Override
  @NonNull
  public SlidingFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GalleryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container, so the caller must attach
    // getRoot() and set params as needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached; the parent only supplies layout params, and attaching, if
    // requested, happens afterwards.
    View root = inflater.inflate(R.layout.gallery, parent, false);
    // Passing true requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GalleryBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      // Lookups run in this order; for example, a layout lacking both approve and decline would
      // report approve, since it is checked earlier.
      id = R.id.admin;
      LinearLayout admin = ViewBindings.findChildViewById(rootView, id);
      if (admin == null) {
        break missingId;
      }

      id = R.id.approve;
      Button approve = ViewBindings.findChildViewById(rootView, id);
      if (approve == null) {
        break missingId;
      }

      id = R.id.buttons;
      LinearLayout buttons = ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
        break missingId;
      }

      id = R.id.contactBottomEdge;
      View contactBottomEdge = ViewBindings.findChildViewById(rootView, id);
      if (contactBottomEdge == null) {
        break missingId;
      }

      id = R.id.contact_parent;
      LinearLayout contactParent = ViewBindings.findChildViewById(rootView, id);
      if (contactParent == null) {
        break missingId;
      }

      id = R.id.decline;
      Button decline = ViewBindings.findChildViewById(rootView, id);
      if (decline == null) {
        break missingId;
      }

      id = R.id.imageBottomEdge;
      View imageBottomEdge = ViewBindings.findChildViewById(rootView, id);
      if (imageBottomEdge == null) {
        break missingId;
      }

      id = R.id.info_icon;
      GalleryImageView infoIcon = ViewBindings.findChildViewById(rootView, id);
      if (infoIcon == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a SlidingFrameLayout; any other type throws
      // ClassCastException.
      return new GalleryBinding((SlidingFrameLayout) rootView, admin, approve, buttons,
          contactBottomEdge, contactParent, decline, imageBottomEdge, infoIcon, separator);
    }
    // Reached only through a break, with id set to the first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
