/*
 * Binds the sign-in layout's views to typed fields, so callers reach them without repeated
 * lookups. A caller gets an instance in one of two ways: inflate builds R.layout.activity_signin
 * and hands its root to bind, or bind is called directly on a view tree that is already inflated.
 * bind looks up all eighteen child views by id and stops with a NullPointerException naming the
 * first one that is absent. Because only bind calls the private constructor, a returned binding
 * never holds a null field. Every field is final and set once, so an instance stays tied to the
 * one view tree it was built from.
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
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.seldezo.R;
import com.seldezo.ui.LinearLayoutEx;
import com.seldezo.ui.SwitchEx;
import com.seldezo.ui.FocusRememberingFlipper;

public final class ActivitySigninBinding implements ViewBinding {
  /**
   * Root of the bound tree: the same object passed to bind, cast to LinearLayout, and the value
   * that getRoot returns.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button loginContinueWithSso;

  @NonNull
  public final TextView loginError;

  @NonNull
  public final FocusRememberingFlipper loginFlipper;

  @NonNull
  public final Button loginForgotPassword;

  @NonNull
  public final LinearLayoutEx loginForgotPasswordWrapper;

  @NonNull
  public final TextInputLayout loginNetwork;

  @NonNull
  public final LinearLayout loginNetworkConfigured;

  @NonNull
  public final TextView loginNetworkConfiguredLabel;

  @NonNull
  public final TextView loginNetworkConfiguredValue;

  @NonNull
  public final TextInputLayout loginPassword;

  @NonNull
  public final Button loginSignin;

  @NonNull
  public final Button loginSigninWithOther;

  @NonNull
  public final TextView loginUpsellInfo;

  @NonNull
  public final TextInputLayout loginUsername;

  @NonNull
  public final SwitchEx loginSeldezoWork;

  @NonNull
  public final LinearLayout loginSeldezoWorkNetwork;

  @NonNull
  public final MaterialButton scanQrCodeButton;

  @NonNull
  public final FragmentContainerView signInFragmentSso;

  /**
   * Only bind calls this, and only after every lookup has returned a non-null view, so the
   * constructor stores its arguments without further checks.
   */
  private ActivitySigninBinding(@NonNull LinearLayout rootView,
      @NonNull Button loginContinueWithSso, @NonNull TextView loginError,
      @NonNull FocusRememberingFlipper loginFlipper, @NonNull Button loginForgotPassword,
      @NonNull LinearLayoutEx loginForgotPasswordWrapper, @NonNull TextInputLayout loginNetwork,
      @NonNull LinearLayout loginNetworkConfigured,
      @NonNull TextView loginNetworkConfiguredLabel,
      @NonNull TextView loginNetworkConfiguredValue, @NonNull TextInputLayout loginPassword,
      @NonNull Button loginSignin, @NonNull Button loginSigninWithOther,
      @NonNull TextView loginUpsellInfo, @NonNull TextInputLayout loginUsername,
      @NonNull SwitchEx loginSeldezoWork, @NonNull LinearLayout loginSeldezoWorkNetwork,
      @NonNull MaterialButton scanQrCodeButton,
      @NonNull FragmentContainerView signInFragmentSso) {
    this.rootView = rootView;
    this.loginContinueWithSso = loginContinueWithSso;
    this.loginError = loginError;
    this.loginFlipper = loginFlipper;
    this.loginForgotPassword = loginForgotPassword;
    this.loginForgotPasswordWrapper = loginForgotPasswordWrapper;
    this.loginNetwork = loginNetwork;
    this.loginNetworkConfigured = loginNetworkConfigured;
    this.loginNetworkConfiguredLabel = loginNetworkConfiguredLabel;
    this.loginNetworkConfiguredValue = loginNetworkConfiguredValue;
    this.loginPassword = loginPassword;
    this.loginSignin = loginSignin;
    this.loginSigninWithOther = loginSigninWithOther;
    this.loginUpsellInfo = loginUpsellInfo;
    this.loginUsername = loginUsername;
    this.loginSeldezoWork = loginSeldezoWork;
    this.loginSeldezoWorkNetwork = loginSeldezoWorkNetwork;
    this.scanQrCodeButton = scanQrCodeButton;
    this.signInFragmentSso = signInFragmentSso;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the inflater has no container to build layout parameters from, and the
   * root is returned unattached.
   */
  @NonNull
  public static ActivitySigninBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySigninBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached. Passing parent still lets the inflater build
    // layout parameters for the root from its XML attributes, and attaching is done by hand below,
    // so the root view is available to bind in both cases.
    View root = inflater.inflate(R.layout.activity_signin, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, because addView is called on it
      // directly.
      parent.addView(root);
    }
    // Binding happens after any attach, so a missing view throws only after the root has already
    // been added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivitySigninBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The ids are checked in this fixed order, so when several views are missing the error names
      // the earliest one. For example, if both login_error and login_signin are absent, the
      // message names login_error and the later lookups never run.
      id = R.id.login_continue_with_sso;
      Button loginContinueWithSso = ViewBindings.findChildViewById(rootView, id);
      if (loginContinueWithSso == null) {
        break missingId;
      }

      id = R.id.login_error;
      TextView loginError = ViewBindings.findChildViewById(rootView, id);
      if (loginError == null) {
        break missingId;
      }

      id = R.id.login_flipper;
      FocusRememberingFlipper loginFlipper = ViewBindings.findChildViewById(rootView, id);
      if (loginFlipper == null) {
        break missingId;
      }

      id = R.id.login_forgot_password;
      Button loginForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (loginForgotPassword == null) {
        break missingId;
      }

      id = R.id.login_forgot_password_wrapper;
      LinearLayoutEx loginForgotPasswordWrapper = ViewBindings.findChildViewById(rootView, id);
      if (loginForgotPasswordWrapper == null) {
        break missingId;
      }

      id = R.id.login_network;
      TextInputLayout loginNetwork = ViewBindings.findChildViewById(rootView, id);
      if (loginNetwork == null) {
        break missingId;
      }

      id = R.id.login_network_configured;
      LinearLayout loginNetworkConfigured = ViewBindings.findChildViewById(rootView, id);
      if (loginNetworkConfigured == null) {
        break missingId;
      }

      id = R.id.login_network_configured_label;
      TextView loginNetworkConfiguredLabel = ViewBindings.findChildViewById(rootView, id);
      if (loginNetworkConfiguredLabel == null) {
        break missingId;
      }

      id = R.id.login_network_configured_value;
      TextView loginNetworkConfiguredValue = ViewBindings.findChildViewById(rootView, id);
      if (loginNetworkConfiguredValue == null) {
        break missingId;
      }

      id = R.id.login_password;
      TextInputLayout loginPassword = ViewBindings.findChildViewById(rootView, id);
      if (loginPassword == null) {
        break missingId;
      }

      id = R.id.login_signin;
      Button loginSignin = ViewBindings.findChildViewById(rootView, id);
      if (loginSignin == null) {
        break missingId;
      }

      id = R.id.login_signin_with_other;
      Button loginSigninWithOther = ViewBindings.findChildViewById(rootView, id);
      if (loginSigninWithOther == null) {
        break missingId;
      }

      id = R.id.login_upsell_info;
      TextView loginUpsellInfo = ViewBindings.findChildViewById(rootView, id);
      if (loginUpsellInfo == null) {
        break missingId;
      }

      id = R.id.login_username;
      TextInputLayout loginUsername = ViewBindings.findChildViewById(rootView, id);
      if (loginUsername == null) {
        break missingId;
      }

      id = R.id.login_seldezo_work;
      SwitchEx loginSeldezoWork = ViewBindings.findChildViewById(rootView, id);
      if (loginSeldezoWork == null) {
        break missingId;
      }

      id = R.id.login_seldezo_work_network;
      LinearLayout loginSeldezoWorkNetwork = ViewBindings.findChildViewById(rootView, id);
      if (loginSeldezoWorkNetwork == null) {
        break missingId;
      }

      id = R.id.scan_qr_code_button;
      MaterialButton scanQrCodeButton = ViewBindings.findChildViewById(rootView, id);
      if (scanQrCodeButton == null) {
        break missingId;
      }

      // This id is written in camel case, unlike the underscore ids above; the lookup uses it
      // exactly as declared in R.id.
      id = R.id.signInFragmentSso;
      FragmentContainerView signInFragmentSso = ViewBindings.findChildViewById(rootView, id);
      if (signInFragmentSso == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout. Any other root type fails here
      // with a ClassCastException rather than with the missing-view message.
      return new ActivitySigninBinding((LinearLayout) rootView, loginContinueWithSso, loginError,
          loginFlipper, loginForgotPassword, loginForgotPasswordWrapper, loginNetwork,
          loginNetworkConfigured, loginNetworkConfiguredLabel, loginNetworkConfiguredValue,
          loginPassword, loginSignin, loginSigninWithOther, loginUpsellInfo, loginUsername,
          loginSeldezoWork, loginSeldezoWorkNetwork, scanQrCodeButton, signInFragmentSso);
    }
    // This line is reached only through a break, when id still holds the id whose lookup just
    // returned null. getResourceName turns that id into a readable resource name for the message,
    // for example one ending in id/login_error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
