/*
 * Binds the main layout, which holds two included sub-layouts and a FocusRememberingFlipper. bind
 * finds each include's top view by ID and hands it to that include's own binding class, then finds
 * the flipper. A missing ID ends in a NullPointerException naming it. Callers reach views inside
 * the includes through the nested binding fields.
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
import com.seldezo.ui.FocusRememberingFlipper;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Wraps only the sub-tree found under connection_status_floating, not the whole main layout.
   */
  @NonNull
  public final ConnectionStatusFloatingBinding connectionStatusFloating;

  @NonNull
  public final ConnectionStatusInlineBinding connectionStatusInline;

  @NonNull
  public final FocusRememberingFlipper flipper;

  private ActivityMainBinding(@NonNull LinearLayout rootView,
      @NonNull ConnectionStatusFloatingBinding connectionStatusFloating,
      @NonNull ConnectionStatusInlineBinding connectionStatusInline,
      @NonNull FocusRememberingFlipper flipper) {
    this.rootView = rootView;
    this.connectionStatusFloating = connectionStatusFloating;
    this.connectionStatusInline = connectionStatusInline;
    this.flipper = flipper;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here; attaching is done separately by
    // addView.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing and reports its ID.
    int id;
    missingId: {
      id = R.id.connection_status_floating;
      View connectionStatusFloating = ViewBindings.findChildViewById(rootView, id);
      if (connectionStatusFloating == null) {
        break missingId;
      }
      // Bound at once on the found view, before the remaining lookups, so the include's layout is
      // walked from that view rather than from rootView.
      ConnectionStatusFloatingBinding binding_connectionStatusFloating = ConnectionStatusFloatingBinding.bind(connectionStatusFloating);

      id = R.id.connection_status_inline;
      View connectionStatusInline = ViewBindings.findChildViewById(rootView, id);
      if (connectionStatusInline == null) {
        break missingId;
      }
      ConnectionStatusInlineBinding binding_connectionStatusInline = ConnectionStatusInlineBinding.bind(connectionStatusInline);

      id = R.id.flipper;
      FocusRememberingFlipper flipper = ViewBindings.findChildViewById(rootView, id);
      if (flipper == null) {
        break missingId;
      }

      return new ActivityMainBinding((LinearLayout) rootView, binding_connectionStatusFloating,
          binding_connectionStatusInline, flipper);
    }
    // id still holds the ID assigned just before the failed lookup. For example, it is
    // R.id.flipper when both includes are present but the flipper is not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
