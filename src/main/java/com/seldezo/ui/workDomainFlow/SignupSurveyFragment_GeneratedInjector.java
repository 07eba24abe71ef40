/*
 * Declares the one entry point for injecting a SignupSurveyFragment.
 */
package com.seldezo.ui.workDomainFlow;

public interface SignupSurveyFragment_GeneratedInjector {
  void injectSignupSurveyFragment(SignupSurveyFragment uiFragment);
}
