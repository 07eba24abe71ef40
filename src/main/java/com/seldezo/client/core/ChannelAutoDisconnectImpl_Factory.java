/*
 * Builds ChannelAutoDisconnectManager instances for injection. get() resolves the logger and the
 * time source immediately. It hands over the power manager, contact manager and emergency service
 * as DoubleCheck lazies that resolve on first use. The factory itself keeps only its five
 * providers.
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

public final class ChannelAutoDisconnectImpl_Factory implements Factory<ChannelAutoDisconnectManager> {
  private final Provider<Logger> loggerProvider;

  private final Provider<Time> timeProvider;

  private final Provider<PowerManager> pmProvider;

  private final Provider<ContactManager> contactManagerProvider;

  private final Provider<Emergency> emergencyProvider;

  /**
   * Stores the providers without calling them, so creating the factory builds none of the five
   * dependencies.
   */
  public ChannelAutoDisconnectImpl_Factory(Provider<Logger> loggerProvider,
      Provider<Time> timeProvider, Provider<PowerManager> pmProvider,
      Provider<ContactManager> contactManagerProvider, Provider<Emergency> emergencyProvider) {
    this.loggerProvider = loggerProvider;
    this.timeProvider = timeProvider;
    this.pmProvider = pmProvider;
    this.contactManagerProvider = contactManagerProvider;
    this.emergencyProvider = emergencyProvider;
  }

  public static ChannelAutoDisconnectImpl_Factory create(Provider<Logger> loggerProvider,
      Provider<Time> timeProvider, Provider<PowerManager> pmProvider,
      Provider<ContactManager> contactManagerProvider, Provider<Emergency> emergencyProvider) {
    return new ChannelAutoDisconnectImpl_Factory(loggerProvider, timeProvider, pmProvider, contactManagerProvider, emergencyProvider);
  }

  /**
   * Argument order mirrors the manager constructor; keep this method, get() and the fields in step
   * when a dependency is added or removed.
   */
  public static ChannelAutoDisconnectManager newInstance(Logger logger, Time time,
      Lazy<PowerManager> pm, Lazy<ContactManager> contactManager, Lazy<Emergency> emergency) {
    return new ChannelAutoDisconnectManager(logger, time, pm, contactManager, emergency);
  }

  @Override
  public ChannelAutoDisconnectManager get() {
    // Fresh DoubleCheck wrappers are made on each call, so each manager memoizes its own lazy
    // values and calls each deferred provider at most once.
    return newInstance(loggerProvider.get(), timeProvider.get(), DoubleCheck.lazy(pmProvider), DoubleCheck.lazy(contactManagerProvider), DoubleCheck.lazy(emergencyProvider));
  }
}
