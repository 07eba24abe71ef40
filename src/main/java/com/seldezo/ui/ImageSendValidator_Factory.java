/*
 * Builds ImageSendValidator instances for Dagger from one Provider per constructor dependency.
 * get() resolves each provider at call time, except History, which is handed over as the Provider
 * itself so the validator fetches it on each check. create wraps a set of providers, and
 * newInstance calls the constructor directly with values already resolved.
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

public final class ImageSendValidator_Factory implements Factory<ImageSendValidator> {
  private final Provider<CanCurrentUserSpeakInChannelUseCase> speakPermissionUseCaseProvider;

  private final Provider<SignInManager> signInManagerProvider;

  private final Provider<MessageEnvironment> messageEnvironmentProvider;

  private final Provider<LanguageManager> languageManagerProvider;

  /**
   * Kept as a Provider all the way into the validator rather than resolved in get().
   */
  private final Provider<History> historyProvider;

  private final Provider<DisplayNames> displayNamesProvider;

  private final Provider<IsChatbotOnboardingContact> onboardingGateProvider;

  private final Provider<GetActiveAccountUseCase> activeAccountUseCaseProvider;

  /**
   * Only stores the providers; none is called until get().
   */
  public ImageSendValidator_Factory(
      Provider<CanCurrentUserSpeakInChannelUseCase> speakPermissionUseCaseProvider,
      Provider<SignInManager> signInManagerProvider,
      Provider<MessageEnvironment> messageEnvironmentProvider,
      Provider<LanguageManager> languageManagerProvider, Provider<History> historyProvider,
      Provider<DisplayNames> displayNamesProvider,
      Provider<IsChatbotOnboardingContact> onboardingGateProvider,
      Provider<GetActiveAccountUseCase> activeAccountUseCaseProvider) {
    this.speakPermissionUseCaseProvider = speakPermissionUseCaseProvider;
    this.signInManagerProvider = signInManagerProvider;
    this.messageEnvironmentProvider = messageEnvironmentProvider;
    this.languageManagerProvider = languageManagerProvider;
    this.historyProvider = historyProvider;
    this.displayNamesProvider = displayNamesProvider;
    this.onboardingGateProvider = onboardingGateProvider;
    this.activeAccountUseCaseProvider = activeAccountUseCaseProvider;
  }

  @Override
  public ImageSendValidator get() {
    // Builds a new validator on every call and calls get() on seven of the eight providers.
    // Whether dependencies are shared between validators depends on what each provider returns.
    return newInstance(speakPermissionUseCaseProvider.get(), signInManagerProvider.get(), messageEnvironmentProvider.get(), languageManagerProvider.get(), historyProvider, displayNamesProvider.get(), onboardingGateProvider.get(), activeAccountUseCaseProvider.get());
  }

  public static ImageSendValidator_Factory create(
      Provider<CanCurrentUserSpeakInChannelUseCase> speakPermissionUseCaseProvider,
      Provider<SignInManager> signInManagerProvider,
      Provider<MessageEnvironment> messageEnvironmentProvider,
      Provider<LanguageManager> languageManagerProvider, Provider<History> historyProvider,
      Provider<DisplayNames> displayNamesProvider,
      Provider<IsChatbotOnboardingContact> onboardingGateProvider,
      Provider<GetActiveAccountUseCase> activeAccountUseCaseProvider) {
    // Same as the constructor, offered as a static entry point.
    return new ImageSendValidator_Factory(speakPermissionUseCaseProvider, signInManagerProvider, messageEnvironmentProvider, languageManagerProvider, historyProvider, displayNamesProvider, onboardingGateProvider, activeAccountUseCaseProvider);
  }

  public static ImageSendValidator newInstance(
      CanCurrentUserSpeakInChannelUseCase speakPermissionUseCase, SignInManager signInManager,
      MessageEnvironment messageEnvironment, LanguageManager languageManager,
      Provider<History> history, DisplayNames displayNames,
      IsChatbotOnboardingContact onboardingGate, GetActiveAccountUseCase activeAccountUseCase) {
    // Arguments follow the validator constructor's order, with the History provider fifth, which
    // differs from the field order in the validator.
    return new ImageSendValidator(speakPermissionUseCase, signInManager, messageEnvironment, languageManager, history, displayNames, onboardingGate, activeAccountUseCase);
  }
}
