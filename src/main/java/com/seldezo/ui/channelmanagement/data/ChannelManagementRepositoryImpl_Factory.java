/*
 * Hands ChannelManagementRepository2 instances to Dagger. create wraps the five providers, get
 * resolves all but the HttpClient provider, and newInstance runs the constructor.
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
 * Dagger factory that builds a new ChannelManagementRepository2 on every get(). It keeps only
 * the five providers and caches no instance.
 */
public final class ChannelManagementRepositoryImpl_Factory implements Factory<ChannelManagementRepository2> {
  /**
   * Given to the repository as the Provider itself; this factory never resolves an HttpClient.
   */
  private final Provider<HttpClient> httpClientProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<Accounts> accountsProvider;

  private final Provider<Crypto> cryptoProvider;

  private final Provider<Time> timeProvider;

  /**
   * Nothing is resolved at construction time.
   */
  public ChannelManagementRepositoryImpl_Factory(Provider<HttpClient> httpClientProvider,
      Provider<Logger> loggerProvider, Provider<Accounts> accountsProvider,
      Provider<Crypto> cryptoProvider, Provider<Time> timeProvider) {
    this.httpClientProvider = httpClientProvider;
    this.loggerProvider = loggerProvider;
    this.accountsProvider = accountsProvider;
    this.cryptoProvider = cryptoProvider;
    this.timeProvider = timeProvider;
  }

  /**
   * Logger, accounts, crypto and time are fetched in that order on each call. An exception from
   * any of them propagates and leaves the later providers uncalled.
   */
  @Override
  public ChannelManagementRepository2 get() {
    return newInstance(httpClientProvider, loggerProvider.get(), accountsProvider.get(), cryptoProvider.get(), timeProvider.get());
  }

  public static ChannelManagementRepositoryImpl_Factory create(
      Provider<HttpClient> httpClientProvider, Provider<Logger> loggerProvider,
      Provider<Accounts> accountsProvider, Provider<Crypto> cryptoProvider,
      Provider<Time> timeProvider) {
    return new ChannelManagementRepositoryImpl_Factory(httpClientProvider, loggerProvider, accountsProvider, cryptoProvider, timeProvider);
  }

  /**
   * Unlike get(), takes the four resolved dependencies directly, with the HttpClient still given
   * as a Provider because that is what the constructor receives.
   */
  public static ChannelManagementRepository2 newInstance(
      Provider<HttpClient> httpClientProvider, Logger logger, Accounts accounts, Crypto crypto,
      Time time) {
    return new ChannelManagementRepository2(httpClientProvider, logger, accounts, crypto, time);
  }
}
