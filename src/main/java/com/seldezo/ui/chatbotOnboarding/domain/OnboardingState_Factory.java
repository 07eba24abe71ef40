/*
 * Makes OnboardingState objects from a ContactSelector provider and a GetActiveAccountUseCase
 * provider. get resolves both and constructs the object through newInstance.
 * IncrementChatbotOnboardingCount_Factory requests this same OnboardingState type through its
 * second provider.
 */
package com.seldezo.ui.chatbotOnboarding.domain;

import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.contacts.ContactSelector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OnboardingState_Factory implements Factory<OnboardingState> {
  private final Provider<ContactSelector> contactSelectorProvider;

  private final Provider<GetActiveAccountUseCase> getActiveAccountUseCaseProvider;

  public OnboardingState_Factory(Provider<ContactSelector> contactSelectorProvider,
      Provider<GetActiveAccountUseCase> getActiveAccountUseCaseProvider) {
    this.contactSelectorProvider = contactSelectorProvider;
    this.getActiveAccountUseCaseProvider = getActiveAccountUseCaseProvider;
  }

  @Override
  public OnboardingState get() {
    // The selector is resolved first, then the account lookup, and each call builds a new state
    // object.
    return newInstance(contactSelectorProvider.get(), getActiveAccountUseCaseProvider.get());
  }

  public static OnboardingState_Factory create(
      Provider<ContactSelector> contactSelectorProvider,
      Provider<GetActiveAccountUseCase> getActiveAccountUseCaseProvider) {
    return new OnboardingState_Factory(contactSelectorProvider, getActiveAccountUseCaseProvider);
  }

  /**
   * Can be used without providers when both dependencies are already available.
   */
  public static OnboardingState newInstance(ContactSelector contactSelector,
      GetActiveAccountUseCase getActiveAccountUseCase) {
    return new OnboardingState(contactSelector, getActiveAccountUseCase);
  }
}
