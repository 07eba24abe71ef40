/*
 * Binds the banner_talk_screen layout to a call-end button, an actions button, a profile image,
 * two text lines and the banner's root. inflate builds the tree unattached, optionally adds it to
 * a parent, and passes it to bind. bind finds the children in a fixed order, failing on the first
 * missing one. dispatchBannerRoot is not looked up: it is the root view itself, so getRoot and
 * that field return the same LinearLayout.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.R;
import com.seldezo.ui.ImageButtonEx;
import com.seldezo.ui.TiledImageView;

public final class BannerTalkScreenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button callEndButton;

  @NonNull
  public final ImageButtonEx dispatchActions;

  @NonNull
  public final LinearLayout dispatchBannerRoot;

  @NonNull
  public final TiledImageView driverCallProfile;

  @NonNull
  public final TextView primaryText;

  @NonNull
  public final TextView secondaryText;

  private BannerTalkScreenBinding(@NonNull LinearLayout rootView, @NonNull Button callEndButton,
      @NonNull ImageButtonEx dispatchActions, @NonNull LinearLayout dispatchBannerRoot,
      @NonNull TiledImageView driverCallProfile, @NonNull TextView primaryText,
      @NonNull TextView secondaryText) {
    this.rootView = rootView;
    this.callEndButton = callEndButton;
    this.dispatchActions = dispatchActions;
    this.dispatchBannerRoot = dispatchBannerRoot;
    this.driverCallProfile = driverCallProfile;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BannerTalkScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BannerTalkScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the inflated root as the return value, which bind needs because it
    // casts that root to LinearLayout.
    View root = inflater.inflate(R.layout.banner_talk_screen, parent, false);
    if (attachToParent) {
      // Only runs when attachToParent is true; passing true with a null parent throws a
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BannerTalkScreenBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block and is reported by its id.
    int id;
    // id tracks the view being checked. Example: with call_end_button and dispatch_actions present
    // but driver_call_profile absent, the break leaves id at R.id.driver_call_profile, and that
    // name appears in the exception.
    missingId: {
      id = R.id.call_end_button;
      Button callEndButton = ViewBindings.findChildViewById(rootView, id);
      if (callEndButton == null) {
        break missingId;
      }

      id = R.id.dispatch_actions;
      ImageButtonEx dispatchActions = ViewBindings.findChildViewById(rootView, id);
      if (dispatchActions == null) {
        break missingId;
      }

      // Taken from the root by a cast rather than by id lookup, so it cannot be missing. If the
      // root is not a LinearLayout, the cast throws ClassCastException before the remaining
      // lookups run.
      LinearLayout dispatchBannerRoot = (LinearLayout) rootView;

      id = R.id.driver_call_profile;
      TiledImageView driverCallProfile = ViewBindings.findChildViewById(rootView, id);
      if (driverCallProfile == null) {
        break missingId;
      }

      id = R.id.primary_text;
      TextView primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = R.id.secondary_text;
      TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      // The root is cast a second time here; it is the same object as dispatchBannerRoot, so the
      // root and that field alias one view.
      return new BannerTalkScreenBinding((LinearLayout) rootView, callEndButton, dispatchActions,
          dispatchBannerRoot, driverCallProfile, primaryText, secondaryText);
    }
    // getResourceName returns package:type/entry, so the message identifies the absent view by
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
