/*
 * Connects the signup layout to eight typed views on a LinearLayout root: four text input layouts,
 * a create button, consent text, and a QR-code scan button with its wrapper. Both inflate
 * overloads end in bind, which also accepts a root the caller already has. bind resolves every
 * child by id in a fixed order and throws on the first one that is absent, so an instance never
 * holds a null field. Callers read the public final fields, and nothing is looked up again after
 * binding.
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.seldezo.R;
import com.seldezo.ui.LinearLayoutEx;

public final class FragmentSignupBinding implements ViewBinding {
  /**
   * bind casts the root without a check after all eight lookups succeed, so a root of another
   * class throws ClassCastException at the very end.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton scanQrCodeButton;

  @NonNull
  public final LinearLayoutEx scanQrCodeWrapper;

  @NonNull
  public final TextView signupConsent;

  @NonNull
  public final Button signupCreate;

  @NonNull
  public final TextInputLayout signupEmail;

  @NonNull
  public final TextInputLayout signupPassword;

  @NonNull
  public final TextInputLayout signupPhone;

  @NonNull
  public final TextInputLayout signupUsername;

  /**
   * Private, so the only path to an instance is through bind's checks.
   */
  private FragmentSignupBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton scanQrCodeButton, @NonNull LinearLayoutEx scanQrCodeWrapper,
      @NonNull TextView signupConsent, @NonNull Button signupCreate,
      @NonNull TextInputLayout signupEmail, @NonNull TextInputLayout signupPassword,
      @NonNull TextInputLayout signupPhone, @NonNull TextInputLayout signupUsername) {
    this.rootView = rootView;
    this.scanQrCodeButton = scanQrCodeButton;
    this.scanQrCodeWrapper = scanQrCodeWrapper;
    this.signupConsent = signupConsent;
    this.signupCreate = signupCreate;
    this.signupEmail = signupEmail;
    this.signupPassword = signupPassword;
    this.signupPhone = signupPhone;
    this.signupUsername = signupUsername;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSignupBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attachment, which is the form to use when a
    // caller supplies no container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by addView instead of the inflater. If it is true and parent is
    // null, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_signup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSignupBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.scan_qr_code_button;
      // The search runs below rootView. The found view is cast to the declared type, so a view
      // that has this id but another class throws ClassCastException and never reaches the
      // missing-id path.
      MaterialButton scanQrCodeButton = ViewBindings.findChildViewById(rootView, id);
      if (scanQrCodeButton == null) {
        break missingId;
      }

      id = R.id.scan_qr_code_wrapper;
      LinearLayoutEx scanQrCodeWrapper = ViewBindings.findChildViewById(rootView, id);
      if (scanQrCodeWrapper == null) {
        break missingId;
      }

      id = R.id.signup_consent;
      TextView signupConsent = ViewBindings.findChildViewById(rootView, id);
      if (signupConsent == null) {
        break missingId;
      }

      id = R.id.signup_create;
      Button signupCreate = ViewBindings.findChildViewById(rootView, id);
      if (signupCreate == null) {
        break missingId;
      }

      id = R.id.signup_email;
      TextInputLayout signupEmail = ViewBindings.findChildViewById(rootView, id);
      if (signupEmail == null) {
        break missingId;
      }

      id = R.id.signup_password;
      TextInputLayout signupPassword = ViewBindings.findChildViewById(rootView, id);
      if (signupPassword == null) {
        break missingId;
      }

      id = R.id.signup_phone;
      TextInputLayout signupPhone = ViewBindings.findChildViewById(rootView, id);
      if (signupPhone == null) {
        break missingId;
      }

      id = R.id.signup_username;
      TextInputLayout signupUsername = ViewBindings.findChildViewById(rootView, id);
      if (signupUsername == null) {
        break missingId;
      }

      // Field order follows the constructor parameters, not the lookup order above. Keep both in
      // step when adding a view.
      return new FragmentSignupBinding((LinearLayout) rootView, scanQrCodeButton, scanQrCodeWrapper,
          signupConsent, signupCreate, signupEmail, signupPassword, signupPhone, signupUsername);
    }
    // If the first five lookups succeed and signup_password is absent, id still holds
    // R.id.signup_password. The message then carries its full resource name in package:type/entry
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
