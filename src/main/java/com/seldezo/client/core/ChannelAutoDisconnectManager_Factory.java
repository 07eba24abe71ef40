/*
 * Dagger factory that builds ChannelAutoDisconnectManager from five providers. get resolves the
 * logger and time at once, while the power manager, contact manager and emergency providers are
 * each wrapped in DoubleCheck.lazy, so each is fetched on its first use and then cached. create
 * and newInstance let callers build the factory or the manager directly.
 */
package com.seldezo.client.core;

import com.seldezo.contacts.ContactManager;
import com.seldezo.core.Logger;
import com.seldezo.core.PowerManager;
import com.seldezo.emergency.Emergency;
import com.seldezo.util.Time;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChannelAutoDisconnectManager_Factory implements Factory<ChannelAutoDisconnectManager> {
  private final Provider<Logger> loggerProvider;

  private final Provider<Time> timeProvider;

  private final Provider<PowerManager> pmProvider;

  private final Provider<ContactManager> contactManagerProvider;

  private final Provider<Emergency> emergencyProvider;

  public ChannelAutoDisconnectManager_Factory(Provider<Logger> loggerProvider,
      Provider<Time> timeProvider, Provider<PowerManager> pmProvider,
      Provider<ContactManager> contactManagerProvider, Provider<Emergency> emergencyProvider) {
    this.loggerProvider = loggerProvider;
    this.timeProvider = timeProvider;
    this.pmProvider = pmProvider;
    this.contactManagerProvider = contactManagerProvider;
    this.emergencyProvider = emergencyProvider;
  }

  @Override
  public ChannelAutoDisconnectManager get() {
    // Each get call makes a new manager and new Lazy wrappers, so lazily cached values are not
    // shared between managers built by separate calls.
    return newInstance(
        loggerProvider.get(),
        timeProvider.get(),
        DoubleCheck.lazy(pmProvider),
        DoubleCheck.lazy(contactManagerProvider),
        DoubleCheck.lazy(emergencyProvider));
  }

  public static ChannelAutoDisconnectManager_Factory create(Provider<Logger> loggerProvider,
      Provider<Time> timeProvider, Provider<PowerManager> pmProvider,
      Provider<ContactManager> contactManagerProvider, Provider<Emergency> emergencyProvider) {
    return new ChannelAutoDisconnectManager_Factory(loggerProvider, timeProvider, pmProvider, contactManagerProvider, emergencyProvider);
  }

  public static ChannelAutoDisconnectManager newInstance(Logger logger, Time time,
      Lazy<PowerManager> pm, Lazy<ContactManager> contactManager, Lazy<Emergency> emergency) {
    return new ChannelAutoDisconnectManager(logger, time, pm, contactManager, emergency);
  }
}
