/*
 * Declares one method that takes a SigninActivity and injects its dependencies.
 */
package com.seldezo.ui;

public interface SigninActivity_GeneratedInjector {
  void injectSigninActivity(SigninActivity signinActivity);
}
