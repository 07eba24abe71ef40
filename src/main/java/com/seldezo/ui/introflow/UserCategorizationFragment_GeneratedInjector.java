/*
 * Declares a single method that takes a UserCategorizationFragment to inject.
 */
package com.seldezo.ui.introflow;

public interface UserCategorizationFragment_GeneratedInjector {
  void injectUserCategorizationFragment(UserCategorizationFragment userCategorizationFragment);
}
