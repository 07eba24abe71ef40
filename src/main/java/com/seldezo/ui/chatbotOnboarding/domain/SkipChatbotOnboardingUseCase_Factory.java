/*
 * Builds CompleteChatbotOnboardingUseCase from a ContactSelector and a GetActiveAccountUseCase.
 * create wraps the two providers in a new factory. get resolves the selector and then the account
 * use case and passes both to newInstance, so each call yields a new use case.
 */
package com.seldezo.ui.chatbotOnboarding.domain;

import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.contacts.ContactSelector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SkipChatbotOnboardingUseCase_Factory implements Factory<CompleteChatbotOnboardingUseCase> {
  private final Provider<ContactSelector> contactSelectorProvider;

  private final Provider<GetActiveAccountUseCase> getActiveAccountUseCaseProvider;

  public SkipChatbotOnboardingUseCase_Factory(
      Provider<ContactSelector> contactSelectorProvider,
      Provider<GetActiveAccountUseCase> getActiveAccountUseCaseProvider) {
    this.contactSelectorProvider = contactSelectorProvider;
    this.getActiveAccountUseCaseProvider = getActiveAccountUseCaseProvider;
  }

  @Override
  public CompleteChatbotOnboardingUseCase get() {
    // The order of resolution follows the constructor's parameters: selector first, account use
    // case second.
    return newInstance(contactSelectorProvider.get(), getActiveAccountUseCaseProvider.get());
  }

  public static SkipChatbotOnboardingUseCase_Factory create(
      Provider<ContactSelector> contactSelectorProvider,
      Provider<GetActiveAccountUseCase> getActiveAccountUseCaseProvider) {
    return new SkipChatbotOnboardingUseCase_Factory(contactSelectorProvider, getActiveAccountUseCaseProvider);
  }

  /**
   * Static path that takes ready instances and skips the providers.
   */
  public static CompleteChatbotOnboardingUseCase newInstance(ContactSelector contactSelector,
      GetActiveAccountUseCase getActiveAccountUseCase) {
    return new CompleteChatbotOnboardingUseCase(contactSelector, getActiveAccountUseCase);
  }
}
