/*
 * Dagger factory for PacketParser: get() takes a Logger from the provider and builds a new parser
 * on every call, while create() and newInstance() are static helpers for the same two steps.
 */
package com.seldezo.network;

import com.seldezo.core.Logger;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PacketParser_Factory implements Factory<PacketParser> {
  private final Provider<Logger> arg0Provider;

  public PacketParser_Factory(Provider<Logger> arg0Provider) {
    this.arg0Provider = arg0Provider;
  }

  @Override
  public PacketParser get() {
    return newInstance(arg0Provider.get());
  }

  public static PacketParser_Factory create(
      Provider<Logger> arg0Provider) {
    return new PacketParser_Factory(arg0Provider);
  }

  public static PacketParser newInstance(Logger arg0) {
    return new PacketParser(arg0);
  }
}
