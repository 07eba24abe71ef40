/*
 * Supplies ChannelManagementRepository2 objects through Dagger's Factory interface. create stores
 * five providers. get resolves four of them and hands the HttpClient provider on unresolved, and
 * newInstance calls the constructor.
 */
package com.seldezo.ui.channelmanagement.data;

import com.seldezo.accounts.Accounts;
import com.seldezo.core.Logger;
import com.seldezo.crypto.Crypto;
import com.seldezo.network.HttpClient;
import com.seldezo.util.Time;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds ChannelManagementRepository2 with the same five dependencies, in the same order, as
 * ChannelManagementRepositoryImpl_Factory. The two bodies differ only in class name.
 */
public final class ChannelManagementRepository2_Factory implements Factory<ChannelManagementRepository2> {
  /**
   * Passed through as a Provider, not resolved: get() never calls it, so when and how often an
   * HttpClient is obtained is left to the repository.
   */
  private final Provider<HttpClient> httpClientProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<Accounts> accountsProvider;

  private final Provider<Crypto> cryptoProvider;

  private final Provider<Time> timeProvider;

  /**
   * Stores the providers without calling any of them, so building the factory creates no
   * dependency.
   */
  public ChannelManagementRepository2_Factory(Provider<HttpClient> httpClientProvider,
      Provider<Logger> loggerProvider, Provider<Accounts> accountsProvider,
      Provider<Crypto> cryptoProvider, Provider<Time> timeProvider) {
    this.httpClientProvider = httpClientProvider;
    this.loggerProvider = loggerProvider;
    this.accountsProvider = accountsProvider;
    this.cryptoProvider = cryptoProvider;
    this.timeProvider = timeProvider;
  }

  /**
   * Java evaluates arguments left to right, so logger, accounts, crypto and time are resolved in
   * that order. If one provider throws, the later ones are not asked and no repository is built.
   */
  @Override
  public ChannelManagementRepository2 get() {
    return newInstance(httpClientProvider, loggerProvider.get(), accountsProvider.get(), cryptoProvider.get(), timeProvider.get());
  }

  public static ChannelManagementRepository2_Factory create(
      Provider<HttpClient> httpClientProvider, Provider<Logger> loggerProvider,
      Provider<Accounts> accountsProvider, Provider<Crypto> cryptoProvider,
      Provider<Time> timeProvider) {
    return new ChannelManagementRepository2_Factory(httpClientProvider, loggerProvider, accountsProvider, cryptoProvider, timeProvider);
  }

  /**
   * Takes the four resolved dependencies directly but still needs the HttpClient provider, since
   * that is the form passed to the constructor.
   */
  public static ChannelManagementRepository2 newInstance(Provider<HttpClient> httpClientProvider,
      Logger logger, Accounts accounts, Crypto crypto, Time time) {
    return new ChannelManagementRepository2(httpClientProvider, logger, accounts, crypto, time);
  }
}
