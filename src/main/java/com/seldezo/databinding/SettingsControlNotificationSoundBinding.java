/*
 * Wraps the settings_control_notification_sound layout, a LinearLayout root holding a divider, a
 * RadioButton and a TextView. Each inflate overload ends in bind, which looks up the three
 * children by id in order. bind either builds the binding from them or throws, naming the first
 * one it could not find.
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

public final class SettingsControlNotificationSoundBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The divider is typed as plain View, so its lookup cannot fail on type, only on absence.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final RadioButton radio;

  @NonNull
  public final TextView text;

  private SettingsControlNotificationSoundBinding(@NonNull LinearLayout rootView,
      @NonNull View divider, @NonNull RadioButton radio, @NonNull TextView text) {
    this.rootView = rootView;
    this.divider = divider;
    this.radio = radio;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsControlNotificationSoundBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload has no parent, so the root gets no container layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsControlNotificationSoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.settings_control_notification_sound, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsControlNotificationSoundBinding bind(@NonNull View rootView) {
    // On the first missing child view, breaks out with its id left in {@code id}.
    int id;
    missingId: {
      // The order is divider, radio, text. A layout missing both radio and text reports radio in
      // the exception.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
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

      // The cast requires a LinearLayout root. A root of another type throws ClassCastException
      // even when all three children exist.
      return new SettingsControlNotificationSoundBinding((LinearLayout) rootView, divider, radio,
          text);
    }
    // id still holds the lookup that failed, because each break happens right after its own id is
    // assigned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
