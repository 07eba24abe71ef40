/*
 * Wraps the settings_control_switch layout in typed fields. inflate creates the view tree, can add
 * it to a parent, and hands the root to bind. bind looks up the divider and the switch by id and
 * stores them with the LinearLayout root, so callers reach those views directly instead of
 * searching each time.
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
import com.seldezo.ui.SwitchEx;

public final class SettingsControlSwitchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final SwitchEx switchControl;

  private SettingsControlSwitchBinding(@NonNull LinearLayout rootView, @NonNull View divider,
      @NonNull SwitchEx switchControl) {
    this.rootView = rootView;
    this.divider = divider;
    this.switchControl = switchControl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsControlSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsControlSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout's own root rather than the parent, and
    // bind needs that root; the attach step is done by hand afterwards.
    View root = inflater.inflate(R.layout.settings_control_switch, parent, false);
    if (attachToParent) {
      // When attachToParent is true the parent must not be null, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsControlSwitchBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.switch_control;
      SwitchEx switchControl = ViewBindings.findChildViewById(rootView, id);
      if (switchControl == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new SettingsControlSwitchBinding((LinearLayout) rootView, divider, switchControl);
    }
    // id still holds the last id tried, so if the divider is found but the switch is not, the
    // message names switch_control.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
