/*
 * Wraps the settings_control_spinner layout, a LinearLayout root with a SpinnerEx and a TextView
 * title. Each inflate overload passes its inflated root to bind, which finds the spinner and then
 * the title by id. If either is missing, bind throws naming the first missing one; otherwise it
 * returns the binding.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.R;
import com.seldezo.ui.SpinnerEx;

public final class SettingsControlSpinnerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Held as SpinnerEx, so a child with the spinner id of another view type fails the cast in the
   * lookup.
   */
  @NonNull
  public final SpinnerEx spinner;

  @NonNull
  public final TextView title;

  private SettingsControlSpinnerBinding(@NonNull LinearLayout rootView,
      @NonNull SpinnerEx spinner, @NonNull TextView title) {
    this.rootView = rootView;
    this.spinner = spinner;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsControlSpinnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsControlSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only sets the root's layout params. attachToParent then
    // adds the root, and parent must not be null in that case.
    View root = inflater.inflate(R.layout.settings_control_spinner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsControlSpinnerBinding bind(@NonNull View rootView) {
    // On the first missing child view, breaks out with its id left in {@code id}.
    int id;
    missingId: {
      // The spinner is looked up before the title, so a layout missing both reports the spinner
      // id.
      id = R.id.spinner;
      SpinnerEx spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException after both
      // children were found.
      return new SettingsControlSpinnerBinding((LinearLayout) rootView, spinner, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
