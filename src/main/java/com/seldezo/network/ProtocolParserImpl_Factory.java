/*
 * Dagger factory that builds a PacketParser around a Logger.
 */
package com.seldezo.network;

import com.seldezo.core.Logger;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProtocolParserImpl_Factory implements Factory<PacketParser> {
  private final Provider<Logger> loggerProvider;

  public ProtocolParserImpl_Factory(Provider<Logger> loggerProvider) {
    this.loggerProvider = loggerProvider;
  }

  @Override
  public PacketParser get() {
    // Resolves the logger and builds a new parser on every call, so each caller gets its own
    // PacketParser.
    return newInstance(loggerProvider.get());
  }

  public static ProtocolParserImpl_Factory create(Provider<Logger> loggerProvider) {
    return new ProtocolParserImpl_Factory(loggerProvider);
  }

  public static PacketParser newInstance(Logger logger) {
    return new PacketParser(logger);
  }
}
