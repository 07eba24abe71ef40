/*
 * Declares the component method that injects fields into an existing PttButtonConfigureActivity.
 */
package com.seldezo.ui;

public interface PttButtonConfigureActivity_GeneratedInjector {
  void injectPttButtonConfigureActivity(PttButtonConfigureActivity pttButtonConfigureActivity);
}
