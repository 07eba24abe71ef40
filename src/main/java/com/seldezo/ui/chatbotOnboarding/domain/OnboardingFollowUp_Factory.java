/*
 * Supplies OnboardingFollowUp objects built from four dependencies: the active-account lookup, a
 * MessageEnvironment, a ContactSelector and the onboarding analytics. create or the constructor
 * stores the four providers. get resolves each once, in that order, and passes the results through
 * newInstance to the OnboardingFollowUp constructor.
 */
package com.seldezo.ui.chatbotOnboarding.domain;

import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.contacts.ContactSelector;
import com.seldezo.messages.MessageEnvironment;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OnboardingFollowUp_Factory implements Factory<OnboardingFollowUp> {
  /**
   * Supplies the GetActiveAccountUseCase passed first to the constructor.
   */
  private final Provider<GetActiveAccountUseCase> getAccountProvider;

  private final Provider<MessageEnvironment> environmentProvider;

  private final Provider<ContactSelector> contactSelectorProvider;

  private final Provider<ChatbotOnboardingAnalytics> onboardingAnalyticsProvider;

  public OnboardingFollowUp_Factory(Provider<GetActiveAccountUseCase> getAccountProvider,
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
    // Every call returns a new OnboardingFollowUp. If any provider throws, no object is built and
    // the exception reaches the caller.
    return newInstance(getAccountProvider.get(), environmentProvider.get(), contactSelectorProvider.get(), onboardingAnalyticsProvider.get());
  }

  public static OnboardingFollowUp_Factory create(Provider<GetActiveAccountUseCase> getAccountProvider,
      Provider<MessageEnvironment> environmentProvider,
      Provider<ContactSelector> contactSelectorProvider,
      Provider<ChatbotOnboardingAnalytics> onboardingAnalyticsProvider) {
    return new OnboardingFollowUp_Factory(getAccountProvider, environmentProvider, contactSelectorProvider, onboardingAnalyticsProvider);
  }

  /**
   * This is the direct construction path. The four arguments are passed on unchanged and in
   * constructor order.
   */
  public static OnboardingFollowUp newInstance(GetActiveAccountUseCase getAccount,
      MessageEnvironment environment, ContactSelector contactSelector,
      ChatbotOnboardingAnalytics onboardingAnalytics) {
    return new OnboardingFollowUp(getAccount, environment, contactSelector, onboardingAnalytics);
  }
}
