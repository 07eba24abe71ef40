/*
 * Fills the two Lazy fields of NotificationIconReceiver from stored providers. injectMembers wraps
 * each provider in a new DoubleCheck.lazy, so every receiver instance gets its own caching
 * wrappers. The static setters assign the fields directly, which requires those fields to be
 * visible within the package.
 */
package com.seldezo.ui.notifications;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class NotificationIconReceiver_MembersInjector implements MembersInjector<NotificationIconReceiver> {
  private final Provider<NotificationIntents> _messageNotificationHelperProvider;

  private final Provider<NotificationActionHandler> _helperProvider;

  public NotificationIconReceiver_MembersInjector(
      Provider<NotificationIntents> _messageNotificationHelperProvider,
      Provider<NotificationActionHandler> _helperProvider) {
    this._messageNotificationHelperProvider = _messageNotificationHelperProvider;
    this._helperProvider = _helperProvider;
  }

  public static MembersInjector<NotificationIconReceiver> create(
      Provider<NotificationIntents> _messageNotificationHelperProvider,
      Provider<NotificationActionHandler> _helperProvider) {
    return new NotificationIconReceiver_MembersInjector(_messageNotificationHelperProvider, _helperProvider);
  }

  /**
   * Resolves nothing: each Lazy calls its provider only on its first get(). As a result,
   * NotificationIntents is never built for a broadcast that an earlier handler in the receiver has
   * already consumed.
   */
  @Override
  public void injectMembers(NotificationIconReceiver instance) {
    inject_messageNotificationHelperProvider(instance, DoubleCheck.lazy(_messageNotificationHelperProvider));
    inject_helperProvider(instance, DoubleCheck.lazy(_helperProvider));
  }

  public static void inject_messageNotificationHelperProvider(NotificationIconReceiver instance,
      Lazy<NotificationIntents> _messageNotificationHelperProvider) {
    instance._messageNotificationHelperProvider = _messageNotificationHelperProvider;
  }

  public static void inject_helperProvider(NotificationIconReceiver instance,
      Lazy<NotificationActionHandler> _helperProvider) {
    instance._helperProvider = _helperProvider;
  }
}
