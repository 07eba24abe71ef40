/*
 * Declares a single method that receives a SignupFragment so an implementing type can inject its
 * fields.
 */
package com.seldezo.ui;

public interface SignupFragment_GeneratedInjector {
  void injectSignupFragment(SignupFragment signupFragment);
}
