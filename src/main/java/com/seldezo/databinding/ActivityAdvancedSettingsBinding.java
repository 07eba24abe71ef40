/*
 * Holds typed references to the advanced settings screen: six checkboxes, two SpinnerEx pickers,
 * three text labels and five section headers that are stored as SectionBinding objects. The
 * inflate methods turn the layout resource into a view tree and hand it to bind, which finds each
 * required child by id in a fixed order, wraps each header as soon as it is found, and throws
 * naming the first id it cannot find. A returned instance therefore has every field filled and a
 * LinearLayout root from getRoot.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.R;
import com.seldezo.ui.SpinnerEx;

public final class ActivityAdvancedSettingsBinding implements ViewBinding {
  /**
   * Cast from the view given to bind only at the constructor call, the last step there, so a root
   * that is not a LinearLayout is reported only after every lookup has succeeded.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatCheckBox advancedDisableAnalytics;

  @NonNull
  public final SpinnerEx advancedKeepAliveMobile;

  @NonNull
  public final TextView advancedKeepAliveMobileTitle;

  @NonNull
  public final SpinnerEx advancedKeepAliveWifi;

  @NonNull
  public final TextView advancedKeepAliveWifiTitle;

  /**
   * This and the other header fields hold the SectionBinding that bind builds from the header view
   * it finds, not the header view itself.
   */
  @NonNull
  public final SectionBinding advancedNetworkingMobileTitle;

  @NonNull
  public final SectionBinding advancedNetworkingWifiTitle;

  @NonNull
  public final SectionBinding advancedPrivacyTitle;

  @NonNull
  public final SectionBinding advancedSecurityTitle;

  @NonNull
  public final AppCompatCheckBox advancedTcpOnlyMobile;

  @NonNull
  public final AppCompatCheckBox advancedTcpOnlyWifi;

  @NonNull
  public final AppCompatCheckBox advancedTls;

  @NonNull
  public final AppCompatCheckBox callSetupAsynchronous;

  @NonNull
  public final TextView callSetupDesc;

  @NonNull
  public final AppCompatCheckBox callSetupPresetup;

  @NonNull
  public final SectionBinding callSetupTitle;

  /**
   * Private, so instances come only from bind. Six parameters are AppCompatCheckBox and five are
   * SectionBinding, so arguments must be passed in exactly this order; swapping two of the same
   * type still compiles and binds the wrong view to a field.
   */
  private ActivityAdvancedSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatCheckBox advancedDisableAnalytics,
      @NonNull SpinnerEx advancedKeepAliveMobile,
      @NonNull TextView advancedKeepAliveMobileTitle, @NonNull SpinnerEx advancedKeepAliveWifi,
      @NonNull TextView advancedKeepAliveWifiTitle,
      @NonNull SectionBinding advancedNetworkingMobileTitle,
      @NonNull SectionBinding advancedNetworkingWifiTitle,
      @NonNull SectionBinding advancedPrivacyTitle,
      @NonNull SectionBinding advancedSecurityTitle,
      @NonNull AppCompatCheckBox advancedTcpOnlyMobile,
      @NonNull AppCompatCheckBox advancedTcpOnlyWifi, @NonNull AppCompatCheckBox advancedTls,
      @NonNull AppCompatCheckBox callSetupAsynchronous, @NonNull TextView callSetupDesc,
      @NonNull AppCompatCheckBox callSetupPresetup, @NonNull SectionBinding callSetupTitle) {
    this.rootView = rootView;
    this.advancedDisableAnalytics = advancedDisableAnalytics;
    this.advancedKeepAliveMobile = advancedKeepAliveMobile;
    this.advancedKeepAliveMobileTitle = advancedKeepAliveMobileTitle;
    this.advancedKeepAliveWifi = advancedKeepAliveWifi;
    this.advancedKeepAliveWifiTitle = advancedKeepAliveWifiTitle;
    this.advancedNetworkingMobileTitle = advancedNetworkingMobileTitle;
    this.advancedNetworkingWifiTitle = advancedNetworkingWifiTitle;
    this.advancedPrivacyTitle = advancedPrivacyTitle;
    this.advancedSecurityTitle = advancedSecurityTitle;
    this.advancedTcpOnlyMobile = advancedTcpOnlyMobile;
    this.advancedTcpOnlyWifi = advancedTcpOnlyWifi;
    this.advancedTls = advancedTls;
    this.callSetupAsynchronous = callSetupAsynchronous;
    this.callSetupDesc = callSetupDesc;
    this.callSetupPresetup = callSetupPresetup;
    this.callSetupTitle = callSetupTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent and no attaching, so the inflated tree stays
   * detached and gets no parent layout parameters.
   */
  @NonNull
  public static ActivityAdvancedSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAdvancedSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater; it is done by hand below, so attachToParent true
    // with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_advanced_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so a missing view throws while the root is already inside
    // parent.
    return bind(root);
  }

  /**
   * Ids are checked in the order of the statements below, and when several views are missing only
   * the first in that order is reported. Each header lookup is followed at once by
   * SectionBinding.bind, so a header is wrapped before any later id is looked up.
   */
  @NonNull
  public static ActivityAdvancedSettingsBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is not found.
    int id;
    missingId: {
      // The resource ids use underscores and each one fills the camel-case field of the same
      // words, for example advanced_keep_alive_mobile fills advancedKeepAliveMobile.
      id = R.id.advanced_disable_analytics;
      AppCompatCheckBox advancedDisableAnalytics = ViewBindings.findChildViewById(rootView, id);
      if (advancedDisableAnalytics == null) {
        break missingId;
      }

      id = R.id.advanced_keep_alive_mobile;
      // The generic lookup is cast to SpinnerEx at this assignment, so a view of another class
      // under this id throws ClassCastException rather than the missing-view error.
      SpinnerEx advancedKeepAliveMobile = ViewBindings.findChildViewById(rootView, id);
      if (advancedKeepAliveMobile == null) {
        break missingId;
      }

      id = R.id.advanced_keep_alive_mobile_title;
      TextView advancedKeepAliveMobileTitle = ViewBindings.findChildViewById(rootView, id);
      if (advancedKeepAliveMobileTitle == null) {
        break missingId;
      }

      id = R.id.advanced_keep_alive_wifi;
      SpinnerEx advancedKeepAliveWifi = ViewBindings.findChildViewById(rootView, id);
      if (advancedKeepAliveWifi == null) {
        break missingId;
      }

      id = R.id.advanced_keep_alive_wifi_title;
      TextView advancedKeepAliveWifiTitle = ViewBindings.findChildViewById(rootView, id);
      if (advancedKeepAliveWifiTitle == null) {
        break missingId;
      }

      id = R.id.advanced_networking_mobile_title;
      // Header lookups keep a plain View because the view is only passed on to
      // SectionBinding.bind; the null check comes first, so that call is only made with a view
      // that was found.
      View advancedNetworkingMobileTitle = ViewBindings.findChildViewById(rootView, id);
      if (advancedNetworkingMobileTitle == null) {
        break missingId;
      }
      // An exception thrown from this call leaves bind directly rather than through the
      // missing-view path below, and the ids after this header are then never checked.
      SectionBinding binding_advancedNetworkingMobileTitle = SectionBinding.bind(advancedNetworkingMobileTitle);

      id = R.id.advanced_networking_wifi_title;
      View advancedNetworkingWifiTitle = ViewBindings.findChildViewById(rootView, id);
      if (advancedNetworkingWifiTitle == null) {
        break missingId;
      }
      SectionBinding binding_advancedNetworkingWifiTitle = SectionBinding.bind(advancedNetworkingWifiTitle);

      id = R.id.advanced_privacy_title;
      View advancedPrivacyTitle = ViewBindings.findChildViewById(rootView, id);
      if (advancedPrivacyTitle == null) {
        break missingId;
      }
      SectionBinding binding_advancedPrivacyTitle = SectionBinding.bind(advancedPrivacyTitle);

      id = R.id.advanced_security_title;
      View advancedSecurityTitle = ViewBindings.findChildViewById(rootView, id);
      if (advancedSecurityTitle == null) {
        break missingId;
      }
      SectionBinding binding_advancedSecurityTitle = SectionBinding.bind(advancedSecurityTitle);

      id = R.id.advanced_tcp_only_mobile;
      AppCompatCheckBox advancedTcpOnlyMobile = ViewBindings.findChildViewById(rootView, id);
      if (advancedTcpOnlyMobile == null) {
        break missingId;
      }

      id = R.id.advanced_tcp_only_wifi;
      AppCompatCheckBox advancedTcpOnlyWifi = ViewBindings.findChildViewById(rootView, id);
      if (advancedTcpOnlyWifi == null) {
        break missingId;
      }

      id = R.id.advanced_tls;
      AppCompatCheckBox advancedTls = ViewBindings.findChildViewById(rootView, id);
      if (advancedTls == null) {
        break missingId;
      }

      id = R.id.call_setup_asynchronous;
      AppCompatCheckBox callSetupAsynchronous = ViewBindings.findChildViewById(rootView, id);
      if (callSetupAsynchronous == null) {
        break missingId;
      }

      id = R.id.call_setup_desc;
      TextView callSetupDesc = ViewBindings.findChildViewById(rootView, id);
      if (callSetupDesc == null) {
        break missingId;
      }

      id = R.id.call_setup_presetup;
      AppCompatCheckBox callSetupPresetup = ViewBindings.findChildViewById(rootView, id);
      if (callSetupPresetup == null) {
        break missingId;
      }

      id = R.id.call_setup_title;
      View callSetupTitle = ViewBindings.findChildViewById(rootView, id);
      if (callSetupTitle == null) {
        break missingId;
      }
      // Last header wrapped; after this every required view has been found and only the root cast
      // below can still fail.
      SectionBinding binding_callSetupTitle = SectionBinding.bind(callSetupTitle);

      // The LinearLayout cast happens only here, so a wrong root type shows up as
      // ClassCastException and only when every required view exists.
      return new ActivityAdvancedSettingsBinding((LinearLayout) rootView,
          advancedDisableAnalytics, advancedKeepAliveMobile, advancedKeepAliveMobileTitle,
          advancedKeepAliveWifi, advancedKeepAliveWifiTitle, binding_advancedNetworkingMobileTitle,
          binding_advancedNetworkingWifiTitle, binding_advancedPrivacyTitle,
          binding_advancedSecurityTitle, advancedTcpOnlyMobile, advancedTcpOnlyWifi, advancedTls,
          callSetupAsynchronous, callSetupDesc, callSetupPresetup, binding_callSetupTitle);
    }
    // Reached only through a break, so id holds the first lookup that failed; if advanced_tls is
    // missing, the message ends with a name of the form package:id/advanced_tls.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
