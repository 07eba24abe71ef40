/*
 * Builds EmergencyUpsellViewModel objects from five providers. get fetches one object from each
 * provider in argument order and passes them to newInstance, which calls the constructor. create
 * and the constructor only store the providers. Nothing is cached, so each get call yields a new
 * view model.
 */
package com.seldezo.ui.emergencyUpsell;

import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.core.Customizations;
import com.seldezo.iap.IapClient;
import com.seldezo.localization.LanguageManager;
import com.seldezo.ui.emergencyUpsell.domain.SetDontShowAgainUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EmergencyUpsellViewModel_Factory implements Factory<EmergencyUpsellViewModel> {
  private final Provider<LanguageManager> languageManagerProvider;

  private final Provider<Customizations> customizationsProvider;

  private final Provider<IapClient> iapProvider;

  private final Provider<SetDontShowAgainUseCase> storeDontShowAgainUseCaseProvider;

  private final Provider<GetActiveAccountUseCase> activeAccountUseCaseProvider;

  /**
   * Stores the providers only; nothing is fetched until get is called.
   */
  public EmergencyUpsellViewModel_Factory(Provider<LanguageManager> languageManagerProvider,
      Provider<Customizations> customizationsProvider, Provider<IapClient> iapProvider,
      Provider<SetDontShowAgainUseCase> storeDontShowAgainUseCaseProvider,
      Provider<GetActiveAccountUseCase> activeAccountUseCaseProvider) {
    this.languageManagerProvider = languageManagerProvider;
    this.customizationsProvider = customizationsProvider;
    this.iapProvider = iapProvider;
    this.storeDontShowAgainUseCaseProvider = storeDontShowAgainUseCaseProvider;
    this.activeAccountUseCaseProvider = activeAccountUseCaseProvider;
  }

  @Override
  public EmergencyUpsellViewModel get() {
    // Every call fetches five objects and builds a fresh view model. Any reuse comes from whatever
    // holds the result, not from this method.
    return newInstance(languageManagerProvider.get(), customizationsProvider.get(), iapProvider.get(), storeDontShowAgainUseCaseProvider.get(), activeAccountUseCaseProvider.get());
  }

  /**
   * Same effect as calling the constructor, offered as a static method so callers need not use
   * new.
   */
  public static EmergencyUpsellViewModel_Factory create(
      Provider<LanguageManager> languageManagerProvider,
      Provider<Customizations> customizationsProvider, Provider<IapClient> iapProvider,
      Provider<SetDontShowAgainUseCase> storeDontShowAgainUseCaseProvider,
      Provider<GetActiveAccountUseCase> activeAccountUseCaseProvider) {
    return new EmergencyUpsellViewModel_Factory(languageManagerProvider, customizationsProvider, iapProvider, storeDontShowAgainUseCaseProvider, activeAccountUseCaseProvider);
  }

  /**
   * Static path that builds the view model from objects already in hand, without any provider, for
   * a caller that already holds the five dependencies.
   */
  public static EmergencyUpsellViewModel newInstance(LanguageManager languageManager,
      Customizations customizations, IapClient iap,
      SetDontShowAgainUseCase storeDontShowAgainUseCase,
      GetActiveAccountUseCase activeAccountUseCase) {
    return new EmergencyUpsellViewModel(languageManager, customizations, iap, storeDontShowAgainUseCase, activeAccountUseCase);
  }
}
