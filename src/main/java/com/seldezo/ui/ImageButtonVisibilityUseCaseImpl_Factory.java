/*
 * Builds ImageSendValidator objects for Dagger from eight stored providers. Each get() call
 * resolves seven of them immediately. It passes historyListProvider through as a Provider, so the
 * validator can obtain a History later. newInstance then calls the ImageSendValidator constructor
 * with the arguments in a fixed order. create() is a static alternative to the constructor.
 * Nothing is cached, so every get() returns a new validator.
 */
package com.seldezo.ui;

import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.contacts.CanCurrentUserSpeakInChannelUseCase;
import com.seldezo.core.DisplayNames;
import com.seldezo.core.SignInManager;
import com.seldezo.history.History;
import com.seldezo.localization.LanguageManager;
import com.seldezo.messages.MessageEnvironment;
import com.seldezo.ui.chatbotOnboarding.domain.IsChatbotOnboardingContact;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Declared as a Factory of ImageSendValidator, which is the type that get() and newInstance
 * return.
 */
public final class ImageButtonVisibilityUseCaseImpl_Factory implements Factory<ImageSendValidator> {
  private final Provider<CanCurrentUserSpeakInChannelUseCase> canCurrentUserSpeakInChannelUseCaseProvider;

  private final Provider<SignInManager> signInManagerProvider;

  private final Provider<MessageEnvironment> messageEnvironmentProvider;

  private final Provider<LanguageManager> languageManagerProvider;

  /**
   * The only provider that get() does not resolve. The validator receives it as is and chooses
   * when to call get().
   */
  private final Provider<History> historyListProvider;

  private final Provider<DisplayNames> displayNamesProvider;

  /**
   * Supplies an IsChatbotOnboardingContact, resolved once per get() like the other six eager
   * providers.
   */
  private final Provider<IsChatbotOnboardingContact> shouldShowSpecialChatbotOnboardingFeaturesUseCaseProvider;

  private final Provider<GetActiveAccountUseCase> getActiveAccountUseCaseProvider;

  /**
   * Only stores the providers; none of them is called until get() runs.
   */
  public ImageButtonVisibilityUseCaseImpl_Factory(
      Provider<CanCurrentUserSpeakInChannelUseCase> canCurrentUserSpeakInChannelUseCaseProvider,
      Provider<SignInManager> signInManagerProvider,
      Provider<MessageEnvironment> messageEnvironmentProvider,
      Provider<LanguageManager> languageManagerProvider,
      Provider<History> historyListProvider, Provider<DisplayNames> displayNamesProvider,
      Provider<IsChatbotOnboardingContact> shouldShowSpecialChatbotOnboardingFeaturesUseCaseProvider,
      Provider<GetActiveAccountUseCase> getActiveAccountUseCaseProvider) {
    this.canCurrentUserSpeakInChannelUseCaseProvider = canCurrentUserSpeakInChannelUseCaseProvider;
    this.signInManagerProvider = signInManagerProvider;
    this.messageEnvironmentProvider = messageEnvironmentProvider;
    this.languageManagerProvider = languageManagerProvider;
    this.historyListProvider = historyListProvider;
    this.displayNamesProvider = displayNamesProvider;
    this.shouldShowSpecialChatbotOnboardingFeaturesUseCaseProvider = shouldShowSpecialChatbotOnboardingFeaturesUseCaseProvider;
    this.getActiveAccountUseCaseProvider = getActiveAccountUseCaseProvider;
  }

  @Override
  public ImageSendValidator get() {
    // Arguments must follow newInstance's parameter order. For example, two get() calls make two
    // validators and call signInManagerProvider.get() twice, but historyListProvider.get() is
    // never called here.
    return newInstance(canCurrentUserSpeakInChannelUseCaseProvider.get(), signInManagerProvider.get(), messageEnvironmentProvider.get(), languageManagerProvider.get(), historyListProvider, displayNamesProvider.get(), shouldShowSpecialChatbotOnboardingFeaturesUseCaseProvider.get(), getActiveAccountUseCaseProvider.get());
  }

  public static ImageButtonVisibilityUseCaseImpl_Factory create(
      Provider<CanCurrentUserSpeakInChannelUseCase> canCurrentUserSpeakInChannelUseCaseProvider,
      Provider<SignInManager> signInManagerProvider,
      Provider<MessageEnvironment> messageEnvironmentProvider,
      Provider<LanguageManager> languageManagerProvider,
      Provider<History> historyListProvider, Provider<DisplayNames> displayNamesProvider,
      Provider<IsChatbotOnboardingContact> shouldShowSpecialChatbotOnboardingFeaturesUseCaseProvider,
      Provider<GetActiveAccountUseCase> getActiveAccountUseCaseProvider) {
    return new ImageButtonVisibilityUseCaseImpl_Factory(canCurrentUserSpeakInChannelUseCaseProvider, signInManagerProvider, messageEnvironmentProvider, languageManagerProvider, historyListProvider, displayNamesProvider, shouldShowSpecialChatbotOnboardingFeaturesUseCaseProvider, getActiveAccountUseCaseProvider);
  }

  /**
   * Takes resolved values plus the History provider, so a caller can build a validator without a
   * factory.
   */
  public static ImageSendValidator newInstance(
      CanCurrentUserSpeakInChannelUseCase canCurrentUserSpeakInChannelUseCase,
      SignInManager signInManager, MessageEnvironment messageEnvironment,
      LanguageManager languageManager, Provider<History> historyListProvider,
      DisplayNames displayNames,
      IsChatbotOnboardingContact shouldShowSpecialChatbotOnboardingFeaturesUseCase,
      GetActiveAccountUseCase getActiveAccountUseCase) {
    // Calls the ImageSendValidator constructor by position. Changing its parameters means updating
    // this call, get() and both provider lists together.
    return new ImageSendValidator(canCurrentUserSpeakInChannelUseCase, signInManager, messageEnvironment, languageManager, historyListProvider, displayNames, shouldShowSpecialChatbotOnboardingFeaturesUseCase, getActiveAccountUseCase);
  }
}
