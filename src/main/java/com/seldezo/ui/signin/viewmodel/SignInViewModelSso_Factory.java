/*
 * Builds SignInViewModelSso from eight dependencies: the SSO custom tabs controller, SSO token
 * handler, accounts, account removal use case, sign-in manager, logger, navigator and language
 * manager. create and the constructor only store the providers. Nothing is resolved until get asks
 * each provider once, in constructor-argument order, and passes the values to newInstance.
 * newInstance calls the view model's constructor and can be used directly with ready values.
 */
package com.seldezo.ui.signin.viewmodel;

import com.seldezo.accounts.Accounts;
import com.seldezo.accounts.RemoveAccountUseCase;
import com.seldezo.core.Logger;
import com.seldezo.core.SignInManager;
import com.seldezo.localization.LanguageManager;
import com.seldezo.sso.SsoCustomTabsController;
import com.seldezo.sso.SsoTokenHandler;
import com.seldezo.ui.signin.SignInNavigator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SignInViewModelSso_Factory implements Factory<SignInViewModelSso> {
  private final Provider<SsoCustomTabsController> ssoCustomTabsControllerProvider;

  /**
   * Supplies the SsoTokenHandler that becomes the view model's second constructor argument.
   */
  private final Provider<SsoTokenHandler> ssoResultHandlerProvider;

  private final Provider<Accounts> accountsProvider;

  private final Provider<RemoveAccountUseCase> removeAccountProvider;

  private final Provider<SignInManager> signInManagerProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<SignInNavigator> signInNavigatorProvider;

  private final Provider<LanguageManager> languageManagerProvider;

  /**
   * Storing providers rather than values defers creating each dependency until a view model is
   * actually requested.
   */
  public SignInViewModelSso_Factory(Provider<SsoCustomTabsController> ssoCustomTabsControllerProvider,
      Provider<SsoTokenHandler> ssoResultHandlerProvider, Provider<Accounts> accountsProvider,
      Provider<RemoveAccountUseCase> removeAccountProvider,
      Provider<SignInManager> signInManagerProvider, Provider<Logger> loggerProvider,
      Provider<SignInNavigator> signInNavigatorProvider,
      Provider<LanguageManager> languageManagerProvider) {
    this.ssoCustomTabsControllerProvider = ssoCustomTabsControllerProvider;
    this.ssoResultHandlerProvider = ssoResultHandlerProvider;
    this.accountsProvider = accountsProvider;
    this.removeAccountProvider = removeAccountProvider;
    this.signInManagerProvider = signInManagerProvider;
    this.loggerProvider = loggerProvider;
    this.signInNavigatorProvider = signInNavigatorProvider;
    this.languageManagerProvider = languageManagerProvider;
  }

  @Override
  public SignInViewModelSso get() {
    // Arguments are evaluated left to right, so if one provider throws, the providers after it are
    // never called and no view model is built.
    return newInstance(ssoCustomTabsControllerProvider.get(), ssoResultHandlerProvider.get(), accountsProvider.get(), removeAccountProvider.get(), signInManagerProvider.get(), loggerProvider.get(), signInNavigatorProvider.get(), languageManagerProvider.get());
  }

  /**
   * Returns a new factory on every call, unlike the shared single instances used for
   * dependency-free types.
   */
  public static SignInViewModelSso_Factory create(
      Provider<SsoCustomTabsController> ssoCustomTabsControllerProvider,
      Provider<SsoTokenHandler> ssoResultHandlerProvider, Provider<Accounts> accountsProvider,
      Provider<RemoveAccountUseCase> removeAccountProvider,
      Provider<SignInManager> signInManagerProvider, Provider<Logger> loggerProvider,
      Provider<SignInNavigator> signInNavigatorProvider,
      Provider<LanguageManager> languageManagerProvider) {
    return new SignInViewModelSso_Factory(ssoCustomTabsControllerProvider, ssoResultHandlerProvider, accountsProvider, removeAccountProvider, signInManagerProvider, loggerProvider, signInNavigatorProvider, languageManagerProvider);
  }

  public static SignInViewModelSso newInstance(SsoCustomTabsController ssoCustomTabsController,
      SsoTokenHandler ssoResultHandler, Accounts accounts, RemoveAccountUseCase removeAccount,
      SignInManager signInManager, Logger logger, SignInNavigator signInNavigator,
      LanguageManager languageManager) {
    // No checks happen here; every argument goes straight to the constructor in the same order.
    return new SignInViewModelSso(ssoCustomTabsController, ssoResultHandler, accounts, removeAccount, signInManager, logger, signInNavigator, languageManager);
  }
}
