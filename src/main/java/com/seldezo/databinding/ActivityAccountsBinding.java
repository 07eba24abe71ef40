/*
 * Binds the activity_accounts layout: inflate builds the tree and passes its root to bind. bind
 * looks up four views in a fixed order: the accounts_add and accounts_qr extended action buttons,
 * the accounts_buttons layout and the accounts_list ComposeView. It keeps them with the root
 * LinearLayout in final fields. Construction goes only through bind, which throws
 * NullPointerException naming the first view it cannot find.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.seldezo.R;
import com.seldezo.ui.FloatingActionButtonLayout;

public final class ActivityAccountsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ExtendedFloatingActionButton accountsAdd;

  @NonNull
  public final FloatingActionButtonLayout accountsButtons;

  @NonNull
  public final ComposeView accountsList;

  @NonNull
  public final ExtendedFloatingActionButton accountsQr;

  private ActivityAccountsBinding(@NonNull LinearLayout rootView,
      @NonNull ExtendedFloatingActionButton accountsAdd,
      @NonNull FloatingActionButtonLayout accountsButtons, @NonNull ComposeView accountsList,
      @NonNull ExtendedFloatingActionButton accountsQr) {
    this.rootView = rootView;
    this.accountsAdd = accountsAdd;
    this.accountsButtons = accountsButtons;
    this.accountsList = accountsList;
    this.accountsQr = accountsQr;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent is used only for layout params and the inflater returns
    // the new root.
    View root = inflater.inflate(R.layout.activity_accounts, parent, false);
    // Attaching by hand; a null parent with attachToParent true fails here with
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      // Lookup order sets which id is reported: if accounts_add and accounts_buttons exist but
      // accounts_list does not, id holds R.id.accounts_list and accounts_qr is never searched.
      id = R.id.accounts_add;
      ExtendedFloatingActionButton accountsAdd = ViewBindings.findChildViewById(rootView, id);
      if (accountsAdd == null) {
        break missingId;
      }

      id = R.id.accounts_buttons;
      FloatingActionButtonLayout accountsButtons = ViewBindings.findChildViewById(rootView, id);
      if (accountsButtons == null) {
        break missingId;
      }

      id = R.id.accounts_list;
      ComposeView accountsList = ViewBindings.findChildViewById(rootView, id);
      if (accountsList == null) {
        break missingId;
      }

      id = R.id.accounts_qr;
      ExtendedFloatingActionButton accountsQr = ViewBindings.findChildViewById(rootView, id);
      if (accountsQr == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; the cast throws ClassCastException if the root
      // is not a LinearLayout.
      return new ActivityAccountsBinding((LinearLayout) rootView, accountsAdd, accountsButtons,
          accountsList, accountsQr);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
