/*
 * Binds the activity_location layout. Its LinearLayout root holds a ComposeView tab area, a map
 * view, a status layout with its text and a link text view. bind looks up five children in a fixed
 * order, stops at the first one missing, and also exposes the root under a second field. inflate
 * produces the tree and calls bind.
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
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.R;
import com.seldezo.ui.MapViewEx;

public final class ActivityLocationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ComposeView composeTabView;

  @NonNull
  public final TextView googlePlayServicesLink;

  /**
   * The root itself, not a child. bind assigns it by casting rootView, so it and getRoot return
   * the same object.
   */
  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final RelativeLayout mapStatusLayout;

  @NonNull
  public final TextView mapStatusTextView;

  @NonNull
  public final MapViewEx mapView;

  private ActivityLocationBinding(@NonNull LinearLayout rootView,
      @NonNull ComposeView composeTabView, @NonNull TextView googlePlayServicesLink,
      @NonNull LinearLayout linearLayout, @NonNull RelativeLayout mapStatusLayout,
      @NonNull TextView mapStatusTextView, @NonNull MapViewEx mapView) {
    this.rootView = rootView;
    this.composeTabView = composeTabView;
    this.googlePlayServicesLink = googlePlayServicesLink;
    this.linearLayout = linearLayout;
    this.mapStatusLayout = mapStatusLayout;
    this.mapStatusTextView = mapStatusTextView;
    this.mapView = mapView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the layout root, not the parent, is returned. The root is
    // added by hand only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLocationBinding bind(@NonNull View rootView) {
    // Tracks the id of the current lookup for the error message. The order is composeTabView,
    // googlePlayServicesLink, mapStatusLayout, mapStatusTextView, mapView, so if the last two are
    // both missing only mapStatusTextView is reported.
    int id;
    missingId: {
      id = R.id.composeTabView;
      ComposeView composeTabView = ViewBindings.findChildViewById(rootView, id);
      if (composeTabView == null) {
        break missingId;
      }

      id = R.id.googlePlayServicesLink;
      TextView googlePlayServicesLink = ViewBindings.findChildViewById(rootView, id);
      if (googlePlayServicesLink == null) {
        break missingId;
      }

      // A cast rather than a lookup, so it never breaks out. It leaves id at
      // googlePlayServicesLink, and every later break reassigns id first.
      LinearLayout linearLayout = (LinearLayout) rootView;

      id = R.id.mapStatusLayout;
      RelativeLayout mapStatusLayout = ViewBindings.findChildViewById(rootView, id);
      if (mapStatusLayout == null) {
        break missingId;
      }

      id = R.id.mapStatusTextView;
      TextView mapStatusTextView = ViewBindings.findChildViewById(rootView, id);
      if (mapStatusTextView == null) {
        break missingId;
      }

      id = R.id.mapView;
      MapViewEx mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      // rootView and linearLayout refer to the same view.
      return new ActivityLocationBinding((LinearLayout) rootView, composeTabView,
          googlePlayServicesLink, linearLayout, mapStatusLayout, mapStatusTextView, mapView);
    }
    // Reached only after a break; getResourceName turns the id of the first missing child into its
    // full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
