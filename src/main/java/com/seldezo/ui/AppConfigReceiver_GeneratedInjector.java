/*
 * Declares the hook that injects dependencies into an AppConfigReceiver.
 */
package com.seldezo.ui;

public interface AppConfigReceiver_GeneratedInjector {
  void injectAppConfigReceiver(AppConfigReceiver appConfigReceiver);
}
