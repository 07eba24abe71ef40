/*
 * Declares the single method through which a component injects the fields of a
 * WorkDomainSignupCompanyFragment.
 */
package com.seldezo.ui.workDomainFlow;

public interface WorkDomainSignupCompanyFragment_GeneratedInjector {
  void injectWorkDomainSignupCompanyFragment(
      WorkDomainSignupCompanyFragment workDomainSignupCompanyFragment);
}
