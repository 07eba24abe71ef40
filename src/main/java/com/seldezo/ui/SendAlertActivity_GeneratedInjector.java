/*
 * Declares the single method that injects dependencies into SendAlertActivity.
 */
package com.seldezo.ui;

public interface SendAlertActivity_GeneratedInjector {
  void injectSendAlertActivity(SendAlertActivity activity);
}
