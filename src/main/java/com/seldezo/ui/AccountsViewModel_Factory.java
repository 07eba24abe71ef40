/*
 * Builds AccountsViewModel objects for Dagger from fifteen providers. The factory stores the
 * providers at construction. Each get() resolves thirteen of them to instances, passes
 * DisplayNames and Shifts on as Providers, and then calls newInstance, which forwards all fifteen
 * to the AccountsViewModel constructor in the same order. create mirrors the constructor, and
 * newInstance lets code with ready-made values build a view model without providers.
 */
package com.seldezo.ui;

import com.seldezo.accounts.Accounts;
import com.seldezo.accounts.GetAccountPictureUseCase;
import com.seldezo.accounts.GetAccountsUseCase;
import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.accounts.RemoveAccountUseCase;
import com.seldezo.analytics.AnalyticsController;
import com.seldezo.config.Config;
import com.seldezo.core.Customizations;
import com.seldezo.core.DisplayNames;
import com.seldezo.core.SignInManager;
import com.seldezo.core.UiManager;
import com.seldezo.core.shareddevices.Shifts;
import com.seldezo.localization.LanguageManager;
import com.seldezo.pttbus.PttBus;
import com.seldezo.util.Runner;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Keeps no view model of its own, only providers, so every view model it builds is a separate
 * object.
 */
public final class AccountsViewModel_Factory implements Factory<AccountsViewModel> {
  private final Provider<PttBus> pttBusProvider;

  private final Provider<Config> configProvider;

  private final Provider<GetAccountsUseCase> getAccountsProvider;

  private final Provider<GetAccountPictureUseCase> getAccountPictureProvider;

  private final Provider<GetActiveAccountUseCase> currentAccountProvider;

  private final Provider<RemoveAccountUseCase> removeAccountProvider;

  private final Provider<Accounts> accountsProvider;

  private final Provider<Customizations> customizationsProvider;

  private final Provider<LanguageManager> languageManagerProvider;

  private final Provider<AnalyticsController> analyticsProvider;

  private final Provider<SignInManager> signInManagerProvider;

  /**
   * Unlike most of the fields, this provider and shiftsProvider reach the view model unresolved,
   * so the view model can ask for DisplayNames or Shifts later, and more than once.
   */
  private final Provider<DisplayNames> displayNamesProvider;

  private final Provider<Shifts> shiftsProvider;

  private final Provider<UiManager> uiManagerProvider;

  private final Provider<Runner> uiRunnerProvider;

  /**
   * Only stores references and calls none of the providers, so constructing the factory builds no
   * dependency.
   */
  public AccountsViewModel_Factory(Provider<PttBus> pttBusProvider,
      Provider<Config> configProvider, Provider<GetAccountsUseCase> getAccountsProvider,
      Provider<GetAccountPictureUseCase> getAccountPictureProvider,
      Provider<GetActiveAccountUseCase> currentAccountProvider,
      Provider<RemoveAccountUseCase> removeAccountProvider, Provider<Accounts> accountsProvider,
      Provider<Customizations> customizationsProvider,
      Provider<LanguageManager> languageManagerProvider,
      Provider<AnalyticsController> analyticsProvider,
      Provider<SignInManager> signInManagerProvider, Provider<DisplayNames> displayNamesProvider,
      Provider<Shifts> shiftsProvider, Provider<UiManager> uiManagerProvider,
      Provider<Runner> uiRunnerProvider) {
    this.pttBusProvider = pttBusProvider;
    this.configProvider = configProvider;
    this.getAccountsProvider = getAccountsProvider;
    this.getAccountPictureProvider = getAccountPictureProvider;
    this.currentAccountProvider = currentAccountProvider;
    this.removeAccountProvider = removeAccountProvider;
    this.accountsProvider = accountsProvider;
    this.customizationsProvider = customizationsProvider;
    this.languageManagerProvider = languageManagerProvider;
    this.analyticsProvider = analyticsProvider;
    this.signInManagerProvider = signInManagerProvider;
    this.displayNamesProvider = displayNamesProvider;
    this.shiftsProvider = shiftsProvider;
    this.uiManagerProvider = uiManagerProvider;
    this.uiRunnerProvider = uiRunnerProvider;
  }

  @Override
  public AccountsViewModel get() {
    // Resolves thirteen providers in argument order and builds a new AccountsViewModel. If one
    // get() throws, the providers before it have already run and no view model is returned.
    return newInstance(pttBusProvider.get(), configProvider.get(), getAccountsProvider.get(), getAccountPictureProvider.get(), currentAccountProvider.get(), removeAccountProvider.get(), accountsProvider.get(), customizationsProvider.get(), languageManagerProvider.get(), analyticsProvider.get(), signInManagerProvider.get(), displayNamesProvider, shiftsProvider, uiManagerProvider.get(), uiRunnerProvider.get());
  }

  /**
   * Takes the same arguments in the same order as the constructor, and returns a new factory on
   * each call with nothing cached.
   */
  public static AccountsViewModel_Factory create(Provider<PttBus> pttBusProvider,
      Provider<Config> configProvider, Provider<GetAccountsUseCase> getAccountsProvider,
      Provider<GetAccountPictureUseCase> getAccountPictureProvider,
      Provider<GetActiveAccountUseCase> currentAccountProvider,
      Provider<RemoveAccountUseCase> removeAccountProvider, Provider<Accounts> accountsProvider,
      Provider<Customizations> customizationsProvider,
      Provider<LanguageManager> languageManagerProvider,
      Provider<AnalyticsController> analyticsProvider,
      Provider<SignInManager> signInManagerProvider, Provider<DisplayNames> displayNamesProvider,
      Provider<Shifts> shiftsProvider, Provider<UiManager> uiManagerProvider,
      Provider<Runner> uiRunnerProvider) {
    return new AccountsViewModel_Factory(pttBusProvider, configProvider, getAccountsProvider, getAccountPictureProvider, currentAccountProvider, removeAccountProvider, accountsProvider, customizationsProvider, languageManagerProvider, analyticsProvider, signInManagerProvider, displayNamesProvider, shiftsProvider, uiManagerProvider, uiRunnerProvider);
  }

  /**
   * DisplayNames and Shifts are taken as Providers while the other thirteen are plain values, so a
   * caller must wrap those two even when it already holds the objects.
   */
  public static AccountsViewModel newInstance(PttBus pttBus, Config config,
      GetAccountsUseCase getAccounts, GetAccountPictureUseCase getAccountPicture,
      GetActiveAccountUseCase currentAccount, RemoveAccountUseCase removeAccount,
      Accounts accounts, Customizations customizations, LanguageManager languageManager,
      AnalyticsController analytics, SignInManager signInManager,
      Provider<DisplayNames> displayNamesProvider, Provider<Shifts> shiftsProvider,
      UiManager uiManager, Runner uiRunner) {
    return new AccountsViewModel(pttBus, config, getAccounts, getAccountPicture, currentAccount, removeAccount, accounts, customizations, languageManager, analytics, signInManager, displayNamesProvider, shiftsProvider, uiManager, uiRunner);
  }
}
