/*
 * Declares the one entry point for injecting a WorkDomainEmailFragment.
 */
package com.seldezo.ui.workDomainFlow;

public interface WorkDomainEmailFragment_GeneratedInjector {
  void injectWorkDomainEmailFragment(WorkDomainEmailFragment uiFragment);
}
