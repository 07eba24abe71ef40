/*
 * Gives typed access to a login layout whose LinearLayout root holds a ComposeView, two
 * ExtendedFloatingActionButtons, a plain View and a nested LinearLayout. Both inflate overloads
 * funnel into bind, which looks up the five children by id in a fixed order. It builds the holder
 * only when every one is found. A missing child ends the lookups at that point and surfaces as a
 * NullPointerException carrying its resource name, so a caller never receives a partly filled
 * instance.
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

public final class LoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Hosts Compose content inside this view-based layout; this class only exposes the view and sets
   * no content on it.
   */
  @NonNull
  public final ComposeView loginAccounts;

  @NonNull
  public final ExtendedFloatingActionButton loginAdd;

  /**
   * Typed only as View, so any view class under this id satisfies bind, and callers get no
   * widget-specific API from this field.
   */
  @NonNull
  public final View loginBottomEdge;

  @NonNull
  public final LinearLayout loginButtons;

  @NonNull
  public final ExtendedFloatingActionButton loginQr;

  private LoginBinding(@NonNull LinearLayout rootView, @NonNull ComposeView loginAccounts,
      @NonNull ExtendedFloatingActionButton loginAdd, @NonNull View loginBottomEdge,
      @NonNull LinearLayout loginButtons, @NonNull ExtendedFloatingActionButton loginQr) {
    this.rootView = rootView;
    this.loginAccounts = loginAccounts;
    this.loginAdd = loginAdd;
    this.loginBottomEdge = loginBottomEdge;
    this.loginButtons = loginButtons;
    this.loginQr = loginQr;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only so layout params can be derived; attachToRoot stays false so bind
    // receives the layout root rather than the parent.
    View root = inflater.inflate(R.layout.login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order, and id always holds the most recent one, which is the value the
    // error path reports after a break.
    missingId: {
      id = R.id.login_accounts;
      ComposeView loginAccounts = ViewBindings.findChildViewById(rootView, id);
      if (loginAccounts == null) {
        break missingId;
      }

      id = R.id.login_add;
      ExtendedFloatingActionButton loginAdd = ViewBindings.findChildViewById(rootView, id);
      if (loginAdd == null) {
        break missingId;
      }

      id = R.id.login_bottom_edge;
      View loginBottomEdge = ViewBindings.findChildViewById(rootView, id);
      if (loginBottomEdge == null) {
        break missingId;
      }

      id = R.id.login_buttons;
      LinearLayout loginButtons = ViewBindings.findChildViewById(rootView, id);
      if (loginButtons == null) {
        break missingId;
      }

      id = R.id.login_qr;
      ExtendedFloatingActionButton loginQr = ViewBindings.findChildViewById(rootView, id);
      if (loginQr == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; a root that is not a LinearLayout fails this
      // cast with ClassCastException.
      return new LoginBinding((LinearLayout) rootView, loginAccounts, loginAdd, loginBottomEdge,
          loginButtons, loginQr);
    }
    // Builds the message from the resource name of the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
