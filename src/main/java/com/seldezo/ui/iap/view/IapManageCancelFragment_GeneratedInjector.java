/*
 * Declares the injection hook a component implements for IapManageCancelFragment.
 */
package com.seldezo.ui.iap.view;

public interface IapManageCancelFragment_GeneratedInjector {
  void injectIapManageCancelFragment(IapManageCancelFragment iapManageCancelFragment);
}
