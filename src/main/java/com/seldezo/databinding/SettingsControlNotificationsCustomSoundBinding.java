/*
 * Wraps the settings_control_notifications_custom_sound layout, a LinearLayout root holding a
 * divider, an error TextView, a RadioButton and a text TextView. bind looks up the four children
 * in order and builds the binding from them, or throws with the first missing id's resource name.
 * Both inflate overloads reach bind after inflating and optionally attaching.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.R;

public final class SettingsControlNotificationsCustomSoundBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View divider;

  /**
   * errorText is the only child that distinguishes this layout from the notification sound layout,
   * which has the other three ids.
   */
  @NonNull
  public final TextView errorText;

  @NonNull
  public final RadioButton radio;

  @NonNull
  public final TextView text;

  private SettingsControlNotificationsCustomSoundBinding(@NonNull LinearLayout rootView,
      @NonNull View divider, @NonNull TextView errorText, @NonNull RadioButton radio,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.divider = divider;
    this.errorText = errorText;
    this.radio = radio;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsControlNotificationsCustomSoundBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root has no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsControlNotificationsCustomSoundBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.settings_control_notifications_custom_sound, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsControlNotificationsCustomSoundBinding bind(@NonNull View rootView) {
    // On the first missing child view, breaks out with its id left in {@code id}.
    int id;
    missingId: {
      // divider, radio and text share ids with other layouts, but each search is limited to views
      // under rootView, so they do not clash.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The lookups run in the order divider, error_text, radio, text. If both error_text and text
      // are missing, the exception names error_text.
      id = R.id.error_text;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.radio;
      RadioButton radio = ViewBindings.findChildViewById(rootView, id);
      if (radio == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // All four children were found, but this cast still throws ClassCastException unless the
      // root is a LinearLayout.
      return new SettingsControlNotificationsCustomSoundBinding((LinearLayout) rootView, divider,
          errorText, radio, text);
    }
    // Reached only by a break, so id names exactly the child that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
