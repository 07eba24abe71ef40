/*
 * Declares the method through which a Hilt component injects fields into a
 * WorkDomainUpsellFragment.
 */
package com.seldezo.ui.workDomainFlow;

public interface WorkDomainUpsellFragment_GeneratedInjector {
  void injectWorkDomainUpsellFragment(WorkDomainUpsellFragment workDomainUpsellFragment);
}
