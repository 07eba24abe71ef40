/*
 * Declares one method that takes a SignupActivity and injects its dependencies.
 */
package com.seldezo.ui;

public interface SignupActivity_GeneratedInjector {
  void injectSignupActivity(SignupActivity signupActivity);
}
