/*
 * Injects a FirebaseCloudMessagingService's five dependencies. create or the constructor stores
 * their providers, and injectMembers resolves the logger at once while wrapping the other four in
 * DoubleCheck.lazy. Each value is then passed to a public static setter that writes the matching
 * field on the service.
 */
package com.seldezo.ui;

import com.seldezo.core.Logger;
import com.seldezo.core.UiManager;
import com.seldezo.notifications.PushNotificationProcessor;
import com.seldezo.notifications.PushNotifications;
import com.seldezo.pttbus.PttBus;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class FirebaseCloudMessagingService_MembersInjector implements MembersInjector<FirebaseCloudMessagingService> {
  /**
   * The only dependency resolved eagerly, so the service's logger field holds a ready instance
   * once injectMembers returns.
   */
  private final Provider<Logger> loggerProvider;

  private final Provider<PushNotificationProcessor> pushNotificationProcessorProvider;

  private final Provider<UiManager> uiManagerProvider;

  private final Provider<PttBus> pttBusProvider;

  private final Provider<PushNotifications> pushNotificationsProvider;

  public FirebaseCloudMessagingService_MembersInjector(Provider<Logger> loggerProvider,
      Provider<PushNotificationProcessor> pushNotificationProcessorProvider,
      Provider<UiManager> uiManagerProvider, Provider<PttBus> pttBusProvider,
      Provider<PushNotifications> pushNotificationsProvider) {
    this.loggerProvider = loggerProvider;
    this.pushNotificationProcessorProvider = pushNotificationProcessorProvider;
    this.uiManagerProvider = uiManagerProvider;
    this.pttBusProvider = pttBusProvider;
    this.pushNotificationsProvider = pushNotificationsProvider;
  }

  public static MembersInjector<FirebaseCloudMessagingService> create(
      Provider<Logger> loggerProvider,
      Provider<PushNotificationProcessor> pushNotificationProcessorProvider,
      Provider<UiManager> uiManagerProvider, Provider<PttBus> pttBusProvider,
      Provider<PushNotifications> pushNotificationsProvider) {
    return new FirebaseCloudMessagingService_MembersInjector(loggerProvider, pushNotificationProcessorProvider, uiManagerProvider, pttBusProvider, pushNotificationsProvider);
  }

  @Override
  public void injectMembers(FirebaseCloudMessagingService instance) {
    // The logger is set first and resolved with get(); if its binding throws, none of the four
    // Lazy fields are assigned.
    injectLogger(instance, loggerProvider.get());
    // Each DoubleCheck.lazy wrapper defers building its dependency until the service first calls
    // get() on it, then returns that same instance on every later call.
    injectPushNotificationProcessorProvider(instance, DoubleCheck.lazy(pushNotificationProcessorProvider));
    injectUiManagerProvider(instance, DoubleCheck.lazy(uiManagerProvider));
    injectPttBusProvider(instance, DoubleCheck.lazy(pttBusProvider));
    injectPushNotifications(instance, DoubleCheck.lazy(pushNotificationsProvider));
  }

  /**
   * Static, so it can be called without an injector instance; it assigns the field directly and
   * overwrites any earlier value.
   */
  public static void injectLogger(FirebaseCloudMessagingService instance, Logger logger) {
    instance.logger = logger;
  }

  public static void injectPushNotificationProcessorProvider(
      FirebaseCloudMessagingService instance,
      Lazy<PushNotificationProcessor> pushNotificationProcessorProvider) {
    instance.pushNotificationProcessorProvider = pushNotificationProcessorProvider;
  }

  public static void injectUiManagerProvider(FirebaseCloudMessagingService instance,
      Lazy<UiManager> uiManagerProvider) {
    instance.uiManagerProvider = uiManagerProvider;
  }

  public static void injectPttBusProvider(FirebaseCloudMessagingService instance,
      Lazy<PttBus> pttBusProvider) {
    instance.pttBusProvider = pttBusProvider;
  }

  public static void injectPushNotifications(FirebaseCloudMessagingService instance,
      Lazy<PushNotifications> pushNotifications) {
    // Stores the Lazy under the name pushNotifications, without the Provider suffix carried by the
    // other three Lazy fields.
    instance.pushNotifications = pushNotifications;
  }
}
