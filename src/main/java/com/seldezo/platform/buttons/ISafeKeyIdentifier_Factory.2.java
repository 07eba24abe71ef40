/*
 * Dagger factory that builds a new ISafeKeyIdentifier on each get(), passing it the Time the
 * stored provider returns at that moment.
 */
package com.seldezo.platform.buttons;

import com.seldezo.util.Time;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ISafeKeyIdentifier_Factory implements Factory<ISafeKeyIdentifier> {
  private final Provider<Time> timeProvider;

  public ISafeKeyIdentifier_Factory(Provider<Time> timeProvider) {
    this.timeProvider = timeProvider;
  }

  @Override
  public ISafeKeyIdentifier get() {
    return newInstance(timeProvider.get());
  }

  public static ISafeKeyIdentifier_Factory create(Provider<Time> timeProvider) {
    return new ISafeKeyIdentifier_Factory(timeProvider);
  }

  /**
   * Static path that skips the provider, for callers that already hold a Time.
   */
  public static ISafeKeyIdentifier newInstance(Time time) {
    return new ISafeKeyIdentifier(time);
  }
}
