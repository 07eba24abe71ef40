/*
 * Binds the ptt_button_vox layout, a LinearLayout root, to fields for its controls: two time
 * spinners, two switches, two seek bars and the text views beside them. inflate builds the tree
 * and passes it to bind, which looks up twelve children by id in field order. When every one is
 * found it builds the binding; the first absent id ends in an exception that names it. Each
 * control and its label are separate required fields, so removing any one from the layout breaks
 * binding for the whole screen.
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

public final class PttButtonVoxBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * SpinnerEx is the app's own type; the view under this id must be one for the lookup result to
   * be assigned here.
   */
  @NonNull
  public final SpinnerEx activationTimeSpinner;

  @NonNull
  public final TextView activationTimeTextView;

  @NonNull
  public final SpinnerEx deactivationTimeSpinner;

  @NonNull
  public final TextView deactivationTimeTextView;

  @NonNull
  public final SwitchEx keepEnabledCheckBox;

  /**
   * Paired with sensitivityTextView and sensitivityValueTextView; all three are bound separately
   * and each is required.
   */
  @NonNull
  public final SeekBar sensitivitySeekBar;

  @NonNull
  public final TextView sensitivityTextView;

  @NonNull
  public final TextView sensitivityValueTextView;

  @NonNull
  public final SwitchEx showCheckBox;

  /**
   * Paired with voiceTailoringTextView and voiceTailoringValueTextView, and bound the same way as
   * the sensitivity group.
   */
  @NonNull
  public final SeekBar voiceTailoringSeekBar;

  @NonNull
  public final TextView voiceTailoringTextView;

  @NonNull
  public final TextView voiceTailoringValueTextView;

  /**
   * Only bind calls this, with views already checked non-null, so no field is ever null on a built
   * binding.
   */
  private PttButtonVoxBinding(@NonNull LinearLayout rootView,
      @NonNull SpinnerEx activationTimeSpinner, @NonNull TextView activationTimeTextView,
      @NonNull SpinnerEx deactivationTimeSpinner, @NonNull TextView deactivationTimeTextView,
      @NonNull SwitchEx keepEnabledCheckBox, @NonNull SeekBar sensitivitySeekBar,
      @NonNull TextView sensitivityTextView, @NonNull TextView sensitivityValueTextView,
      @NonNull SwitchEx showCheckBox, @NonNull SeekBar voiceTailoringSeekBar,
      @NonNull TextView voiceTailoringTextView, @NonNull TextView voiceTailoringValueTextView) {
    this.rootView = rootView;
    this.activationTimeSpinner = activationTimeSpinner;
    this.activationTimeTextView = activationTimeTextView;
    this.deactivationTimeSpinner = deactivationTimeSpinner;
    this.deactivationTimeTextView = deactivationTimeTextView;
    this.keepEnabledCheckBox = keepEnabledCheckBox;
    this.sensitivitySeekBar = sensitivitySeekBar;
    this.sensitivityTextView = sensitivityTextView;
    this.sensitivityValueTextView = sensitivityValueTextView;
    this.showCheckBox = showCheckBox;
    this.voiceTailoringSeekBar = voiceTailoringSeekBar;
    this.voiceTailoringTextView = voiceTailoringTextView;
    this.voiceTailoringValueTextView = voiceTailoringValueTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PttButtonVoxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PttButtonVoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so parent gives only layout params; a true attachToParent then calls
    // addView on parent, which must be non-null.
    View root = inflater.inflate(R.layout.ptt_button_vox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PttButtonVoxBinding bind(@NonNull View rootView) {
    // On a missing view, break out of the block with its id still set.
    int id;
    // Twelve lookups run in field order. For example, if everything up to sensitivitySeekBar is
    // found but sensitivityTextView is not, id is R.id.sensitivityTextView when the block is left,
    // and the later lookups never run.
    missingId: {
      id = R.id.activationTimeSpinner;
      SpinnerEx activationTimeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (activationTimeSpinner == null) {
        break missingId;
      }

      id = R.id.activationTimeTextView;
      TextView activationTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (activationTimeTextView == null) {
        break missingId;
      }

      id = R.id.deactivationTimeSpinner;
      SpinnerEx deactivationTimeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (deactivationTimeSpinner == null) {
        break missingId;
      }

      id = R.id.deactivationTimeTextView;
      TextView deactivationTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (deactivationTimeTextView == null) {
        break missingId;
      }

      id = R.id.keepEnabledCheckBox;
      SwitchEx keepEnabledCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (keepEnabledCheckBox == null) {
        break missingId;
      }

      id = R.id.sensitivitySeekBar;
      SeekBar sensitivitySeekBar = ViewBindings.findChildViewById(rootView, id);
      if (sensitivitySeekBar == null) {
        break missingId;
      }

      id = R.id.sensitivityTextView;
      TextView sensitivityTextView = ViewBindings.findChildViewById(rootView, id);
      if (sensitivityTextView == null) {
        break missingId;
      }

      id = R.id.sensitivityValueTextView;
      TextView sensitivityValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (sensitivityValueTextView == null) {
        break missingId;
      }

      // This id has the same name as in PttButtonRecentOverlayBinding, but this lookup only
      // searches the tree passed to this bind.
      id = R.id.showCheckBox;
      SwitchEx showCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (showCheckBox == null) {
        break missingId;
      }

      id = R.id.voiceTailoringSeekBar;
      SeekBar voiceTailoringSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (voiceTailoringSeekBar == null) {
        break missingId;
      }

      id = R.id.voiceTailoringTextView;
      TextView voiceTailoringTextView = ViewBindings.findChildViewById(rootView, id);
      if (voiceTailoringTextView == null) {
        break missingId;
      }

      id = R.id.voiceTailoringValueTextView;
      TextView voiceTailoringValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (voiceTailoringValueTextView == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout; another root type throws ClassCastException here
      // even though every child was found.
      return new PttButtonVoxBinding((LinearLayout) rootView, activationTimeSpinner,
          activationTimeTextView, deactivationTimeSpinner, deactivationTimeTextView,
          keepEnabledCheckBox, sensitivitySeekBar, sensitivityTextView, sensitivityValueTextView,
          showCheckBox, voiceTailoringSeekBar, voiceTailoringTextView, voiceTailoringValueTextView);
    }
    // Only reachable through a break, so id is the one that failed; getResourceName gives its full
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
