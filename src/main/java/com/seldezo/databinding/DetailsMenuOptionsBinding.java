/*
 * Binds the details_menu_options layout. It holds typed references to the LinearLayout root and 15
 * required descendants: three SpinnerEx, one SwitchEx, one SeekBar, five LinearLayouts and five
 * TextViews. Inflate leads into bind, and bind resolves every id in one fixed order before the
 * private constructor runs, throwing on the first id it cannot find.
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

/**
 * Immutable after construction. Every field is final and only bind can create an instance, so a
 * caller never holds a partly filled binding.
 */
public final class DetailsMenuOptionsBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to LinearLayout only after all 15 lookups succeed.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout alerts;

  @NonNull
  public final TextView alertsLabel;

  /**
   * Non-null in practice, like every public view field, since bind stops on any null lookup before
   * constructing.
   */
  @NonNull
  public final SpinnerEx alertsSpin;

  @NonNull
  public final LinearLayout images;

  @NonNull
  public final LinearLayout imagesAlerts;

  @NonNull
  public final TextView imagesLabel;

  @NonNull
  public final SpinnerEx imagesSpin;

  @NonNull
  public final SwitchEx muteUntrusted;

  @NonNull
  public final LinearLayout texts;

  @NonNull
  public final TextView textsLabel;

  @NonNull
  public final SpinnerEx textsSpin;

  @NonNull
  public final LinearLayout volume;

  @NonNull
  public final TextView volumeLabel;

  /**
   * The binding sets no listener, range or progress on this SeekBar; it only stores the reference.
   */
  @NonNull
  public final SeekBar volumeSeek;

  @NonNull
  public final TextView volumeValue;

  /**
   * Stores the arguments as given. Their order matters only at the call in bind: swapping two
   * arguments of the same type, such as two TextViews, would still compile but wire the wrong
   * views.
   */
  private DetailsMenuOptionsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout alerts,
      @NonNull TextView alertsLabel, @NonNull SpinnerEx alertsSpin, @NonNull LinearLayout images,
      @NonNull LinearLayout imagesAlerts, @NonNull TextView imagesLabel,
      @NonNull SpinnerEx imagesSpin, @NonNull SwitchEx muteUntrusted, @NonNull LinearLayout texts,
      @NonNull TextView textsLabel, @NonNull SpinnerEx textsSpin, @NonNull LinearLayout volume,
      @NonNull TextView volumeLabel, @NonNull SeekBar volumeSeek, @NonNull TextView volumeValue) {
    this.rootView = rootView;
    this.alerts = alerts;
    this.alertsLabel = alertsLabel;
    this.alertsSpin = alertsSpin;
    this.images = images;
    this.imagesAlerts = imagesAlerts;
    this.imagesLabel = imagesLabel;
    this.imagesSpin = imagesSpin;
    this.muteUntrusted = muteUntrusted;
    this.texts = texts;
    this.textsLabel = textsLabel;
    this.textsSpin = textsSpin;
    this.volume = volume;
    this.volumeLabel = volumeLabel;
    this.volumeSeek = volumeSeek;
    this.volumeValue = volumeValue;
  }

  /**
   * The same root on each call; it must be added to a hierarchy by the caller when inflate ran
   * with attachToParent false.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent and no attach, so the inflater drops the root's XML layout params and placing
   * getRoot is left to the caller.
   */
  @NonNull
  public static DetailsMenuOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, because parent is used directly.
   */
  @NonNull
  public static DetailsMenuOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout root, which bind needs, while
    // parent still supplies layout params when one is given.
    View root = inflater.inflate(R.layout.details_menu_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing id throws here, possibly after the root has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static DetailsMenuOptionsBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the first missing view can be named in the exception.
    int id;
    // Any break leaves the block and falls to the throw; only the full success path returns.
    missingId: {
      id = R.id.alerts;
      LinearLayout alerts = ViewBindings.findChildViewById(rootView, id);
      if (alerts == null) {
        break missingId;
      }

      id = R.id.alerts_label;
      TextView alertsLabel = ViewBindings.findChildViewById(rootView, id);
      if (alertsLabel == null) {
        break missingId;
      }

      id = R.id.alerts_spin;
      SpinnerEx alertsSpin = ViewBindings.findChildViewById(rootView, id);
      if (alertsSpin == null) {
        break missingId;
      }

      id = R.id.images;
      LinearLayout images = ViewBindings.findChildViewById(rootView, id);
      if (images == null) {
        break missingId;
      }

      id = R.id.images_alerts;
      LinearLayout imagesAlerts = ViewBindings.findChildViewById(rootView, id);
      if (imagesAlerts == null) {
        break missingId;
      }

      id = R.id.images_label;
      TextView imagesLabel = ViewBindings.findChildViewById(rootView, id);
      if (imagesLabel == null) {
        break missingId;
      }

      id = R.id.images_spin;
      SpinnerEx imagesSpin = ViewBindings.findChildViewById(rootView, id);
      if (imagesSpin == null) {
        break missingId;
      }

      // Ids are checked in constructor order. If mute_untrusted and volume are both absent, for
      // example, mute_untrusted is the one reported.
      id = R.id.mute_untrusted;
      SwitchEx muteUntrusted = ViewBindings.findChildViewById(rootView, id);
      if (muteUntrusted == null) {
        break missingId;
      }

      id = R.id.texts;
      LinearLayout texts = ViewBindings.findChildViewById(rootView, id);
      if (texts == null) {
        break missingId;
      }

      id = R.id.texts_label;
      TextView textsLabel = ViewBindings.findChildViewById(rootView, id);
      if (textsLabel == null) {
        break missingId;
      }

      id = R.id.texts_spin;
      SpinnerEx textsSpin = ViewBindings.findChildViewById(rootView, id);
      if (textsSpin == null) {
        break missingId;
      }

      id = R.id.volume;
      LinearLayout volume = ViewBindings.findChildViewById(rootView, id);
      if (volume == null) {
        break missingId;
      }

      id = R.id.volume_label;
      TextView volumeLabel = ViewBindings.findChildViewById(rootView, id);
      if (volumeLabel == null) {
        break missingId;
      }

      id = R.id.volume_seek;
      SeekBar volumeSeek = ViewBindings.findChildViewById(rootView, id);
      if (volumeSeek == null) {
        break missingId;
      }

      id = R.id.volume_value;
      TextView volumeValue = ViewBindings.findChildViewById(rootView, id);
      if (volumeValue == null) {
        break missingId;
      }

      return new DetailsMenuOptionsBinding((LinearLayout) rootView, alerts, alertsLabel, alertsSpin,
          images, imagesAlerts, imagesLabel, imagesSpin, muteUntrusted, texts, textsLabel,
          textsSpin, volume, volumeLabel, volumeSeek, volumeValue);
    }
    // id still holds the value that failed; getResourceName gives its package:type/entry name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
