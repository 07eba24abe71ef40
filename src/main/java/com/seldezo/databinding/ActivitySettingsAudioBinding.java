/*
 * Binds the audio settings layout to seventeen typed fields. These are an auto volume group (a
 * container, a switch, a seek bar and two image views); playback and recording groups, each with
 * an AGC switch, a gain seek bar, a gain label and a title; a legacy Bluetooth spinner with its
 * title; and noise suppression and smart Bluetooth switches. inflate creates the tree from the
 * layout resource and passes it to bind. bind looks up every id in turn before calling the private
 * constructor. A binding therefore exists only when all seventeen views are found; otherwise bind
 * throws with the name of the first missing id.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

public final class ActivitySettingsAudioBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView autoVolumeLeft;

  @NonNull
  public final ImageView autoVolumeRight;

  /**
   * Unlike most fields here, this one is a container typed as LinearLayout, so bind needs the view
   * under its id to be a LinearLayout.
   */
  @NonNull
  public final LinearLayout autoVolumeSection;

  @NonNull
  public final SeekBar autoVolumeSeekBar;

  @NonNull
  public final SwitchEx autoVolumeSwitch;

  @NonNull
  public final SpinnerEx legacyBluetoothSpinner;

  @NonNull
  public final TextView legacyBluetoothTitle;

  @NonNull
  public final SwitchEx noiseSuppressionSwitch;

  @NonNull
  public final SwitchEx playbackAgcSwitch;

  @NonNull
  public final TextView playbackGainLabel;

  @NonNull
  public final SeekBar playbackGainSeekBar;

  @NonNull
  public final TextView playbackTitle;

  @NonNull
  public final SwitchEx recordingAgcSwitch;

  @NonNull
  public final TextView recordingGainLabel;

  @NonNull
  public final SeekBar recordingGainSeekBar;

  @NonNull
  public final TextView recordingTitle;

  @NonNull
  public final SwitchEx smartBluetoothSwitch;

  private ActivitySettingsAudioBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView autoVolumeLeft, @NonNull ImageView autoVolumeRight,
      @NonNull LinearLayout autoVolumeSection, @NonNull SeekBar autoVolumeSeekBar,
      @NonNull SwitchEx autoVolumeSwitch, @NonNull SpinnerEx legacyBluetoothSpinner,
      @NonNull TextView legacyBluetoothTitle, @NonNull SwitchEx noiseSuppressionSwitch,
      @NonNull SwitchEx playbackAgcSwitch, @NonNull TextView playbackGainLabel,
      @NonNull SeekBar playbackGainSeekBar, @NonNull TextView playbackTitle,
      @NonNull SwitchEx recordingAgcSwitch, @NonNull TextView recordingGainLabel,
      @NonNull SeekBar recordingGainSeekBar, @NonNull TextView recordingTitle,
      @NonNull SwitchEx smartBluetoothSwitch) {
    this.rootView = rootView;
    this.autoVolumeLeft = autoVolumeLeft;
    this.autoVolumeRight = autoVolumeRight;
    this.autoVolumeSection = autoVolumeSection;
    this.autoVolumeSeekBar = autoVolumeSeekBar;
    this.autoVolumeSwitch = autoVolumeSwitch;
    this.legacyBluetoothSpinner = legacyBluetoothSpinner;
    this.legacyBluetoothTitle = legacyBluetoothTitle;
    this.noiseSuppressionSwitch = noiseSuppressionSwitch;
    this.playbackAgcSwitch = playbackAgcSwitch;
    this.playbackGainLabel = playbackGainLabel;
    this.playbackGainSeekBar = playbackGainSeekBar;
    this.playbackTitle = playbackTitle;
    this.recordingAgcSwitch = recordingAgcSwitch;
    this.recordingGainLabel = recordingGainLabel;
    this.recordingGainSeekBar = recordingGainSeekBar;
    this.recordingTitle = recordingTitle;
    this.smartBluetoothSwitch = smartBluetoothSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout root passed to bind, which holds every view referenced by the
    // fields.
    return rootView;
  }

  @NonNull
  public static ActivitySettingsAudioBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root has no container layout params and the caller attaches
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for layout params because attachToRoot is false. The explicit
    // addView then attaches the root, so a true attachToParent with a null parent fails there.
    View root = inflater.inflate(R.layout.activity_settings_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsAudioBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    // The lookups run in the same order as the constructor parameters. Each null result breaks out
    // with id still naming that view, so only the first missing view is reported. For example, a
    // layout that lacks both playbackTitle and smartBluetoothSwitch reports playbackTitle.
    missingId: {
      id = R.id.autoVolumeLeft;
      // findChildViewById returns a generic type, so this assignment casts the found view. If the
      // layout puts a different view class under this id, bind fails with ClassCastException
      // instead of the missing-view exception.
      ImageView autoVolumeLeft = ViewBindings.findChildViewById(rootView, id);
      if (autoVolumeLeft == null) {
        break missingId;
      }

      id = R.id.autoVolumeRight;
      ImageView autoVolumeRight = ViewBindings.findChildViewById(rootView, id);
      if (autoVolumeRight == null) {
        break missingId;
      }

      id = R.id.autoVolumeSection;
      // This lookup gets the container itself; its children are reached through their own lookups,
      // not through this field.
      LinearLayout autoVolumeSection = ViewBindings.findChildViewById(rootView, id);
      if (autoVolumeSection == null) {
        break missingId;
      }

      id = R.id.autoVolumeSeekBar;
      SeekBar autoVolumeSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (autoVolumeSeekBar == null) {
        break missingId;
      }

      id = R.id.autoVolumeSwitch;
      SwitchEx autoVolumeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (autoVolumeSwitch == null) {
        break missingId;
      }

      id = R.id.legacyBluetoothSpinner;
      SpinnerEx legacyBluetoothSpinner = ViewBindings.findChildViewById(rootView, id);
      if (legacyBluetoothSpinner == null) {
        break missingId;
      }

      id = R.id.legacyBluetoothTitle;
      TextView legacyBluetoothTitle = ViewBindings.findChildViewById(rootView, id);
      if (legacyBluetoothTitle == null) {
        break missingId;
      }

      id = R.id.noiseSuppressionSwitch;
      SwitchEx noiseSuppressionSwitch = ViewBindings.findChildViewById(rootView, id);
      if (noiseSuppressionSwitch == null) {
        break missingId;
      }

      id = R.id.playbackAgcSwitch;
      SwitchEx playbackAgcSwitch = ViewBindings.findChildViewById(rootView, id);
      if (playbackAgcSwitch == null) {
        break missingId;
      }

      id = R.id.playbackGainLabel;
      TextView playbackGainLabel = ViewBindings.findChildViewById(rootView, id);
      if (playbackGainLabel == null) {
        break missingId;
      }

      id = R.id.playbackGainSeekBar;
      SeekBar playbackGainSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (playbackGainSeekBar == null) {
        break missingId;
      }

      id = R.id.playbackTitle;
      TextView playbackTitle = ViewBindings.findChildViewById(rootView, id);
      if (playbackTitle == null) {
        break missingId;
      }

      id = R.id.recordingAgcSwitch;
      SwitchEx recordingAgcSwitch = ViewBindings.findChildViewById(rootView, id);
      if (recordingAgcSwitch == null) {
        break missingId;
      }

      id = R.id.recordingGainLabel;
      TextView recordingGainLabel = ViewBindings.findChildViewById(rootView, id);
      if (recordingGainLabel == null) {
        break missingId;
      }

      id = R.id.recordingGainSeekBar;
      SeekBar recordingGainSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (recordingGainSeekBar == null) {
        break missingId;
      }

      id = R.id.recordingTitle;
      TextView recordingTitle = ViewBindings.findChildViewById(rootView, id);
      if (recordingTitle == null) {
        break missingId;
      }

      // This is the last lookup; reaching the return below means all seventeen views were found.
      id = R.id.smartBluetoothSwitch;
      SwitchEx smartBluetoothSwitch = ViewBindings.findChildViewById(rootView, id);
      if (smartBluetoothSwitch == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast. The argument order must match the
      // constructor exactly, because several neighbouring parameters share a type and a swap would
      // still compile.
      return new ActivitySettingsAudioBinding((LinearLayout) rootView, autoVolumeLeft,
          autoVolumeRight, autoVolumeSection, autoVolumeSeekBar, autoVolumeSwitch,
          legacyBluetoothSpinner, legacyBluetoothTitle, noiseSuppressionSwitch, playbackAgcSwitch,
          playbackGainLabel, playbackGainSeekBar, playbackTitle, recordingAgcSwitch,
          recordingGainLabel, recordingGainSeekBar, recordingTitle, smartBluetoothSwitch);
    }
    // The message carries the resource name in package:type/entry form, for example ending in
    // id/recordingTitle when that view is the first one missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
