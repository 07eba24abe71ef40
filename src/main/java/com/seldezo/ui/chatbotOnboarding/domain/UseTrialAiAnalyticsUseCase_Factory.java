/*
 * Builds OnboardingState from a ContactSelector and a GetActiveAccountUseCase. The factory keeps
 * one provider for each. get resolves the selector and then the account use case and passes them
 * through newInstance to the constructor, returning a new OnboardingState on every call.
 */
package com.seldezo.ui.chatbotOnboarding.domain;

import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.contacts.ContactSelector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UseTrialAiAnalyticsUseCase_Factory implements Factory<OnboardingState> {
  private final Provider<ContactSelector> contactSelectorProvider;

  private final Provider<GetActiveAccountUseCase> getActiveAccountUseCaseProvider;

  public UseTrialAiAnalyticsUseCase_Factory(Provider<ContactSelector> contactSelectorProvider,
      Provider<GetActiveAccountUseCase> getActiveAccountUseCaseProvider) {
    this.contactSelectorProvider = contactSelectorProvider;
    this.getActiveAccountUseCaseProvider = getActiveAccountUseCaseProvider;
  }

  @Override
  public OnboardingState get() {
    // Nothing is memoized: two gets give two distinct OnboardingState objects, even when the
    // providers return the same collaborators.
    return newInstance(contactSelectorProvider.get(), getActiveAccountUseCaseProvider.get());
  }

  public static UseTrialAiAnalyticsUseCase_Factory create(
      Provider<ContactSelector> contactSelectorProvider,
      Provider<GetActiveAccountUseCase> getActiveAccountUseCaseProvider) {
    return new UseTrialAiAnalyticsUseCase_Factory(contactSelectorProvider, getActiveAccountUseCaseProvider);
  }

  /**
   * Static builder for callers that already hold both instances.
   */
  public static OnboardingState newInstance(ContactSelector contactSelector,
      GetActiveAccountUseCase getActiveAccountUseCase) {
    return new OnboardingState(contactSelector, getActiveAccountUseCase);
  }
}
