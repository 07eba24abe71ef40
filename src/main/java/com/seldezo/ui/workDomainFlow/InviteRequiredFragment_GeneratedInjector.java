/*
 * Declares the one entry point for injecting an InviteRequiredFragment.
 */
package com.seldezo.ui.workDomainFlow;

public interface InviteRequiredFragment_GeneratedInjector {
  void injectInviteRequiredFragment(InviteRequiredFragment uiFragment);
}
