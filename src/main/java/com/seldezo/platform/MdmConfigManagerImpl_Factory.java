/*
 * Supplies MdmConfigManagerImpl instances from seven injected providers. On each get(), the
 * context, the logger and the account-removal use case are fetched at once. Config, accounts, the
 * sign-in manager and customizations are wrapped as Lazy handles, so none of those four is created
 * until the manager first calls get() on it, and each is then cached in its handle.
 */
package com.seldezo.platform;

import android.content.Context;

import com.seldezo.accounts.Accounts;
import com.seldezo.accounts.RemoveAccountUseCase;
import com.seldezo.config.Config;
import com.seldezo.core.Customizations;
import com.seldezo.core.Logger;
import com.seldezo.core.SignInManager;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class MdmConfigManagerImpl_Factory implements Factory<MdmConfigManagerImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<Config> configProvider;

  private final Provider<Accounts> accountsProvider;

  private final Provider<RemoveAccountUseCase> removeAccountProvider;

  private final Provider<SignInManager> signInManagerProvider;

  private final Provider<Customizations> customizationsProvider;

  /**
   * Only stores the providers; none of them is called until get().
   */
  public MdmConfigManagerImpl_Factory(Provider<Context> contextProvider,
      Provider<Logger> loggerProvider, Provider<Config> configProvider,
      Provider<Accounts> accountsProvider, Provider<RemoveAccountUseCase> removeAccountProvider,
      Provider<SignInManager> signInManagerProvider,
      Provider<Customizations> customizationsProvider) {
    this.contextProvider = contextProvider;
    this.loggerProvider = loggerProvider;
    this.configProvider = configProvider;
    this.accountsProvider = accountsProvider;
    this.removeAccountProvider = removeAccountProvider;
    this.signInManagerProvider = signInManagerProvider;
    this.customizationsProvider = customizationsProvider;
  }

  public static MdmConfigManagerImpl_Factory create(Provider<Context> contextProvider,
      Provider<Logger> loggerProvider, Provider<Config> configProvider,
      Provider<Accounts> accountsProvider, Provider<RemoveAccountUseCase> removeAccountProvider,
      Provider<SignInManager> signInManagerProvider,
      Provider<Customizations> customizationsProvider) {
    return new MdmConfigManagerImpl_Factory(contextProvider, loggerProvider, configProvider, accountsProvider, removeAccountProvider, signInManagerProvider, customizationsProvider);
  }

  /**
   * Takes the four Lazy handles as given, so a caller building the manager directly decides when
   * those dependencies resolve.
   */
  public static MdmConfigManagerImpl newInstance(Context context, Logger logger,
      Lazy<Config> configLazy, Lazy<Accounts> accountsLazy,
      RemoveAccountUseCase removeAccountUseCase, Lazy<SignInManager> signInManagerLazy,
      Lazy<Customizations> customizationsLazy) {
    return new MdmConfigManagerImpl(context, logger, configLazy, accountsLazy, removeAccountUseCase, signInManagerLazy, customizationsLazy);
  }

  @Override
  public MdmConfigManagerImpl get() {
    // A fresh DoubleCheck wrapper is made on every call, so two managers built by this factory
    // never share a Lazy cache, even if the underlying providers return the same objects.
    return newInstance(contextProvider.get(), loggerProvider.get(), DoubleCheck.lazy(configProvider), DoubleCheck.lazy(accountsProvider), removeAccountProvider.get(), DoubleCheck.lazy(signInManagerProvider), DoubleCheck.lazy(customizationsProvider));
  }
}
