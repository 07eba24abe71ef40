/*
 * Declares the single method through which a component injects the fields of a
 * WorkDomainSignupNetworkFragment.
 */
package com.seldezo.ui.workDomainFlow;

public interface WorkDomainSignupNetworkFragment_GeneratedInjector {
  void injectWorkDomainSignupNetworkFragment(
      WorkDomainSignupNetworkFragment workDomainSignupNetworkFragment);
}
