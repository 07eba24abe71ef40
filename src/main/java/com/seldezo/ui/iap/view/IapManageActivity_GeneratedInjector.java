/*
 * Declares the hook that injects dependencies into an IapManageActivity; Hilt_IapManageActivity
 * calls it from inject().
 */
package com.seldezo.ui.iap.view;

public interface IapManageActivity_GeneratedInjector {
  void injectIapManageActivity(IapManageActivity iapManageActivity);
}
