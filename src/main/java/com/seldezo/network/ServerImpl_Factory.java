/*
 * Dagger factory for ServerConnection that gives it the ProtocolParser provider itself and the
 * accounts behind a Lazy handle.
 */
package com.seldezo.network;

import com.seldezo.accounts.Accounts;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ServerImpl_Factory implements Factory<ServerConnection> {
  private final Provider<ProtocolParser> protocolParserFactoryProvider;

  private final Provider<Accounts> accountsProvider;

  public ServerImpl_Factory(Provider<ProtocolParser> protocolParserFactoryProvider,
      Provider<Accounts> accountsProvider) {
    this.protocolParserFactoryProvider = protocolParserFactoryProvider;
    this.accountsProvider = accountsProvider;
  }

  @Override
  public ServerConnection get() {
    // The parser provider goes through unwrapped, so the connection can fetch parsers as it needs
    // them. Accounts are resolved at most once per connection, on first use, and each get() builds
    // a new ServerConnection.
    return newInstance(protocolParserFactoryProvider, DoubleCheck.lazy(accountsProvider));
  }

  public static ServerImpl_Factory create(Provider<ProtocolParser> protocolParserFactoryProvider,
      Provider<Accounts> accountsProvider) {
    return new ServerImpl_Factory(protocolParserFactoryProvider, accountsProvider);
  }

  public static ServerConnection newInstance(Provider<ProtocolParser> protocolParserFactoryProvider,
      Lazy<Accounts> accountsProvider) {
    return new ServerConnection(protocolParserFactoryProvider, accountsProvider);
  }
}
