/*
 * Creates SignInActivityViewModel instances for dependency injection from six providers. get()
 * resolves each provider in the constructor's parameter order and passes the results to
 * newInstance, which calls the view model's constructor. create() only wraps the providers in a
 * new factory.
 */
package com.seldezo.ui;

import com.seldezo.accounts.Accounts;
import com.seldezo.core.SignInManager;
import com.seldezo.core.UiManager;
import com.seldezo.localization.LanguageManager;
import com.seldezo.pttbus.PttBus;
import com.seldezo.util.Runner;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SignInActivityViewModel_Factory implements Factory<SignInActivityViewModel> {
  private final Provider<LanguageManager> languageManagerProvider;

  private final Provider<PttBus> pttBusProvider;

  private final Provider<Runner> uiRunnerProvider;

  private final Provider<Accounts> accountsProvider;

  private final Provider<SignInManager> signInManagerProvider;

  private final Provider<UiManager> uiManagerProvider;

  /**
   * Stores the providers without resolving any of them, so no dependency is built until get().
   */
  public SignInActivityViewModel_Factory(Provider<LanguageManager> languageManagerProvider,
      Provider<PttBus> pttBusProvider, Provider<Runner> uiRunnerProvider,
      Provider<Accounts> accountsProvider, Provider<SignInManager> signInManagerProvider,
      Provider<UiManager> uiManagerProvider) {
    this.languageManagerProvider = languageManagerProvider;
    this.pttBusProvider = pttBusProvider;
    this.uiRunnerProvider = uiRunnerProvider;
    this.accountsProvider = accountsProvider;
    this.signInManagerProvider = signInManagerProvider;
    this.uiManagerProvider = uiManagerProvider;
  }

  @Override
  public SignInActivityViewModel get() {
    // Every call resolves all six providers again and builds a new view model. If any provider
    // throws, no view model is created and later providers are not called.
    return newInstance(languageManagerProvider.get(), pttBusProvider.get(), uiRunnerProvider.get(), accountsProvider.get(), signInManagerProvider.get(), uiManagerProvider.get());
  }

  public static SignInActivityViewModel_Factory create(
      Provider<LanguageManager> languageManagerProvider, Provider<PttBus> pttBusProvider,
      Provider<Runner> uiRunnerProvider, Provider<Accounts> accountsProvider,
      Provider<SignInManager> signInManagerProvider, Provider<UiManager> uiManagerProvider) {
    return new SignInActivityViewModel_Factory(languageManagerProvider, pttBusProvider, uiRunnerProvider, accountsProvider, signInManagerProvider, uiManagerProvider);
  }

  /**
   * Static, so a caller holding resolved values can build the view model without providers. Its
   * argument order must match the view model's constructor.
   */
  public static SignInActivityViewModel newInstance(LanguageManager languageManager,
      PttBus pttBus, Runner uiRunner, Accounts accounts, SignInManager signInManager,
      UiManager uiManager) {
    return new SignInActivityViewModel(languageManager, pttBus, uiRunner, accounts, signInManager, uiManager);
  }
}
