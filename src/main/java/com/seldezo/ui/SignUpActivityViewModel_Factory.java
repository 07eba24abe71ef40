/*
 * Creates SignUpActivityViewModel instances for dependency injection from six providers. get()
 * resolves each provider in the constructor's parameter order, with PttBus first and
 * LanguageManager third, and passes the results to newInstance, which calls the view model's
 * constructor. create() only wraps the providers in a new factory.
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

public final class SignUpActivityViewModel_Factory implements Factory<SignUpActivityViewModel> {
  private final Provider<PttBus> pttBusProvider;

  private final Provider<Runner> uiRunnerProvider;

  private final Provider<LanguageManager> languageManagerProvider;

  private final Provider<Accounts> accountsProvider;

  private final Provider<SignInManager> signInManagerProvider;

  private final Provider<UiManager> uiManagerProvider;

  /**
   * Stores the providers without resolving any of them, so no dependency is built until get().
   */
  public SignUpActivityViewModel_Factory(Provider<PttBus> pttBusProvider,
      Provider<Runner> uiRunnerProvider, Provider<LanguageManager> languageManagerProvider,
      Provider<Accounts> accountsProvider, Provider<SignInManager> signInManagerProvider,
      Provider<UiManager> uiManagerProvider) {
    this.pttBusProvider = pttBusProvider;
    this.uiRunnerProvider = uiRunnerProvider;
    this.languageManagerProvider = languageManagerProvider;
    this.accountsProvider = accountsProvider;
    this.signInManagerProvider = signInManagerProvider;
    this.uiManagerProvider = uiManagerProvider;
  }

  @Override
  public SignUpActivityViewModel get() {
    // Every call resolves all six providers again and builds a new view model. If any provider
    // throws, no view model is created and later providers are not called.
    return newInstance(pttBusProvider.get(), uiRunnerProvider.get(), languageManagerProvider.get(), accountsProvider.get(), signInManagerProvider.get(), uiManagerProvider.get());
  }

  public static SignUpActivityViewModel_Factory create(Provider<PttBus> pttBusProvider,
      Provider<Runner> uiRunnerProvider, Provider<LanguageManager> languageManagerProvider,
      Provider<Accounts> accountsProvider, Provider<SignInManager> signInManagerProvider,
      Provider<UiManager> uiManagerProvider) {
    return new SignUpActivityViewModel_Factory(pttBusProvider, uiRunnerProvider, languageManagerProvider, accountsProvider, signInManagerProvider, uiManagerProvider);
  }

  /**
   * Static, so a caller holding resolved values can build the view model without providers. Its
   * argument order must match the view model's constructor.
   */
  public static SignUpActivityViewModel newInstance(PttBus pttBus, Runner uiRunner,
      LanguageManager languageManager, Accounts accounts, SignInManager signInManager,
      UiManager uiManager) {
    return new SignUpActivityViewModel(pttBus, uiRunner, languageManager, accounts, signInManager, uiManager);
  }
}
