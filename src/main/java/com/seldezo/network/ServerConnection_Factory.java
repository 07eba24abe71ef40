/*
 * Builds a ServerConnection each time get is called. The parser provider is passed through
 * unchanged, while the accounts provider is wrapped with Dagger's DoubleCheck.lazy, so each
 * connection gets its own Lazy that fetches Accounts on first use and reuses it. create and
 * newInstance are static forms of the same two steps.
 */
package com.seldezo.network;

import com.seldezo.accounts.Accounts;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ServerConnection_Factory implements Factory<ServerConnection> {
  private final Provider<ProtocolParser> parserProvider;

  private final Provider<Accounts> accountsProvider;

  public ServerConnection_Factory(
      Provider<ProtocolParser> parserProvider, Provider<Accounts> accountsProvider) {
    this.parserProvider = parserProvider;
    this.accountsProvider = accountsProvider;
  }

  @Override
  public ServerConnection get() {
    return newInstance(parserProvider, DoubleCheck.lazy(accountsProvider));
  }

  public static ServerConnection_Factory create(
      Provider<ProtocolParser> parserProvider, Provider<Accounts> accountsProvider) {
    return new ServerConnection_Factory(parserProvider, accountsProvider);
  }

  public static ServerConnection newInstance(
      Provider<ProtocolParser> parserProvider, Lazy<Accounts> accounts) {
    return new ServerConnection(parserProvider, accounts);
  }
}
