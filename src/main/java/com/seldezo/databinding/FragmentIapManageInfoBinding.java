/*
 * Gives typed access to the views of the fragment_iap_manage_info layout, a ScrollView with
 * subscription details: plan price, product name, user count, a downgrade disclaimer and a cancel
 * option. bind looks up nine required descendants one after another. The first absent one stops
 * the walk and its resource name goes into a NullPointerException, so a partly filled binding is
 * never returned. Both inflate overloads end in bind, and bind can also be used on a root inflated
 * by other code, provided that root is a ScrollView.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.R;

public final class FragmentIapManageInfoBinding implements ViewBinding {
  /**
   * The ScrollView returned by getRoot; every other field is a view found beneath it.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout cancelOption;

  @NonNull
  public final TextView cancelOptionTitle;

  @NonNull
  public final LinearLayout iapManageInfoContainer;

  @NonNull
  public final LinearLayout iapManageInfoDowngradeDisclaimerContainer;

  @NonNull
  public final TextView iapManageInfoDowngradeDisclaimerText;

  @NonNull
  public final TextView iapManageSubscriptionMakeChangesTextView;

  @NonNull
  public final TextView planPriceTextView;

  @NonNull
  public final TextView productNameTextView;

  @NonNull
  public final TextView productUserCountTextView;

  private FragmentIapManageInfoBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout cancelOption, @NonNull TextView cancelOptionTitle,
      @NonNull LinearLayout iapManageInfoContainer,
      @NonNull LinearLayout iapManageInfoDowngradeDisclaimerContainer,
      @NonNull TextView iapManageInfoDowngradeDisclaimerText,
      @NonNull TextView iapManageSubscriptionMakeChangesTextView,
      @NonNull TextView planPriceTextView, @NonNull TextView productNameTextView,
      @NonNull TextView productUserCountTextView) {
    this.rootView = rootView;
    this.cancelOption = cancelOption;
    this.cancelOptionTitle = cancelOptionTitle;
    this.iapManageInfoContainer = iapManageInfoContainer;
    this.iapManageInfoDowngradeDisclaimerContainer = iapManageInfoDowngradeDisclaimerContainer;
    this.iapManageInfoDowngradeDisclaimerText = iapManageInfoDowngradeDisclaimerText;
    this.iapManageSubscriptionMakeChangesTextView = iapManageSubscriptionMakeChangesTextView;
    this.planPriceTextView = planPriceTextView;
    this.productNameTextView = productNameTextView;
    this.productUserCountTextView = productUserCountTextView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIapManageInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIapManageInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached, with parent only supplying layout params. If attachToParent
    // is true while parent is null, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_iap_manage_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIapManageInfoBinding bind(@NonNull View rootView) {
    // A missing required view breaks out so its resource name can be reported.
    int id;
    // Lookups run in field order and each one sets id before searching, so an early exit leaves id
    // on the failing view. For example, a layout missing only planPriceTextView passes the first
    // six checks and reports planPriceTextView.
    missingId: {
      id = R.id.cancelOption;
      LinearLayout cancelOption = ViewBindings.findChildViewById(rootView, id);
      if (cancelOption == null) {
        break missingId;
      }

      id = R.id.cancelOptionTitle;
      TextView cancelOptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (cancelOptionTitle == null) {
        break missingId;
      }

      id = R.id.iapManageInfoContainer;
      LinearLayout iapManageInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (iapManageInfoContainer == null) {
        break missingId;
      }

      id = R.id.iapManageInfoDowngradeDisclaimerContainer;
      LinearLayout iapManageInfoDowngradeDisclaimerContainer = ViewBindings.findChildViewById(rootView, id);
      if (iapManageInfoDowngradeDisclaimerContainer == null) {
        break missingId;
      }

      id = R.id.iapManageInfoDowngradeDisclaimerText;
      TextView iapManageInfoDowngradeDisclaimerText = ViewBindings.findChildViewById(rootView, id);
      if (iapManageInfoDowngradeDisclaimerText == null) {
        break missingId;
      }

      id = R.id.iapManageSubscriptionMakeChangesTextView;
      TextView iapManageSubscriptionMakeChangesTextView = ViewBindings.findChildViewById(rootView, id);
      if (iapManageSubscriptionMakeChangesTextView == null) {
        break missingId;
      }

      id = R.id.planPriceTextView;
      TextView planPriceTextView = ViewBindings.findChildViewById(rootView, id);
      if (planPriceTextView == null) {
        break missingId;
      }

      id = R.id.productNameTextView;
      TextView productNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (productNameTextView == null) {
        break missingId;
      }

      id = R.id.productUserCountTextView;
      TextView productUserCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (productUserCountTextView == null) {
        break missingId;
      }

      // All nine views have been found at this point. The root cast throws ClassCastException if
      // the bound view is not a ScrollView.
      return new FragmentIapManageInfoBinding((ScrollView) rootView, cancelOption, cancelOptionTitle,
          iapManageInfoContainer, iapManageInfoDowngradeDisclaimerContainer,
          iapManageInfoDowngradeDisclaimerText, iapManageSubscriptionMakeChangesTextView,
          planPriceTextView, productNameTextView, productUserCountTextView);
    }
    // Reached only through a break, so id is always one of the nine ids tried above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
