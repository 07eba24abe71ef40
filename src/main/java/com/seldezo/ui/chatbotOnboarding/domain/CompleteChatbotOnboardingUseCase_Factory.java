/*
 * Produces CompleteChatbotOnboardingUseCase objects from a ContactSelector provider and a
 * GetActiveAccountUseCase provider. The factory keeps both providers from create or its
 * constructor. Each get resolves them once and builds a new use case through newInstance.
 */
package com.seldezo.ui.chatbotOnboarding.domain;

import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.contacts.ContactSelector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CompleteChatbotOnboardingUseCase_Factory implements Factory<CompleteChatbotOnboardingUseCase> {
  private final Provider<ContactSelector> contactSelectorProvider;

  private final Provider<GetActiveAccountUseCase> getActiveAccountUseCaseProvider;

  public CompleteChatbotOnboardingUseCase_Factory(Provider<ContactSelector> contactSelectorProvider,
      Provider<GetActiveAccountUseCase> getActiveAccountUseCaseProvider) {
    this.contactSelectorProvider = contactSelectorProvider;
    this.getActiveAccountUseCaseProvider = getActiveAccountUseCaseProvider;
  }

  @Override
  public CompleteChatbotOnboardingUseCase get() {
    // One call to get means one call to each provider and one new use case.
    return newInstance(contactSelectorProvider.get(), getActiveAccountUseCaseProvider.get());
  }

  public static CompleteChatbotOnboardingUseCase_Factory create(
      Provider<ContactSelector> contactSelectorProvider,
      Provider<GetActiveAccountUseCase> getActiveAccountUseCaseProvider) {
    return new CompleteChatbotOnboardingUseCase_Factory(contactSelectorProvider, getActiveAccountUseCaseProvider);
  }

  /**
   * The argument order mirrors the use case constructor: the selector comes first and the account
   * lookup second.
   */
  public static CompleteChatbotOnboardingUseCase newInstance(ContactSelector contactSelector,
      GetActiveAccountUseCase getActiveAccountUseCase) {
    return new CompleteChatbotOnboardingUseCase(contactSelector, getActiveAccountUseCase);
  }
}
