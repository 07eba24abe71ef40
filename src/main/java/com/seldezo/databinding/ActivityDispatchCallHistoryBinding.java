/*
 * Binds the activity_dispatch_call_history layout to typed fields: six views and a nested
 * DetailsHistoryBinding built over one child view. inflate creates the tree and passes it to bind.
 * bind resolves seven ids under the root in a fixed order and builds the binding only when every
 * one is found. The first absent id ends the lookups and is reported by resource name.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.R;
import com.seldezo.ui.TiledImageView;

public final class ActivityDispatchCallHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds a separate binding object rather than a view. Its root is the child found under id
   * details_history, and its own fields come from that binding's bind.
   */
  @NonNull
  public final DetailsHistoryBinding detailsHistory;

  @NonNull
  public final Button dispatchActionButton;

  @NonNull
  public final TiledImageView dispatchCallHistoryProfile;

  @NonNull
  public final TextView dispatchHistoryCallName;

  @NonNull
  public final TextView dispatchHistoryCallStatus;

  @NonNull
  public final ImageButton dispatchHistoryCloseButton;

  @NonNull
  public final LinearLayout dispatchHistoryHeader;

  /**
   * Private, so instances come only from bind, which has found every argument before this runs.
   */
  private ActivityDispatchCallHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull DetailsHistoryBinding detailsHistory, @NonNull Button dispatchActionButton,
      @NonNull TiledImageView dispatchCallHistoryProfile,
      @NonNull TextView dispatchHistoryCallName, @NonNull TextView dispatchHistoryCallStatus,
      @NonNull ImageButton dispatchHistoryCloseButton,
      @NonNull LinearLayout dispatchHistoryHeader) {
    this.rootView = rootView;
    this.detailsHistory = detailsHistory;
    this.dispatchActionButton = dispatchActionButton;
    this.dispatchCallHistoryProfile = dispatchCallHistoryProfile;
    this.dispatchHistoryCallName = dispatchHistoryCallName;
    this.dispatchHistoryCallStatus = dispatchHistoryCallStatus;
    this.dispatchHistoryCloseButton = dispatchHistoryCloseButton;
    this.dispatchHistoryHeader = dispatchHistoryHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDispatchCallHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDispatchCallHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent only to get layout params. Attaching is left to the
    // addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_dispatch_call_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDispatchCallHistoryBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below with its id.
    int id;
    missingId: {
      // details_history is checked first and is looked up as a plain View, because it is wrapped
      // by DetailsHistoryBinding rather than stored directly.
      id = R.id.details_history;
      View detailsHistory = ViewBindings.findChildViewById(rootView, id);
      if (detailsHistory == null) {
        break missingId;
      }
      // The nested bind runs before any of the remaining six ids are checked. Its outcome
      // therefore comes first, even when a later view is also missing.
      DetailsHistoryBinding binding_detailsHistory = DetailsHistoryBinding.bind(detailsHistory);

      id = R.id.dispatch_action_button;
      Button dispatchActionButton = ViewBindings.findChildViewById(rootView, id);
      if (dispatchActionButton == null) {
        break missingId;
      }

      id = R.id.dispatch_call_history_profile;
      TiledImageView dispatchCallHistoryProfile = ViewBindings.findChildViewById(rootView, id);
      if (dispatchCallHistoryProfile == null) {
        break missingId;
      }

      id = R.id.dispatch_history_call_name;
      TextView dispatchHistoryCallName = ViewBindings.findChildViewById(rootView, id);
      if (dispatchHistoryCallName == null) {
        break missingId;
      }

      id = R.id.dispatch_history_call_status;
      TextView dispatchHistoryCallStatus = ViewBindings.findChildViewById(rootView, id);
      if (dispatchHistoryCallStatus == null) {
        break missingId;
      }

      id = R.id.dispatch_history_close_button;
      ImageButton dispatchHistoryCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (dispatchHistoryCloseButton == null) {
        break missingId;
      }

      // This is the last lookup. If only dispatch_history_header were absent, id would equal
      // R.id.dispatch_history_header at the break and the message would name it.
      id = R.id.dispatch_history_header;
      LinearLayout dispatchHistoryHeader = ViewBindings.findChildViewById(rootView, id);
      if (dispatchHistoryHeader == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root on top of the seven lookups. A different root type
      // throws ClassCastException here.
      return new ActivityDispatchCallHistoryBinding((LinearLayout) rootView,
          binding_detailsHistory, dispatchActionButton, dispatchCallHistoryProfile,
          dispatchHistoryCallName, dispatchHistoryCallStatus, dispatchHistoryCloseButton,
          dispatchHistoryHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
