/*
 * Wraps the settings_control_notification layout: a LinearLayout root with a label, a custom sound
 * text, details, sound and vibrate image buttons, and a divider. bind looks up all six children by
 * id in a fixed order and stops at the first one missing, throwing with that id's resource name.
 * When all six are found, they go to the private constructor, so every field of a returned binding
 * refers to a real view. Both inflate overloads inflate the layout, optionally add it to a parent,
 * and then call bind.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.R;

public final class SettingsControlNotificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView customSoundText;

  @NonNull
  public final ImageButton detailsButton;

  /**
   * The divider is typed as plain View, so any view type carrying the divider id passes the lookup
   * without a cast failure.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView settingLabel;

  @NonNull
  public final ImageButton soundButton;

  @NonNull
  public final ImageButton vibrateButton;

  private SettingsControlNotificationBinding(@NonNull LinearLayout rootView,
      @NonNull TextView customSoundText, @NonNull ImageButton detailsButton,
      @NonNull View divider, @NonNull TextView settingLabel, @NonNull ImageButton soundButton,
      @NonNull ImageButton vibrateButton) {
    this.rootView = rootView;
    this.customSoundText = customSoundText;
    this.detailsButton = detailsButton;
    this.divider = divider;
    this.settingLabel = settingLabel;
    this.soundButton = soundButton;
    this.vibrateButton = vibrateButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsControlNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsControlNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that parent only contributes layout params. attachToParent then
    // adds the root to parent, which must be non-null in that case.
    View root = inflater.inflate(R.layout.settings_control_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsControlNotificationBinding bind(@NonNull View rootView) {
    // On the first missing child view, breaks out with its id left in {@code id}.
    int id;
    missingId: {
      // The six lookups run in this order. A layout lacking both details_button and vibrate_button
      // reports details_button only, and later children are not looked up once one is missing.
      id = R.id.custom_sound_text;
      TextView customSoundText = ViewBindings.findChildViewById(rootView, id);
      if (customSoundText == null) {
        break missingId;
      }

      id = R.id.details_button;
      ImageButton detailsButton = ViewBindings.findChildViewById(rootView, id);
      if (detailsButton == null) {
        break missingId;
      }

      id = R.id.divider;
      // Because the target type is View, this lookup fails only when no child has the divider id,
      // never because of the view's type.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.setting_label;
      TextView settingLabel = ViewBindings.findChildViewById(rootView, id);
      if (settingLabel == null) {
        break missingId;
      }

      id = R.id.sound_button;
      ImageButton soundButton = ViewBindings.findChildViewById(rootView, id);
      if (soundButton == null) {
        break missingId;
      }

      id = R.id.vibrate_button;
      ImageButton vibrateButton = ViewBindings.findChildViewById(rootView, id);
      if (vibrateButton == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast; the fields are set once here and never
      // change afterwards.
      return new SettingsControlNotificationBinding((LinearLayout) rootView, customSoundText,
          detailsButton, divider, settingLabel, soundButton, vibrateButton);
    }
    // Control reaches this point only through a break, so id holds the last id tried, which is the
    // one that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
