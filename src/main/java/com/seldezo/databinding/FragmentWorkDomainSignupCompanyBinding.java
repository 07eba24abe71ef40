/*
 * Binds the company signup layout on a LinearLayout root, exposing a LoadingButton for the action,
 * app bar and separator views, name, company name and password inputs, and a password subtitle.
 * inflate inflates detached, attaches only on request, and then calls bind. bind looks up the
 * seven children in a fixed order and throws on the first one missing, so every public field of a
 * returned binding is non-null.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.seldezo.R;
import com.seldezo.ui.LoadingButton;

public final class FragmentWorkDomainSignupCompanyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LoadingButton workDomainSignupActionButton;

  /**
   * Looked up by the same id used in the survey and email bindings, and typed only as View.
   */
  @NonNull
  public final View workDomainSignupAppbar;

  @NonNull
  public final View workDomainSignupAppbarSeparator;

  @NonNull
  public final TextInputLayout workDomainSignupInputCompanyName;

  @NonNull
  public final TextInputLayout workDomainSignupInputName;

  @NonNull
  public final TextInputLayout workDomainSignupInputPassword;

  @NonNull
  public final TextView workDomainSignupInputPasswordSubtitle;

  /**
   * Private, so bind is the only place an instance is built, and only after every lookup has
   * passed.
   */
  private FragmentWorkDomainSignupCompanyBinding(@NonNull LinearLayout rootView,
      @NonNull LoadingButton workDomainSignupActionButton,
      @NonNull View workDomainSignupAppbar, @NonNull View workDomainSignupAppbarSeparator,
      @NonNull TextInputLayout workDomainSignupInputCompanyName,
      @NonNull TextInputLayout workDomainSignupInputName,
      @NonNull TextInputLayout workDomainSignupInputPassword,
      @NonNull TextView workDomainSignupInputPasswordSubtitle) {
    this.rootView = rootView;
    this.workDomainSignupActionButton = workDomainSignupActionButton;
    this.workDomainSignupAppbar = workDomainSignupAppbar;
    this.workDomainSignupAppbarSeparator = workDomainSignupAppbarSeparator;
    this.workDomainSignupInputCompanyName = workDomainSignupInputCompanyName;
    this.workDomainSignupInputName = workDomainSignupInputName;
    this.workDomainSignupInputPassword = workDomainSignupInputPassword;
    this.workDomainSignupInputPasswordSubtitle = workDomainSignupInputPasswordSubtitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWorkDomainSignupCompanyBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no parent layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWorkDomainSignupCompanyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. When attachToParent is true, the parent must be non-null for
    // the addView call that follows.
    View root = inflater.inflate(R.layout.fragment_work_domain_signup_company, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWorkDomainSignupCompanyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.work_domain_signup_action_button;
      // The value is cast to LoadingButton on assignment, so a view of another class with this id
      // throws ClassCastException instead of being reported as missing.
      LoadingButton workDomainSignupActionButton = ViewBindings.findChildViewById(rootView, id);
      if (workDomainSignupActionButton == null) {
        break missingId;
      }

      id = R.id.work_domain_signup_appbar;
      View workDomainSignupAppbar = ViewBindings.findChildViewById(rootView, id);
      if (workDomainSignupAppbar == null) {
        break missingId;
      }

      // Requested only as View, so a view of any class with this id passes.
      id = R.id.work_domain_signup_appbar_separator;
      View workDomainSignupAppbarSeparator = ViewBindings.findChildViewById(rootView, id);
      if (workDomainSignupAppbarSeparator == null) {
        break missingId;
      }

      id = R.id.work_domain_signup_input_company_name;
      TextInputLayout workDomainSignupInputCompanyName = ViewBindings.findChildViewById(rootView, id);
      if (workDomainSignupInputCompanyName == null) {
        break missingId;
      }

      id = R.id.work_domain_signup_input_name;
      TextInputLayout workDomainSignupInputName = ViewBindings.findChildViewById(rootView, id);
      if (workDomainSignupInputName == null) {
        break missingId;
      }

      id = R.id.work_domain_signup_input_password;
      TextInputLayout workDomainSignupInputPassword = ViewBindings.findChildViewById(rootView, id);
      if (workDomainSignupInputPassword == null) {
        break missingId;
      }

      id = R.id.work_domain_signup_input_password_subtitle;
      TextView workDomainSignupInputPasswordSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (workDomainSignupInputPasswordSubtitle == null) {
        break missingId;
      }

      // The root is cast after all seven lookups, so a root that is not a LinearLayout fails here
      // with ClassCastException.
      return new FragmentWorkDomainSignupCompanyBinding((LinearLayout) rootView,
          workDomainSignupActionButton, workDomainSignupAppbar, workDomainSignupAppbarSeparator,
          workDomainSignupInputCompanyName, workDomainSignupInputName, workDomainSignupInputPassword,
          workDomainSignupInputPasswordSubtitle);
    }
    // For example, a layout lacking only the password subtitle passes six lookups, and the message
    // names work_domain_signup_input_password_subtitle, the seventh.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
