/*
 * Wraps an inflated contact_map layout whose LinearLayout root must contain two specific
 * descendants. inflate always ends in bind, and bind either returns an instance with both
 * references set or throws naming the missing ID.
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
import com.seldezo.ui.RoundedFrameLayout;

public final class ContactMapBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundedFrameLayout markerRoundedFrameLayout;

  @NonNull
  public final LinearLayout markerRoundedLinearLayout;

  private ContactMapBinding(@NonNull LinearLayout rootView,
      @NonNull RoundedFrameLayout markerRoundedFrameLayout,
      @NonNull LinearLayout markerRoundedLinearLayout) {
    this.rootView = rootView;
    this.markerRoundedFrameLayout = markerRoundedFrameLayout;
    this.markerRoundedLinearLayout = markerRoundedLinearLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactMapBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without container layout params and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by the explicit addView instead of the inflater, and it requires a
    // non-null parent when true.
    View root = inflater.inflate(R.layout.contact_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactMapBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each search, so a break leaves it naming whichever of the two views was
      // missing first.
      id = R.id.markerRoundedFrameLayout;
      RoundedFrameLayout markerRoundedFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (markerRoundedFrameLayout == null) {
        break missingId;
      }

      id = R.id.markerRoundedLinearLayout;
      LinearLayout markerRoundedLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (markerRoundedLinearLayout == null) {
        break missingId;
      }

      // The root cast happens only after both lookups pass, so a non-LinearLayout root throws
      // ClassCastException here rather than earlier.
      return new ContactMapBinding((LinearLayout) rootView, markerRoundedFrameLayout,
          markerRoundedLinearLayout);
    }
    // For example, if markerRoundedFrameLayout is present but markerRoundedLinearLayout is not,
    // the message ends with the latter's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
