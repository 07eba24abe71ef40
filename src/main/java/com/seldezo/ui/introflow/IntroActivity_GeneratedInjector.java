/*
 * Declares the single method that injects an IntroActivity's fields.
 */
package com.seldezo.ui.introflow;

public interface IntroActivity_GeneratedInjector {
  void injectIntroActivity(IntroActivity IntroActivity);
}
