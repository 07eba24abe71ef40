/*
 * Builds OnboardingFollowUp from four dependencies: a GetActiveAccountUseCase, a
 * MessageEnvironment, a ContactSelector and ChatbotOnboardingAnalytics. create stores one provider
 * for each in a new factory. get resolves them in that order and forwards them to newInstance,
 * which calls the constructor, so every get returns a new follow-up object.
 */
package com.seldezo.ui.chatbotOnboarding.domain;

import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.contacts.ContactSelector;
import com.seldezo.messages.MessageEnvironment;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TrySpoofOutgoingMessageUseCase_Factory implements Factory<OnboardingFollowUp> {
  /**
   * Yields the GetActiveAccountUseCase that is passed as getAccount.
   */
  private final Provider<GetActiveAccountUseCase> getAccountProvider;

  private final Provider<MessageEnvironment> environmentProvider;

  private final Provider<ContactSelector> contactSelectorProvider;

  /**
   * Supplies the ChatbotOnboardingAnalytics, which is passed last.
   */
  private final Provider<ChatbotOnboardingAnalytics> onboardingAnalyticsProvider;

  public TrySpoofOutgoingMessageUseCase_Factory(
      Provider<GetActiveAccountUseCase> getAccountProvider,
      Provider<MessageEnvironment> environmentProvider,
      Provider<ContactSelector> contactSelectorProvider,
      Provider<ChatbotOnboardingAnalytics> onboardingAnalyticsProvider) {
    this.getAccountProvider = getAccountProvider;
    this.environmentProvider = environmentProvider;
    this.contactSelectorProvider = contactSelectorProvider;
    this.onboardingAnalyticsProvider = onboardingAnalyticsProvider;
  }

  @Override
  public OnboardingFollowUp get() {
    // Resolution runs left to right over the four providers, and all of them must succeed before
    // the constructor is called.
    return newInstance(getAccountProvider.get(), environmentProvider.get(), contactSelectorProvider.get(), onboardingAnalyticsProvider.get());
  }

  public static TrySpoofOutgoingMessageUseCase_Factory create(
      Provider<GetActiveAccountUseCase> getAccountProvider,
      Provider<MessageEnvironment> environmentProvider,
      Provider<ContactSelector> contactSelectorProvider,
      Provider<ChatbotOnboardingAnalytics> onboardingAnalyticsProvider) {
    return new TrySpoofOutgoingMessageUseCase_Factory(getAccountProvider, environmentProvider, contactSelectorProvider, onboardingAnalyticsProvider);
  }

  /**
   * Builds the object from ready instances without providers. The argument order matches the
   * constructor.
   */
  public static OnboardingFollowUp newInstance(GetActiveAccountUseCase getAccount,
      MessageEnvironment environment, ContactSelector contactSelector,
      ChatbotOnboardingAnalytics onboardingAnalytics) {
    return new OnboardingFollowUp(getAccount, environment, contactSelector, onboardingAnalytics);
  }
}
