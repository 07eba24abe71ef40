/*
 * Wraps the activity_change_password layout in one object holding its old and new password fields,
 * their labels and a forgot-password button. Callers inflate the layout, or pass an inflated tree
 * to bind, which looks up all five children by id. A binding is built only when every one of them
 * is found; otherwise a NullPointerException names the first missing id.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.R;

public final class ActivityChangePasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button forgotPassword;

  @NonNull
  public final TextView newPasswordLabel;

  @NonNull
  public final EditText newPasswordValue;

  @NonNull
  public final TextView oldPasswordLabel;

  @NonNull
  public final EditText oldPasswordValue;

  /**
   * Private: only bind creates instances, and it passes views it has already checked for null.
   */
  private ActivityChangePasswordBinding(@NonNull LinearLayout rootView,
      @NonNull Button forgotPassword, @NonNull TextView newPasswordLabel,
      @NonNull EditText newPasswordValue, @NonNull TextView oldPasswordLabel,
      @NonNull EditText oldPasswordValue) {
    this.rootView = rootView;
    this.forgotPassword = forgotPassword;
    this.newPasswordLabel = newPasswordLabel;
    this.newPasswordValue = newPasswordValue;
    this.oldPasswordLabel = oldPasswordLabel;
    this.oldPasswordValue = oldPasswordValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and no parent layout params apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the LinearLayout itself is returned and bound; attaching, when
    // asked, is done below.
    View root = inflater.inflate(R.layout.activity_change_password, parent, false);
    // Requires a non-null parent when attachToParent is true, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails with ClassCastException if the root is not a LinearLayout or a child has the wrong class
   * for its field.
   */
  @NonNull
  public static ActivityChangePasswordBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id.
    int id;
    missingId: {
      // The layout ids are snake_case and each field is their camel-case form; since id is set
      // before each lookup, a break reports, for example, new_password_value if that is the first
      // one missing.
      id = R.id.forgot_password;
      Button forgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (forgotPassword == null) {
        break missingId;
      }

      id = R.id.new_password_label;
      TextView newPasswordLabel = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordLabel == null) {
        break missingId;
      }

      id = R.id.new_password_value;
      EditText newPasswordValue = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordValue == null) {
        break missingId;
      }

      id = R.id.old_password_label;
      TextView oldPasswordLabel = ViewBindings.findChildViewById(rootView, id);
      if (oldPasswordLabel == null) {
        break missingId;
      }

      id = R.id.old_password_value;
      EditText oldPasswordValue = ViewBindings.findChildViewById(rootView, id);
      if (oldPasswordValue == null) {
        break missingId;
      }

      // Only reached when all five lookups found their view.
      return new ActivityChangePasswordBinding((LinearLayout) rootView, forgotPassword,
          newPasswordLabel, newPasswordValue, oldPasswordLabel, oldPasswordValue);
    }
    // getResourceName turns the int id into a package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
