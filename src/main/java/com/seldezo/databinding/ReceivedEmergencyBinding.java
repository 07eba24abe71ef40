/*
 * Wraps the received_emergency layout, a LinearLayout root holding an ImageButtonEx pin and two
 * TextViewEx labels, in an object whose public final fields point straight at those views. Both
 * inflate overloads end in bind, which is also the entry point for a view that was already
 * inflated. bind looks up every child by id and either builds the binding or throws, naming the
 * first id it could not find.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.R;
import com.seldezo.ui.ImageButtonEx;
import com.seldezo.ui.TextViewEx;

public final class ReceivedEmergencyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButtonEx locationPin;

  @NonNull
  public final TextViewEx locationText;

  @NonNull
  public final TextViewEx nameText;

  private ReceivedEmergencyBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButtonEx locationPin, @NonNull TextViewEx locationText,
      @NonNull TextViewEx nameText) {
    this.rootView = rootView;
    this.locationPin = locationPin;
    this.locationText = locationText;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReceivedEmergencyBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReceivedEmergencyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params from
    // parent without adding it, so attaching is left to the next lines. When attachToParent is
    // true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.received_emergency, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReceivedEmergencyBinding bind(@NonNull View rootView) {
    // On the first missing child view, breaks out with its id left in {@code id}.
    int id;
    missingId: {
      // The lookups run in this fixed order. If both locationText and nameText are missing, the
      // exception names locationText only.
      id = R.id.locationPin;
      ImageButtonEx locationPin = ViewBindings.findChildViewById(rootView, id);
      if (locationPin == null) {
        break missingId;
      }

      id = R.id.locationText;
      TextViewEx locationText = ViewBindings.findChildViewById(rootView, id);
      if (locationText == null) {
        break missingId;
      }

      id = R.id.nameText;
      TextViewEx nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless rootView is a LinearLayout, so bind needs the
      // layout's root, not one of its children.
      return new ReceivedEmergencyBinding((LinearLayout) rootView, locationPin, locationText,
          nameText);
    }
    // getResourceName turns the int id into its full package:type/entry name, so the message says
    // which view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
