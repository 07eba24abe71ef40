/*
 * Wraps the details_talk layout so callers reach its 34 required child views through typed final
 * fields instead of repeated lookups. Either inflate overload builds the view tree and passes its
 * root to bind, or a caller runs bind on a tree inflated elsewhere. bind looks up each id below
 * the root in one fixed order. It stops at the first id it cannot find and throws naming it; only
 * when all are present does it cast the root to LinearLayout and call the private constructor.
 * getRoot then returns that same root view, and no field changes after construction.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.R;
import com.seldezo.ui.ImageButtonEx;
import com.seldezo.ui.ImageViewEx;
import com.seldezo.ui.RoundButton;
import com.seldezo.ui.WrapContentHeightViewPager;

public final class DetailsTalkBinding implements ViewBinding {
  /**
   * The exact view bind received, kept by reference for getRoot; it is also the view under which
   * every child lookup searched.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Like every public field here, this is set once in the constructor from the lookup of the same
   * name in bind. The declared class is the one bind demanded at that id, so callers can use it
   * without casting.
   */
  @NonNull
  public final ImageButtonEx detailsButtonAlert;

  @NonNull
  public final ImageButtonEx detailsButtonAudio;

  @NonNull
  public final ImageButtonEx detailsButtonCarMode;

  @NonNull
  public final ImageButtonEx detailsButtonImage;

  @NonNull
  public final ImageButtonEx detailsButtonOptions;

  @NonNull
  public final ImageButtonEx detailsButtonPttBluetooth;

  @NonNull
  public final ImageButtonEx detailsButtonQos;

  @NonNull
  public final ImageButtonEx detailsButtonVox;

  @NonNull
  public final LinearLayout detailsButtonWrapper;

  @NonNull
  public final ImageButtonEx detailsCancelEmergencyButton;

  @NonNull
  public final WrapContentHeightViewPager detailsEmergenciesPager;

  @NonNull
  public final LinearLayout detailsEmergency;

  @NonNull
  public final Button detailsExitEmergencyButton;

  @NonNull
  public final LinearLayout detailsSendLink;

  @NonNull
  public final Button detailsSendLinkButton;

  @NonNull
  public final TextView detailsSendLinkText;

  @NonNull
  public final TextView detailsSendingEmergencyText;

  /**
   * Declared as plain View, so any view class under details_talk_bottom_edge satisfies bind, while
   * every other field requires a specific subclass.
   */
  @NonNull
  public final View detailsTalkBottomEdge;

  @NonNull
  public final LinearLayout detailsTalkUpsellBanner;

  @NonNull
  public final ImageViewEx detailsTalkUpsellBannerIcon;

  @NonNull
  public final TextView detailsTalkUpsellBannerMessage;

  @NonNull
  public final TextView detailsWarning;

  @NonNull
  public final LinearLayout detailsWarningWrapper;

  @NonNull
  public final FrameLayout dispatchBannerFrame;

  @NonNull
  public final ImageButtonEx nextEmergencyButton;

  @NonNull
  public final ImageButtonEx previousEmergencyButton;

  @NonNull
  public final LinearLayout receivingEmergency;

  @NonNull
  public final RoundButton roundButton;

  @NonNull
  public final Button sendEmergencyPortrait;

  @NonNull
  public final FrameLayout sendEmergencyPortraitWrapper;

  @NonNull
  public final LinearLayout sendingEmergency;

  @NonNull
  public final FrameLayout talkButtonWrapper;

  @NonNull
  public final ImageView upsellBadgePortrait;

  @NonNull
  public final TextView volume;

  /**
   * Private, so bind is the only way to build an instance. bind passes the views in this parameter
   * order, and many parameters share a type, such as the ImageButtonEx ones, so reordering either
   * side still compiles but wires views to the wrong fields.
   */
  private DetailsTalkBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButtonEx detailsButtonAlert, @NonNull ImageButtonEx detailsButtonAudio,
      @NonNull ImageButtonEx detailsButtonCarMode, @NonNull ImageButtonEx detailsButtonImage,
      @NonNull ImageButtonEx detailsButtonOptions,
      @NonNull ImageButtonEx detailsButtonPttBluetooth, @NonNull ImageButtonEx detailsButtonQos,
      @NonNull ImageButtonEx detailsButtonVox, @NonNull LinearLayout detailsButtonWrapper,
      @NonNull ImageButtonEx detailsCancelEmergencyButton,
      @NonNull WrapContentHeightViewPager detailsEmergenciesPager,
      @NonNull LinearLayout detailsEmergency, @NonNull Button detailsExitEmergencyButton,
      @NonNull LinearLayout detailsSendLink, @NonNull Button detailsSendLinkButton,
      @NonNull TextView detailsSendLinkText, @NonNull TextView detailsSendingEmergencyText,
      @NonNull View detailsTalkBottomEdge, @NonNull LinearLayout detailsTalkUpsellBanner,
      @NonNull ImageViewEx detailsTalkUpsellBannerIcon,
      @NonNull TextView detailsTalkUpsellBannerMessage, @NonNull TextView detailsWarning,
      @NonNull LinearLayout detailsWarningWrapper, @NonNull FrameLayout dispatchBannerFrame,
      @NonNull ImageButtonEx nextEmergencyButton, @NonNull ImageButtonEx previousEmergencyButton,
      @NonNull LinearLayout receivingEmergency, @NonNull RoundButton roundButton,
      @NonNull Button sendEmergencyPortrait,
      @NonNull FrameLayout sendEmergencyPortraitWrapper, @NonNull LinearLayout sendingEmergency,
      @NonNull FrameLayout talkButtonWrapper, @NonNull ImageView upsellBadgePortrait,
      @NonNull TextView volume) {
    // Plain reference assignments: the binding and the view tree share these objects, so a change
    // made through a field is a change to the view in the tree.
    this.rootView = rootView;
    this.detailsButtonAlert = detailsButtonAlert;
    this.detailsButtonAudio = detailsButtonAudio;
    this.detailsButtonCarMode = detailsButtonCarMode;
    this.detailsButtonImage = detailsButtonImage;
    this.detailsButtonOptions = detailsButtonOptions;
    this.detailsButtonPttBluetooth = detailsButtonPttBluetooth;
    this.detailsButtonQos = detailsButtonQos;
    this.detailsButtonVox = detailsButtonVox;
    this.detailsButtonWrapper = detailsButtonWrapper;
    this.detailsCancelEmergencyButton = detailsCancelEmergencyButton;
    this.detailsEmergenciesPager = detailsEmergenciesPager;
    this.detailsEmergency = detailsEmergency;
    this.detailsExitEmergencyButton = detailsExitEmergencyButton;
    this.detailsSendLink = detailsSendLink;
    this.detailsSendLinkButton = detailsSendLinkButton;
    this.detailsSendLinkText = detailsSendLinkText;
    this.detailsSendingEmergencyText = detailsSendingEmergencyText;
    this.detailsTalkBottomEdge = detailsTalkBottomEdge;
    this.detailsTalkUpsellBanner = detailsTalkUpsellBanner;
    this.detailsTalkUpsellBannerIcon = detailsTalkUpsellBannerIcon;
    this.detailsTalkUpsellBannerMessage = detailsTalkUpsellBannerMessage;
    this.detailsWarning = detailsWarning;
    this.detailsWarningWrapper = detailsWarningWrapper;
    this.dispatchBannerFrame = dispatchBannerFrame;
    this.nextEmergencyButton = nextEmergencyButton;
    this.previousEmergencyButton = previousEmergencyButton;
    this.receivingEmergency = receivingEmergency;
    this.roundButton = roundButton;
    this.sendEmergencyPortrait = sendEmergencyPortrait;
    this.sendEmergencyPortraitWrapper = sendEmergencyPortraitWrapper;
    this.sendingEmergency = sendingEmergency;
    this.talkButtonWrapper = talkButtonWrapper;
    this.upsellBadgePortrait = upsellBadgePortrait;
    this.volume = volume;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout, the class bind cast the root to, so
   * callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is attached
   * nowhere; the caller must add it to a hierarchy.
   */
  @NonNull
  public static DetailsTalkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent while telling the inflater not to attach lets it build the root's layout params
   * from the parent's type, leaving the add to the explicit step below.
   */
  @NonNull
  public static DetailsTalkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout id is fixed here; whether bind then succeeds depends on that layout still
    // declaring every id bind looks up.
    View root = inflater.inflate(R.layout.details_talk, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it. The add happens
    // before bind, so the view stays in parent even if bind then throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree whose root is a LinearLayout and holds all listed ids below it. Each call
   * returns a new binding, so two calls on one tree give two objects sharing the same views.
   */
  @NonNull
  public static DetailsTalkBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Every failed check breaks out of this block to the error path below it. The block's own end
    // is a return, so the code after it runs only after a break.
    missingId: {
      // id is set before each lookup so that, when a lookup returns null, id still names that
      // lookup for the message after the block.
      id = R.id.details_button_alert;
      // findChildViewById searches the views below rootView and returns null when none has the id.
      // Its generic result is cast to the declared type on assignment, so a view with the right id
      // but the wrong class throws ClassCastException here instead of taking the missing-view
      // path.
      ImageButtonEx detailsButtonAlert = ViewBindings.findChildViewById(rootView, id);
      if (detailsButtonAlert == null) {
        break missingId;
      }

      id = R.id.details_button_audio;
      ImageButtonEx detailsButtonAudio = ViewBindings.findChildViewById(rootView, id);
      if (detailsButtonAudio == null) {
        break missingId;
      }

      // Lookups stop at the first null. If alert and audio are found but car mode is not, id ends
      // as R.id.details_button_car_mode and the exception names that id. Later ids such as
      // details_button_image are never checked, so a layout with several gaps reports them one at
      // a time.
      id = R.id.details_button_car_mode;
      ImageButtonEx detailsButtonCarMode = ViewBindings.findChildViewById(rootView, id);
      if (detailsButtonCarMode == null) {
        break missingId;
      }

      id = R.id.details_button_image;
      ImageButtonEx detailsButtonImage = ViewBindings.findChildViewById(rootView, id);
      if (detailsButtonImage == null) {
        break missingId;
      }

      id = R.id.details_button_options;
      ImageButtonEx detailsButtonOptions = ViewBindings.findChildViewById(rootView, id);
      if (detailsButtonOptions == null) {
        break missingId;
      }

      id = R.id.details_button_ptt_bluetooth;
      ImageButtonEx detailsButtonPttBluetooth = ViewBindings.findChildViewById(rootView, id);
      if (detailsButtonPttBluetooth == null) {
        break missingId;
      }

      id = R.id.details_button_qos;
      ImageButtonEx detailsButtonQos = ViewBindings.findChildViewById(rootView, id);
      if (detailsButtonQos == null) {
        break missingId;
      }

      id = R.id.details_button_vox;
      ImageButtonEx detailsButtonVox = ViewBindings.findChildViewById(rootView, id);
      if (detailsButtonVox == null) {
        break missingId;
      }

      id = R.id.details_button_wrapper;
      LinearLayout detailsButtonWrapper = ViewBindings.findChildViewById(rootView, id);
      if (detailsButtonWrapper == null) {
        break missingId;
      }

      id = R.id.details_cancel_emergency_button;
      ImageButtonEx detailsCancelEmergencyButton = ViewBindings.findChildViewById(rootView, id);
      if (detailsCancelEmergencyButton == null) {
        break missingId;
      }

      id = R.id.details_emergencies_pager;
      WrapContentHeightViewPager detailsEmergenciesPager = ViewBindings.findChildViewById(rootView, id);
      if (detailsEmergenciesPager == null) {
        break missingId;
      }

      id = R.id.details_emergency;
      LinearLayout detailsEmergency = ViewBindings.findChildViewById(rootView, id);
      if (detailsEmergency == null) {
        break missingId;
      }

      id = R.id.details_exit_emergency_button;
      Button detailsExitEmergencyButton = ViewBindings.findChildViewById(rootView, id);
      if (detailsExitEmergencyButton == null) {
        break missingId;
      }

      id = R.id.details_send_link;
      LinearLayout detailsSendLink = ViewBindings.findChildViewById(rootView, id);
      if (detailsSendLink == null) {
        break missingId;
      }

      id = R.id.details_send_link_button;
      Button detailsSendLinkButton = ViewBindings.findChildViewById(rootView, id);
      if (detailsSendLinkButton == null) {
        break missingId;
      }

      id = R.id.details_send_link_text;
      TextView detailsSendLinkText = ViewBindings.findChildViewById(rootView, id);
      if (detailsSendLinkText == null) {
        break missingId;
      }

      id = R.id.details_sending_emergency_text;
      TextView detailsSendingEmergencyText = ViewBindings.findChildViewById(rootView, id);
      if (detailsSendingEmergencyText == null) {
        break missingId;
      }

      id = R.id.details_talk_bottom_edge;
      View detailsTalkBottomEdge = ViewBindings.findChildViewById(rootView, id);
      if (detailsTalkBottomEdge == null) {
        break missingId;
      }

      id = R.id.details_talk_upsell_banner;
      LinearLayout detailsTalkUpsellBanner = ViewBindings.findChildViewById(rootView, id);
      if (detailsTalkUpsellBanner == null) {
        break missingId;
      }

      id = R.id.details_talk_upsell_banner_icon;
      ImageViewEx detailsTalkUpsellBannerIcon = ViewBindings.findChildViewById(rootView, id);
      if (detailsTalkUpsellBannerIcon == null) {
        break missingId;
      }

      id = R.id.details_talk_upsell_banner_message;
      TextView detailsTalkUpsellBannerMessage = ViewBindings.findChildViewById(rootView, id);
      if (detailsTalkUpsellBannerMessage == null) {
        break missingId;
      }

      id = R.id.details_warning;
      TextView detailsWarning = ViewBindings.findChildViewById(rootView, id);
      if (detailsWarning == null) {
        break missingId;
      }

      id = R.id.details_warning_wrapper;
      LinearLayout detailsWarningWrapper = ViewBindings.findChildViewById(rootView, id);
      if (detailsWarningWrapper == null) {
        break missingId;
      }

      id = R.id.dispatch_banner_frame;
      FrameLayout dispatchBannerFrame = ViewBindings.findChildViewById(rootView, id);
      if (dispatchBannerFrame == null) {
        break missingId;
      }

      id = R.id.next_emergency_button;
      ImageButtonEx nextEmergencyButton = ViewBindings.findChildViewById(rootView, id);
      if (nextEmergencyButton == null) {
        break missingId;
      }

      id = R.id.previous_emergency_button;
      ImageButtonEx previousEmergencyButton = ViewBindings.findChildViewById(rootView, id);
      if (previousEmergencyButton == null) {
        break missingId;
      }

      id = R.id.receiving_emergency;
      LinearLayout receivingEmergency = ViewBindings.findChildViewById(rootView, id);
      if (receivingEmergency == null) {
        break missingId;
      }

      id = R.id.round_button;
      RoundButton roundButton = ViewBindings.findChildViewById(rootView, id);
      if (roundButton == null) {
        break missingId;
      }

      id = R.id.send_emergency_portrait;
      Button sendEmergencyPortrait = ViewBindings.findChildViewById(rootView, id);
      if (sendEmergencyPortrait == null) {
        break missingId;
      }

      id = R.id.send_emergency_portrait_wrapper;
      FrameLayout sendEmergencyPortraitWrapper = ViewBindings.findChildViewById(rootView, id);
      if (sendEmergencyPortraitWrapper == null) {
        break missingId;
      }

      id = R.id.sending_emergency;
      LinearLayout sendingEmergency = ViewBindings.findChildViewById(rootView, id);
      if (sendingEmergency == null) {
        break missingId;
      }

      id = R.id.talk_button_wrapper;
      FrameLayout talkButtonWrapper = ViewBindings.findChildViewById(rootView, id);
      if (talkButtonWrapper == null) {
        break missingId;
      }

      id = R.id.upsell_badge_portrait;
      ImageView upsellBadgePortrait = ViewBindings.findChildViewById(rootView, id);
      if (upsellBadgePortrait == null) {
        break missingId;
      }

      // Last check: getting past it means all 34 locals are non-null, which the @NonNull
      // constructor parameters below rely on.
      id = R.id.volume;
      TextView volume = ViewBindings.findChildViewById(rootView, id);
      if (volume == null) {
        break missingId;
      }

      // The root is cast only after every child was found. A root of another class that holds all
      // the ids therefore fails here with ClassCastException rather than with the missing-view
      // exception.
      return new DetailsTalkBinding((LinearLayout) rootView, detailsButtonAlert, detailsButtonAudio,
          detailsButtonCarMode, detailsButtonImage, detailsButtonOptions, detailsButtonPttBluetooth,
          detailsButtonQos, detailsButtonVox, detailsButtonWrapper, detailsCancelEmergencyButton,
          detailsEmergenciesPager, detailsEmergency, detailsExitEmergencyButton, detailsSendLink,
          detailsSendLinkButton, detailsSendLinkText, detailsSendingEmergencyText,
          detailsTalkBottomEdge, detailsTalkUpsellBanner, detailsTalkUpsellBannerIcon,
          detailsTalkUpsellBannerMessage, detailsWarning, detailsWarningWrapper, dispatchBannerFrame,
          nextEmergencyButton, previousEmergencyButton, receivingEmergency, roundButton,
          sendEmergencyPortrait, sendEmergencyPortraitWrapper, sendingEmergency, talkButtonWrapper,
          upsellBadgePortrait, volume);
    }
    // getResourceName returns the full package:type/entry form, so the message ends in id/volume
    // when volume is the only missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null keeps bind's @NonNull result true; a caller that binds a
    // layout lacking some of these ids must handle this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
