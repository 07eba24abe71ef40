/*
 * Wraps the overlay_drag_target layout, a ConstraintLayout root with an image, a Space and a text
 * child, in a binding with one field per child. Inflating goes through bind, which finds those
 * children in that order and throws naming the first one missing.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.R;

public final class OverlayDragTargetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView image;

  /**
   * Space draws nothing, yet it is still required; a layout without it fails to bind.
   */
  @NonNull
  public final Space space;

  @NonNull
  public final TextView text;

  private OverlayDragTargetBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView image,
      @NonNull Space space, @NonNull TextView text) {
    this.rootView = rootView;
    this.image = image;
    this.space = space;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OverlayDragTargetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OverlayDragTargetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; a true attachToParent then calls addView on parent, so parent must not
    // be null in that case.
    View root = inflater.inflate(R.layout.overlay_drag_target, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OverlayDragTargetBinding bind(@NonNull View rootView) {
    // On a missing view, break out of the block with its id still set.
    int id;
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded; the root must be a ConstraintLayout for the
      // cast to hold.
      return new OverlayDragTargetBinding((ConstraintLayout) rootView, image, space, text);
    }
    // id is the last one assigned before the break, so it names the missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
