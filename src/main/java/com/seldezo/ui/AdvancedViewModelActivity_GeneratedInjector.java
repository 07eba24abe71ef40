/*
 * Declares the hook that injects dependencies into an AdvancedViewModelActivity.
 */
package com.seldezo.ui;

public interface AdvancedViewModelActivity_GeneratedInjector {
  void injectAdvancedViewModelActivity(AdvancedViewModelActivity advancedViewModelActivity);
}
