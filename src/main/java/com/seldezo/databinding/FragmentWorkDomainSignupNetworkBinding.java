/*
 * Holds typed references to the eleven child views of the fragment_work_domain_signup_network
 * layout, so callers read fields instead of looking views up one by one. Both inflate overloads
 * end in bind. bind finds each view by ID under the root and passes them all to the private
 * constructor, so every field is non-null once an instance exists. A missing view makes bind throw
 * rather than return a partial binding. The root is cast to LinearLayout, so the layout's top
 * element must be one.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.seldezo.R;
import com.seldezo.plugininvite.SeldezoCountryCodePicker;
import com.seldezo.ui.LoadingButton;

/**
 * The constructor is private and every field is final, so instances come only from bind and stay
 * tied to the views found at that moment.
 */
public final class FragmentWorkDomainSignupNetworkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LoadingButton workDomainSignupActionButton;

  @NonNull
  public final View workDomainSignupAppbar;

  @NonNull
  public final View workDomainSignupAppbarSeparator;

  @NonNull
  public final TextView workDomainSignupConsent;

  @NonNull
  public final SeldezoCountryCodePicker workDomainSignupCountryCodePicker;

  @NonNull
  public final TextInputLayout workDomainSignupIndustrySpinner;

  @NonNull
  public final TextInputLayout workDomainSignupNetworkName;

  @NonNull
  public final TextView workDomainSignupNetworkNameSubtitle;

  @NonNull
  public final TextInputLayout workDomainSignupNumberUsersSpinner;

  @NonNull
  public final EditText workDomainSignupPhone;

  @NonNull
  public final LinearLayoutCompat workDomainSignupPhoneContainer;

  private FragmentWorkDomainSignupNetworkBinding(@NonNull LinearLayout rootView,
      @NonNull LoadingButton workDomainSignupActionButton, @NonNull View workDomainSignupAppbar,
      @NonNull View workDomainSignupAppbarSeparator, @NonNull TextView workDomainSignupConsent,
      @NonNull SeldezoCountryCodePicker workDomainSignupCountryCodePicker,
      @NonNull TextInputLayout workDomainSignupIndustrySpinner,
      @NonNull TextInputLayout workDomainSignupNetworkName,
      @NonNull TextView workDomainSignupNetworkNameSubtitle,
      @NonNull TextInputLayout workDomainSignupNumberUsersSpinner,
      @NonNull EditText workDomainSignupPhone,
      @NonNull LinearLayoutCompat workDomainSignupPhoneContainer) {
    this.rootView = rootView;
    this.workDomainSignupActionButton = workDomainSignupActionButton;
    this.workDomainSignupAppbar = workDomainSignupAppbar;
    this.workDomainSignupAppbarSeparator = workDomainSignupAppbarSeparator;
    this.workDomainSignupConsent = workDomainSignupConsent;
    this.workDomainSignupCountryCodePicker = workDomainSignupCountryCodePicker;
    this.workDomainSignupIndustrySpinner = workDomainSignupIndustrySpinner;
    this.workDomainSignupNetworkName = workDomainSignupNetworkName;
    this.workDomainSignupNetworkNameSubtitle = workDomainSignupNetworkNameSubtitle;
    this.workDomainSignupNumberUsersSpinner = workDomainSignupNumberUsersSpinner;
    this.workDomainSignupPhone = workDomainSignupPhone;
    this.workDomainSignupPhoneContainer = workDomainSignupPhoneContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passing no parent means the root gets no layout params from a container and is not attached;
   * the caller must add getRoot() where it is needed.
   */
  @NonNull
  public static FragmentWorkDomainSignupNetworkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWorkDomainSignupNetworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached, with parent only supplying layout params for the root; attaching
    // afterwards keeps a single path into bind whichever flag is passed.
    View root = inflater.inflate(R.layout.fragment_work_domain_signup_network, parent, false);
    // Passing true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * ViewBindings.findChildViewById searches inside the root's children, so an ID placed on the
   * root itself is never matched, and a root that is not a ViewGroup fails the first lookup.
   */
  @NonNull
  public static FragmentWorkDomainSignupNetworkBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // Each failed lookup breaks out of this block with id still holding the failing ID; only a
    // complete set of views reaches the return inside it.
    missingId: {
      id = R.id.work_domain_signup_action_button;
      LoadingButton workDomainSignupActionButton = ViewBindings.findChildViewById(rootView, id);
      if (workDomainSignupActionButton == null) {
        break missingId;
      }

      id = R.id.work_domain_signup_appbar;
      View workDomainSignupAppbar = ViewBindings.findChildViewById(rootView, id);
      if (workDomainSignupAppbar == null) {
        break missingId;
      }

      id = R.id.work_domain_signup_appbar_separator;
      View workDomainSignupAppbarSeparator = ViewBindings.findChildViewById(rootView, id);
      if (workDomainSignupAppbarSeparator == null) {
        break missingId;
      }

      id = R.id.work_domain_signup_consent;
      TextView workDomainSignupConsent = ViewBindings.findChildViewById(rootView, id);
      if (workDomainSignupConsent == null) {
        break missingId;
      }

      id = R.id.work_domain_signup_country_code_picker;
      SeldezoCountryCodePicker workDomainSignupCountryCodePicker = ViewBindings.findChildViewById(rootView, id);
      if (workDomainSignupCountryCodePicker == null) {
        break missingId;
      }

      id = R.id.work_domain_signup_industry_spinner;
      TextInputLayout workDomainSignupIndustrySpinner = ViewBindings.findChildViewById(rootView, id);
      if (workDomainSignupIndustrySpinner == null) {
        break missingId;
      }

      id = R.id.work_domain_signup_network_name;
      TextInputLayout workDomainSignupNetworkName = ViewBindings.findChildViewById(rootView, id);
      if (workDomainSignupNetworkName == null) {
        break missingId;
      }

      id = R.id.work_domain_signup_network_name_subtitle;
      TextView workDomainSignupNetworkNameSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (workDomainSignupNetworkNameSubtitle == null) {
        break missingId;
      }

      id = R.id.work_domain_signup_number_users_spinner;
      TextInputLayout workDomainSignupNumberUsersSpinner = ViewBindings.findChildViewById(rootView, id);
      if (workDomainSignupNumberUsersSpinner == null) {
        break missingId;
      }

      // Order matters for the error: if both the phone field and its container were missing, the
      // message would name work_domain_signup_phone, because it is checked first.
      id = R.id.work_domain_signup_phone;
      EditText workDomainSignupPhone = ViewBindings.findChildViewById(rootView, id);
      if (workDomainSignupPhone == null) {
        break missingId;
      }

      id = R.id.work_domain_signup_phone_container;
      LinearLayoutCompat workDomainSignupPhoneContainer = ViewBindings.findChildViewById(rootView, id);
      if (workDomainSignupPhoneContainer == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new FragmentWorkDomainSignupNetworkBinding((LinearLayout) rootView,
          workDomainSignupActionButton, workDomainSignupAppbar, workDomainSignupAppbarSeparator,
          workDomainSignupConsent, workDomainSignupCountryCodePicker,
          workDomainSignupIndustrySpinner, workDomainSignupNetworkName,
          workDomainSignupNetworkNameSubtitle, workDomainSignupNumberUsersSpinner,
          workDomainSignupPhone, workDomainSignupPhoneContainer);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing with an exception rather than returning null means callers never receive a
    // half-filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
