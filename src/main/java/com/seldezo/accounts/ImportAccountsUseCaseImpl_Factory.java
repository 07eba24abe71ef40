/*
 * Produces AccountImporter objects for Dagger from the same nine dependencies, in the same order,
 * as AccountImporter_Factory. The providers are stored at construction and resolved only when
 * get() runs. get() passes their values to newInstance() and so to the AccountImporter
 * constructor.
 */
package com.seldezo.accounts;

import android.content.Context;

import com.seldezo.client.accounts.AccountJsonMigrator;
import com.seldezo.config.Config;
import com.seldezo.core.Logger;
import com.seldezo.core.PowerManager;
import com.seldezo.core.PttButtonManager;
import com.seldezo.core.SignInManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * The type parameter is AccountImporter, so this class yields AccountImporter objects for any
 * binding that uses it.
 */
public final class ImportAccountsUseCaseImpl_Factory implements Factory<AccountImporter> {
  private final Provider<Context> contextProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<PowerManager> powerManagerProvider;

  /**
   * Supplies the AccountJsonMigrator that is passed to AccountImporter as its addAccount argument.
   */
  private final Provider<AccountJsonMigrator> addAccountProvider;

  private final Provider<Config> configProvider;

  private final Provider<Accounts> accountsProvider;

  private final Provider<SignInManager> signInManagerProvider;

  private final Provider<PttButtonManager> pttButtonManagerProvider;

  /**
   * Wraps an AccountSettingsProvider. Because the field carries the type's own name, the
   * dependency is reached through accountSettingsProvider.get().
   */
  private final Provider<AccountSettingsProvider> accountSettingsProvider;

  public ImportAccountsUseCaseImpl_Factory(Provider<Context> contextProvider,
      Provider<Logger> loggerProvider, Provider<PowerManager> powerManagerProvider,
      Provider<AccountJsonMigrator> addAccountProvider, Provider<Config> configProvider,
      Provider<Accounts> accountsProvider, Provider<SignInManager> signInManagerProvider,
      Provider<PttButtonManager> pttButtonManagerProvider,
      Provider<AccountSettingsProvider> accountSettingsProvider) {
    this.contextProvider = contextProvider;
    this.loggerProvider = loggerProvider;
    this.powerManagerProvider = powerManagerProvider;
    this.addAccountProvider = addAccountProvider;
    this.configProvider = configProvider;
    this.accountsProvider = accountsProvider;
    this.signInManagerProvider = signInManagerProvider;
    this.pttButtonManagerProvider = pttButtonManagerProvider;
    this.accountSettingsProvider = accountSettingsProvider;
  }

  @Override
  public AccountImporter get() {
    // Arguments are evaluated left to right, so the providers are asked in constructor order. An
    // exception from any of them aborts the call before an AccountImporter is made.
    return newInstance(contextProvider.get(), loggerProvider.get(), powerManagerProvider.get(), addAccountProvider.get(), configProvider.get(), accountsProvider.get(), signInManagerProvider.get(), pttButtonManagerProvider.get(), accountSettingsProvider.get());
  }

  public static ImportAccountsUseCaseImpl_Factory create(Provider<Context> contextProvider,
      Provider<Logger> loggerProvider, Provider<PowerManager> powerManagerProvider,
      Provider<AccountJsonMigrator> addAccountProvider, Provider<Config> configProvider,
      Provider<Accounts> accountsProvider, Provider<SignInManager> signInManagerProvider,
      Provider<PttButtonManager> pttButtonManagerProvider,
      Provider<AccountSettingsProvider> accountSettingsProvider) {
    // Returns a new factory each time. Nothing here caches instances, so scoping must come from
    // the providers given.
    return new ImportAccountsUseCaseImpl_Factory(contextProvider, loggerProvider, powerManagerProvider, addAccountProvider, configProvider, accountsProvider, signInManagerProvider, pttButtonManagerProvider, accountSettingsProvider);
  }

  public static AccountImporter newInstance(Context context, Logger logger,
      PowerManager powerManager, AccountJsonMigrator addAccount, Config config, Accounts accounts,
      SignInManager signInManager, PttButtonManager pttButtonManager,
      AccountSettingsProvider accountSettingsProvider) {
    // A plain constructor call; callers that already hold the nine values can skip the providers
    // entirely.
    return new AccountImporter(context, logger, powerManager, addAccount, config, accounts, signInManager, pttButtonManager, accountSettingsProvider);
  }
}
