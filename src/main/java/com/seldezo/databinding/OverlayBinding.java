/*
 * Binds the overlay layout, whose root is an OverlayButton, to fields for its four children.
 * inflate builds the tree and passes it to bind, which looks the children up by id in order. bind
 * stops at the first child that is absent and throws with that id's resource name; otherwise it
 * returns a binding holding them all.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.R;
import com.seldezo.ui.ImageButtonEx;
import com.seldezo.ui.overlay.OverlayButton;

public final class OverlayBinding implements ViewBinding {
  @NonNull
  private final OverlayButton rootView;

  @NonNull
  public final ImageButtonEx button;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView iconBack;

  @NonNull
  public final TextView text;

  private OverlayBinding(@NonNull OverlayButton rootView, @NonNull ImageButtonEx button,
      @NonNull ImageView icon, @NonNull ImageView iconBack, @NonNull TextView text) {
    this.rootView = rootView;
    this.button = button;
    this.icon = icon;
    this.iconBack = iconBack;
    this.text = text;
  }

  @Override
  @NonNull
  public OverlayButton getRoot() {
    return rootView;
  }

  @NonNull
  public static OverlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OverlayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates without attaching, so parent only supplies layout params; the next lines attach
    // when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.overlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OverlayBinding bind(@NonNull View rootView) {
    // On a missing view, break out of the block with its id still set.
    int id;
    // The order of lookups sets which id is reported: with button and icon present but icon_back
    // absent, the message names icon_back even if text is missing too.
    missingId: {
      id = R.id.button;
      ImageButtonEx button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.icon_back;
      ImageView iconBack = ViewBindings.findChildViewById(rootView, id);
      if (iconBack == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The root itself must be an OverlayButton, or this cast fails with ClassCastException.
      return new OverlayBinding((OverlayButton) rootView, button, icon, iconBack, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
