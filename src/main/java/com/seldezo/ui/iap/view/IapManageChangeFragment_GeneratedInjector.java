/*
 * Declares the injection hook a component implements for IapManageChangeFragment.
 */
package com.seldezo.ui.iap.view;

public interface IapManageChangeFragment_GeneratedInjector {
  void injectIapManageChangeFragment(IapManageChangeFragment iapManageChangeFragment);
}
