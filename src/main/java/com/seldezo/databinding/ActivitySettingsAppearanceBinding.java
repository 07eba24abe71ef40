/*
 * Holds direct references to the eight controls of the appearance settings screen: an orientation
 * switch, a font boost seek bar with a title and a gain label, and language and theme spinners,
 * each with a title. inflate creates the view tree from the layout resource and delegates to bind.
 * bind resolves each id with ViewBindings.findChildViewById and constructs the binding only after
 * every lookup succeeds. Callers take the whole tree through getRoot and read the public fields
 * directly; the only state is these final references.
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
import com.seldezo.ui.SpinnerEx;
import com.seldezo.ui.SwitchEx;

public final class ActivitySettingsAppearanceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwitchEx fixedOrientationSwitch;

  @NonNull
  public final TextView fontBoostGainLabel;

  @NonNull
  public final SeekBar fontBoostSeekBar;

  @NonNull
  public final TextView fontBoostTitle;

  @NonNull
  public final SpinnerEx languageSpinner;

  @NonNull
  public final TextView languageTitle;

  @NonNull
  public final SpinnerEx themeSpinner;

  @NonNull
  public final TextView themeTitle;

  private ActivitySettingsAppearanceBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchEx fixedOrientationSwitch, @NonNull TextView fontBoostGainLabel,
      @NonNull SeekBar fontBoostSeekBar, @NonNull TextView fontBoostTitle,
      @NonNull SpinnerEx languageSpinner, @NonNull TextView languageTitle,
      @NonNull SpinnerEx themeSpinner, @NonNull TextView themeTitle) {
    this.rootView = rootView;
    this.fixedOrientationSwitch = fixedOrientationSwitch;
    this.fontBoostGainLabel = fontBoostGainLabel;
    this.fontBoostSeekBar = fontBoostSeekBar;
    this.fontBoostTitle = fontBoostTitle;
    this.languageSpinner = languageSpinner;
    this.languageTitle = languageTitle;
    this.themeSpinner = themeSpinner;
    this.themeTitle = themeTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout that bind received, so this is the view to hand to
    // setContentView or add to a container.
    return rootView;
  }

  @NonNull
  public static ActivitySettingsAppearanceBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsAppearanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attachToRoot to false lets the root pick up layout params
    // without being attached twice. When attachToParent is true, parent must be non-null for the
    // addView call.
    View root = inflater.inflate(R.layout.activity_settings_appearance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsAppearanceBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    // The eight lookups run in field order. The first one that returns null leaves the block with
    // id still holding that lookup's id. For example, if a layout lacks only languageSpinner, the
    // first four lookups succeed and the exception names languageSpinner.
    missingId: {
      id = R.id.fixedOrientationSwitch;
      SwitchEx fixedOrientationSwitch = ViewBindings.findChildViewById(rootView, id);
      if (fixedOrientationSwitch == null) {
        break missingId;
      }

      id = R.id.fontBoostGainLabel;
      TextView fontBoostGainLabel = ViewBindings.findChildViewById(rootView, id);
      if (fontBoostGainLabel == null) {
        break missingId;
      }

      id = R.id.fontBoostSeekBar;
      SeekBar fontBoostSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (fontBoostSeekBar == null) {
        break missingId;
      }

      id = R.id.fontBoostTitle;
      TextView fontBoostTitle = ViewBindings.findChildViewById(rootView, id);
      if (fontBoostTitle == null) {
        break missingId;
      }

      id = R.id.languageSpinner;
      SpinnerEx languageSpinner = ViewBindings.findChildViewById(rootView, id);
      if (languageSpinner == null) {
        break missingId;
      }

      id = R.id.languageTitle;
      TextView languageTitle = ViewBindings.findChildViewById(rootView, id);
      if (languageTitle == null) {
        break missingId;
      }

      id = R.id.themeSpinner;
      SpinnerEx themeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (themeSpinner == null) {
        break missingId;
      }

      id = R.id.themeTitle;
      TextView themeTitle = ViewBindings.findChildViewById(rootView, id);
      if (themeTitle == null) {
        break missingId;
      }

      // The cast only succeeds when the layout root is a LinearLayout; any other root throws
      // ClassCastException before the binding exists.
      return new ActivitySettingsAppearanceBinding((LinearLayout) rootView, fixedOrientationSwitch,
          fontBoostGainLabel, fontBoostSeekBar, fontBoostTitle, languageSpinner, languageTitle,
          themeSpinner, themeTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message. It
    // throws Resources.NotFoundException if the id is not among the app's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
