/*
 * Binds the activity_add_account layout: inflate builds the view tree and passes its root to bind.
 * bind finds five children in a fixed order: the add_account_buttons LinearLayoutEx, the
 * add_account_consumer_upsell TextView and the add_account_existing, add_account_new and
 * add_account_zellowork buttons. They are stored with the root LinearLayout in final fields, and
 * bind throws NullPointerException naming the first absent view.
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
import com.seldezo.ui.LinearLayoutEx;

public final class ActivityAddAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayoutEx addAccountButtons;

  @NonNull
  public final TextView addAccountConsumerUpsell;

  @NonNull
  public final Button addAccountExisting;

  @NonNull
  public final Button addAccountNew;

  @NonNull
  public final Button addAccountZellowork;

  /**
   * Private: only bind creates instances, after all five views were found.
   */
  private ActivityAddAccountBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayoutEx addAccountButtons, @NonNull TextView addAccountConsumerUpsell,
      @NonNull Button addAccountExisting, @NonNull Button addAccountNew,
      @NonNull Button addAccountZellowork) {
    this.rootView = rootView;
    this.addAccountButtons = addAccountButtons;
    this.addAccountConsumerUpsell = addAccountConsumerUpsell;
    this.addAccountExisting = addAccountExisting;
    this.addAccountNew = addAccountNew;
    this.addAccountZellowork = addAccountZellowork;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the inflated root and the parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.activity_add_account, parent, false);
    // Manual attach; attachToParent true needs a non-null parent, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddAccountBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      // Order decides the reported id: with the first two views present and add_account_existing
      // absent, break leaves id at R.id.add_account_existing and the remaining two lookups never
      // run.
      id = R.id.add_account_buttons;
      LinearLayoutEx addAccountButtons = ViewBindings.findChildViewById(rootView, id);
      if (addAccountButtons == null) {
        break missingId;
      }

      id = R.id.add_account_consumer_upsell;
      TextView addAccountConsumerUpsell = ViewBindings.findChildViewById(rootView, id);
      if (addAccountConsumerUpsell == null) {
        break missingId;
      }

      id = R.id.add_account_existing;
      Button addAccountExisting = ViewBindings.findChildViewById(rootView, id);
      if (addAccountExisting == null) {
        break missingId;
      }

      id = R.id.add_account_new;
      Button addAccountNew = ViewBindings.findChildViewById(rootView, id);
      if (addAccountNew == null) {
        break missingId;
      }

      id = R.id.add_account_zellowork;
      Button addAccountZellowork = ViewBindings.findChildViewById(rootView, id);
      if (addAccountZellowork == null) {
        break missingId;
      }

      // The cast to LinearLayout throws ClassCastException if the layout root has another type.
      return new ActivityAddAccountBinding((LinearLayout) rootView, addAccountButtons,
          addAccountConsumerUpsell, addAccountExisting, addAccountNew, addAccountZellowork);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
