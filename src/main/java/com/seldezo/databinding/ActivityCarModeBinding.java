/*
 * Wraps the views of the activity_car_mode layout in one object: busy and solo status text,
 * contact name and status icon, the message status area, the mic icon, a round audio level
 * indicator and two edge views. inflate produces the view tree and passes it to bind, which also
 * accepts a tree inflated elsewhere. bind looks up ten children by id and builds the binding only
 * when all are present. Otherwise it throws a NullPointerException that names the first missing
 * id.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.R;
import com.seldezo.ui.RoundAudioLevelIndicator;

public final class ActivityCarModeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView appStatusIndicatorBusy;

  @NonNull
  public final TextView appStatusIndicatorSolo;

  /**
   * Typed as plain View, so any view class with this id is accepted; the same holds for topEdge.
   */
  @NonNull
  public final View bottomEdge;

  /**
   * The layout's root itself, set by a cast in bind, so it is the same LinearLayout that getRoot()
   * returns.
   */
  @NonNull
  public final LinearLayout carModeRoot;

  @NonNull
  public final TextView contactName;

  @NonNull
  public final ImageView contactStatus;

  @NonNull
  public final LinearLayout contactStatusLayout;

  @NonNull
  public final ConstraintLayout messageStatusLayout;

  @NonNull
  public final ImageView micIcon;

  @NonNull
  public final RoundAudioLevelIndicator roundAudioLevelIndicator;

  @NonNull
  public final View topEdge;

  /**
   * Reached only from bind once every view is known to be non-null; no checks are repeated here.
   */
  private ActivityCarModeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView appStatusIndicatorBusy, @NonNull TextView appStatusIndicatorSolo,
      @NonNull View bottomEdge, @NonNull LinearLayout carModeRoot, @NonNull TextView contactName,
      @NonNull ImageView contactStatus, @NonNull LinearLayout contactStatusLayout,
      @NonNull ConstraintLayout messageStatusLayout, @NonNull ImageView micIcon,
      @NonNull RoundAudioLevelIndicator roundAudioLevelIndicator, @NonNull View topEdge) {
    this.rootView = rootView;
    this.appStatusIndicatorBusy = appStatusIndicatorBusy;
    this.appStatusIndicatorSolo = appStatusIndicatorSolo;
    this.bottomEdge = bottomEdge;
    this.carModeRoot = carModeRoot;
    this.contactName = contactName;
    this.contactStatus = contactStatus;
    this.contactStatusLayout = contactStatusLayout;
    this.messageStatusLayout = messageStatusLayout;
    this.micIcon = micIcon;
    this.roundAudioLevelIndicator = roundAudioLevelIndicator;
    this.topEdge = topEdge;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCarModeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the caller adds getRoot() to a window or
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCarModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated LinearLayout as the returned view; the parent, if any, only lends
    // layout params, and attaching is done by hand just below.
    View root = inflater.inflate(R.layout.activity_car_mode, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a LinearLayout, or the cast throws ClassCastException; a child whose class
   * doesn't match its variable throws the same at assignment.
   */
  @NonNull
  public static ActivityCarModeBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id.
    int id;
    missingId: {
      // id tracks the view being sought; if micIcon were absent, the seven lookups before it and
      // the root cast would succeed and micIcon's id would be reported.
      id = R.id.appStatusIndicatorBusy;
      TextView appStatusIndicatorBusy = ViewBindings.findChildViewById(rootView, id);
      if (appStatusIndicatorBusy == null) {
        break missingId;
      }

      id = R.id.appStatusIndicatorSolo;
      TextView appStatusIndicatorSolo = ViewBindings.findChildViewById(rootView, id);
      if (appStatusIndicatorSolo == null) {
        break missingId;
      }

      id = R.id.bottomEdge;
      View bottomEdge = ViewBindings.findChildViewById(rootView, id);
      if (bottomEdge == null) {
        break missingId;
      }

      // A cast rather than a lookup, so it cannot trigger the missing-view path.
      LinearLayout carModeRoot = (LinearLayout) rootView;

      id = R.id.contactName;
      TextView contactName = ViewBindings.findChildViewById(rootView, id);
      if (contactName == null) {
        break missingId;
      }

      id = R.id.contactStatus;
      ImageView contactStatus = ViewBindings.findChildViewById(rootView, id);
      if (contactStatus == null) {
        break missingId;
      }

      id = R.id.contactStatusLayout;
      LinearLayout contactStatusLayout = ViewBindings.findChildViewById(rootView, id);
      if (contactStatusLayout == null) {
        break missingId;
      }

      id = R.id.messageStatusLayout;
      ConstraintLayout messageStatusLayout = ViewBindings.findChildViewById(rootView, id);
      if (messageStatusLayout == null) {
        break missingId;
      }

      id = R.id.micIcon;
      ImageView micIcon = ViewBindings.findChildViewById(rootView, id);
      if (micIcon == null) {
        break missingId;
      }

      id = R.id.roundAudioLevelIndicator;
      RoundAudioLevelIndicator roundAudioLevelIndicator = ViewBindings.findChildViewById(rootView, id);
      if (roundAudioLevelIndicator == null) {
        break missingId;
      }

      id = R.id.topEdge;
      View topEdge = ViewBindings.findChildViewById(rootView, id);
      if (topEdge == null) {
        break missingId;
      }

      return new ActivityCarModeBinding((LinearLayout) rootView, appStatusIndicatorBusy,
          appStatusIndicatorSolo, bottomEdge, carModeRoot, contactName, contactStatus,
          contactStatusLayout, messageStatusLayout, micIcon, roundAudioLevelIndicator, topEdge);
    }
    // Reached only after a break; getResourceName converts the int id into its package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
