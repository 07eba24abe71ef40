/*
 * Declares the hook that injects dependencies into an IapManageInfoFragment instance.
 */
package com.seldezo.ui.iap.view;

public interface IapManageInfoFragment_GeneratedInjector {
  void injectIapManageInfoFragment(IapManageInfoFragment iapManageInfoFragment);
}
