/*
 * Wraps the settings_control_notification_volume layout: a LinearLayout root with a title, a label
 * and a SeekBar for the alerts volume. Both inflate overloads inflate the layout, optionally add
 * it to a parent, and call bind. bind finds the three children by id in a fixed order and builds
 * the binding, or throws naming the first missing id.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.R;

public final class SettingsControlNotificationVolumeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView alertsVolumeLabel;

  /**
   * The SeekBar is held as the framework type, so a child of another view type with this id fails
   * the cast inside the lookup instead of returning null.
   */
  @NonNull
  public final SeekBar alertsVolumeSeekBar;

  @NonNull
  public final TextView alertsVolumeTitle;

  private SettingsControlNotificationVolumeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView alertsVolumeLabel, @NonNull SeekBar alertsVolumeSeekBar,
      @NonNull TextView alertsVolumeTitle) {
    this.rootView = rootView;
    this.alertsVolumeLabel = alertsVolumeLabel;
    this.alertsVolumeSeekBar = alertsVolumeSeekBar;
    this.alertsVolumeTitle = alertsVolumeTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsControlNotificationVolumeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsControlNotificationVolumeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root parent-based layout params without
    // adding it. attachToParent then triggers addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.settings_control_notification_volume, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsControlNotificationVolumeBinding bind(@NonNull View rootView) {
    // On the first missing child view, breaks out with its id left in {@code id}.
    int id;
    missingId: {
      // The lookup order is label, seek bar, title. A layout lacking both the seek bar and the
      // title reports only the seek bar id.
      id = R.id.alertsVolumeLabel;
      TextView alertsVolumeLabel = ViewBindings.findChildViewById(rootView, id);
      if (alertsVolumeLabel == null) {
        break missingId;
      }

      id = R.id.alertsVolumeSeekBar;
      SeekBar alertsVolumeSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (alertsVolumeSeekBar == null) {
        break missingId;
      }

      id = R.id.alertsVolumeTitle;
      TextView alertsVolumeTitle = ViewBindings.findChildViewById(rootView, id);
      if (alertsVolumeTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException after all three
      // children were found.
      return new SettingsControlNotificationVolumeBinding((LinearLayout) rootView,
          alertsVolumeLabel, alertsVolumeSeekBar, alertsVolumeTitle);
    }
    // The message gives the full resource name for the id, not its int value, so the missing view
    // can be traced to its layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
