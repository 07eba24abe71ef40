/*
 * Wraps the inflated activity_console_aso_settings layout, a LinearLayout root holding one
 * ComposeView, and exposes that view as a final field. Both inflate overloads end in bind. bind
 * looks the ComposeView up under the root and builds the instance only when it is found; otherwise
 * it throws, naming the missing id.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.R;

public final class ActivityConsoleAsoSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ComposeView activityConsoleAsoSettingsComposeView;

  private ActivityConsoleAsoSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull ComposeView activityConsoleAsoSettingsComposeView) {
    this.rootView = rootView;
    this.activityConsoleAsoSettingsComposeView = activityConsoleAsoSettingsComposeView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConsoleAsoSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConsoleAsoSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater take layout params from the
    // parent, while the actual attaching happens below. A true attachToParent therefore needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_console_aso_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConsoleAsoSettingsBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.activityConsoleAsoSettingsComposeView;
      ComposeView activityConsoleAsoSettingsComposeView = ViewBindings.findChildViewById(rootView, id);
      if (activityConsoleAsoSettingsComposeView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout. Any other root type throws
      // ClassCastException here instead of the missing-view error.
      return new ActivityConsoleAsoSettingsBinding((LinearLayout) rootView,
          activityConsoleAsoSettingsComposeView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
