/*
 * Holds the views of the details layout, a FrameLayout root whose children include five action
 * buttons, a connect switch, nested contact containers, a flipper, a tab with margin and strip
 * views, an onboarding animation, an emergency button with its wrapper, an upsell badge and an
 * included history section. inflate builds the tree and calls bind. bind runs twenty ID lookups in
 * field order, turns the history subtree into its own nested binding along the way, and only then
 * builds the holder. If any lookup fails, it throws naming the first missing ID, so a caller never
 * receives a partly filled binding.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.seldezo.R;
import com.seldezo.ui.FocusRememberingFlipper;
import com.seldezo.ui.ImageButtonEx;
import com.seldezo.ui.LinearLayoutEx;
import com.seldezo.ui.SlidingFrameLayout;
import com.seldezo.ui.SwitchEx;
import com.seldezo.ui.TextViewEx;

public final class DetailsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButtonEx detailsButtonActions;

  @NonNull
  public final ImageButtonEx detailsButtonConnect;

  @NonNull
  public final ImageButtonEx detailsButtonDisconnect;

  @NonNull
  public final ImageButtonEx detailsButtonProgress;

  @NonNull
  public final ImageButtonEx detailsButtonReplay;

  @NonNull
  public final FrameLayout detailsContact;

  @NonNull
  public final LinearLayout detailsContactActive;

  @NonNull
  public final FrameLayout detailsContactInner;

  @NonNull
  public final SlidingFrameLayout detailsContactWrapper;

  @NonNull
  public final FocusRememberingFlipper detailsFlipper;

  /**
   * Holds a nested binding, not a view: bind builds it from the details_history subtree, and that
   * subtree's children are reached through it.
   */
  @NonNull
  public final DetailsHistoryBinding detailsHistory;

  @NonNull
  public final TextViewEx detailsPendingReceipt;

  @NonNull
  public final SwitchEx detailsSwitchConnect;

  @NonNull
  public final LinearLayoutEx detailsTab;

  @NonNull
  public final View detailsTabMargin;

  @NonNull
  public final View detailsTabStrip;

  @NonNull
  public final LottieAnimationView onboardingAnimation;

  @NonNull
  public final Button sendEmergencyLandscape;

  @NonNull
  public final FrameLayout sendEmergencyLandscapeWrapper;

  @NonNull
  public final ImageView upsellBadgeLandscape;

  /**
   * Private, so instances come only from bind, which has already found every argument.
   */
  private DetailsBinding(@NonNull FrameLayout rootView,
      @NonNull ImageButtonEx detailsButtonActions, @NonNull ImageButtonEx detailsButtonConnect,
      @NonNull ImageButtonEx detailsButtonDisconnect, @NonNull ImageButtonEx detailsButtonProgress,
      @NonNull ImageButtonEx detailsButtonReplay, @NonNull FrameLayout detailsContact,
      @NonNull LinearLayout detailsContactActive, @NonNull FrameLayout detailsContactInner,
      @NonNull SlidingFrameLayout detailsContactWrapper,
      @NonNull FocusRememberingFlipper detailsFlipper, @NonNull DetailsHistoryBinding detailsHistory,
      @NonNull TextViewEx detailsPendingReceipt, @NonNull SwitchEx detailsSwitchConnect,
      @NonNull LinearLayoutEx detailsTab, @NonNull View detailsTabMargin,
      @NonNull View detailsTabStrip, @NonNull LottieAnimationView onboardingAnimation,
      @NonNull Button sendEmergencyLandscape, @NonNull FrameLayout sendEmergencyLandscapeWrapper,
      @NonNull ImageView upsellBadgeLandscape) {
    this.rootView = rootView;
    this.detailsButtonActions = detailsButtonActions;
    this.detailsButtonConnect = detailsButtonConnect;
    this.detailsButtonDisconnect = detailsButtonDisconnect;
    this.detailsButtonProgress = detailsButtonProgress;
    this.detailsButtonReplay = detailsButtonReplay;
    this.detailsContact = detailsContact;
    this.detailsContactActive = detailsContactActive;
    this.detailsContactInner = detailsContactInner;
    this.detailsContactWrapper = detailsContactWrapper;
    this.detailsFlipper = detailsFlipper;
    this.detailsHistory = detailsHistory;
    this.detailsPendingReceipt = detailsPendingReceipt;
    this.detailsSwitchConnect = detailsSwitchConnect;
    this.detailsTab = detailsTab;
    this.detailsTabMargin = detailsTabMargin;
    this.detailsTabStrip = detailsTabStrip;
    this.onboardingAnimation = onboardingAnimation;
    this.sendEmergencyLandscape = sendEmergencyLandscape;
    this.sendEmergencyLandscapeWrapper = sendEmergencyLandscapeWrapper;
    this.upsellBadgeLandscape = upsellBadgeLandscape;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the inflater has no container to build layout params from, and
    // the tree is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Parent, if given, is used only for layout params here; addView attaches the root afterwards
    // when attachToParent is true, and a null parent would fail at that call.
    View root = inflater.inflate(R.layout.details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailsBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    missingId: {
      id = R.id.details_button_actions;
      ImageButtonEx detailsButtonActions = ViewBindings.findChildViewById(rootView, id);
      if (detailsButtonActions == null) {
        break missingId;
      }

      id = R.id.details_button_connect;
      ImageButtonEx detailsButtonConnect = ViewBindings.findChildViewById(rootView, id);
      if (detailsButtonConnect == null) {
        break missingId;
      }

      id = R.id.details_button_disconnect;
      ImageButtonEx detailsButtonDisconnect = ViewBindings.findChildViewById(rootView, id);
      if (detailsButtonDisconnect == null) {
        break missingId;
      }

      id = R.id.details_button_progress;
      ImageButtonEx detailsButtonProgress = ViewBindings.findChildViewById(rootView, id);
      if (detailsButtonProgress == null) {
        break missingId;
      }

      id = R.id.details_button_replay;
      ImageButtonEx detailsButtonReplay = ViewBindings.findChildViewById(rootView, id);
      if (detailsButtonReplay == null) {
        break missingId;
      }

      id = R.id.details_contact;
      FrameLayout detailsContact = ViewBindings.findChildViewById(rootView, id);
      if (detailsContact == null) {
        break missingId;
      }

      id = R.id.details_contact_active;
      LinearLayout detailsContactActive = ViewBindings.findChildViewById(rootView, id);
      if (detailsContactActive == null) {
        break missingId;
      }

      id = R.id.details_contact_inner;
      FrameLayout detailsContactInner = ViewBindings.findChildViewById(rootView, id);
      if (detailsContactInner == null) {
        break missingId;
      }

      id = R.id.details_contact_wrapper;
      SlidingFrameLayout detailsContactWrapper = ViewBindings.findChildViewById(rootView, id);
      if (detailsContactWrapper == null) {
        break missingId;
      }

      id = R.id.details_flipper;
      FocusRememberingFlipper detailsFlipper = ViewBindings.findChildViewById(rootView, id);
      if (detailsFlipper == null) {
        break missingId;
      }

      id = R.id.details_history;
      // Looked up as a plain View, since only its presence is checked here; its own children are
      // resolved by DetailsHistoryBinding.bind on the next line.
      View detailsHistory = ViewBindings.findChildViewById(rootView, id);
      if (detailsHistory == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so any exception it throws comes ahead of a missing
      // view later in the list, and it is not reported through the id variable below.
      DetailsHistoryBinding detailsHistoryBinding = DetailsHistoryBinding.bind(detailsHistory);

      id = R.id.details_pending_receipt;
      TextViewEx detailsPendingReceipt = ViewBindings.findChildViewById(rootView, id);
      if (detailsPendingReceipt == null) {
        break missingId;
      }

      id = R.id.details_switch_connect;
      SwitchEx detailsSwitchConnect = ViewBindings.findChildViewById(rootView, id);
      if (detailsSwitchConnect == null) {
        break missingId;
      }

      id = R.id.details_tab;
      LinearLayoutEx detailsTab = ViewBindings.findChildViewById(rootView, id);
      if (detailsTab == null) {
        break missingId;
      }

      id = R.id.details_tab_margin;
      View detailsTabMargin = ViewBindings.findChildViewById(rootView, id);
      if (detailsTabMargin == null) {
        break missingId;
      }

      // Plain View type, like details_tab_margin: any view with this ID passes the lookup.
      id = R.id.details_tab_strip;
      View detailsTabStrip = ViewBindings.findChildViewById(rootView, id);
      if (detailsTabStrip == null) {
        break missingId;
      }

      id = R.id.onboarding_animation;
      LottieAnimationView onboardingAnimation = ViewBindings.findChildViewById(rootView, id);
      if (onboardingAnimation == null) {
        break missingId;
      }

      id = R.id.send_emergency_landscape;
      Button sendEmergencyLandscape = ViewBindings.findChildViewById(rootView, id);
      if (sendEmergencyLandscape == null) {
        break missingId;
      }

      id = R.id.send_emergency_landscape_wrapper;
      FrameLayout sendEmergencyLandscapeWrapper = ViewBindings.findChildViewById(rootView, id);
      if (sendEmergencyLandscapeWrapper == null) {
        break missingId;
      }

      id = R.id.upsell_badge_landscape;
      ImageView upsellBadgeLandscape = ViewBindings.findChildViewById(rootView, id);
      if (upsellBadgeLandscape == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws a ClassCastException after all twenty
      // lookups have passed.
      return new DetailsBinding((FrameLayout) rootView, detailsButtonActions, detailsButtonConnect,
          detailsButtonDisconnect, detailsButtonProgress, detailsButtonReplay, detailsContact,
          detailsContactActive, detailsContactInner, detailsContactWrapper, detailsFlipper,
          detailsHistoryBinding, detailsPendingReceipt, detailsSwitchConnect, detailsTab,
          detailsTabMargin, detailsTabStrip, onboardingAnimation, sendEmergencyLandscape,
          sendEmergencyLandscapeWrapper, upsellBadgeLandscape);
    }
    // Example: with details_tab absent, id equals R.id.details_tab at the break, so the message
    // names details_tab even if details_tab_margin and later views are also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
