/*
 * Declares the method that injects dependencies into WelcomeActivity.
 */
package com.seldezo.ui;

public interface WelcomeActivity_GeneratedInjector {
  void injectWelcomeActivity(WelcomeActivity welcomeActivity);
}
