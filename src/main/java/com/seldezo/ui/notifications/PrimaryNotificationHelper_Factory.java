/*
 * Builds NotificationActionHandler, which NotificationIconReceiver tries second and
 * PushNotificationHandler receives lazily. get() resolves four dependencies at once: the Context,
 * Logger, SignInManager and OnlineStatusUseCase. It defers the other five (UiManager,
 * AnalyticsController, ContactSelector, MessageManager and GetActiveAccountUseCase) behind
 * DoubleCheck.lazy. The constructor and create only store providers; newInstance performs the
 * construction.
 */
package com.seldezo.ui.notifications;

import android.content.Context;

import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.analytics.AnalyticsController;
import com.seldezo.contacts.ContactSelector;
import com.seldezo.core.Logger;
import com.seldezo.core.OnlineStatusUseCase;
import com.seldezo.core.SignInManager;
import com.seldezo.core.UiManager;
import com.seldezo.messages.MessageManager;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class PrimaryNotificationHelper_Factory implements Factory<NotificationActionHandler> {
  private final Provider<Context> appContextProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<SignInManager> signInManagerProvider;

  private final Provider<UiManager> uiManagerProvider;

  /**
   * Resolved eagerly in get(), unlike the lazily wrapped UiManager beside it.
   */
  private final Provider<OnlineStatusUseCase> onlineStatusProvider;

  private final Provider<AnalyticsController> analyticsProvider;

  private final Provider<ContactSelector> contactSelectorProvider;

  private final Provider<MessageManager> messageManagerProvider;

  /**
   * Passed on as activeAccountLazy. It supplies GetActiveAccountUseCase, which
   * MainMenuItemsProvider_Factory resolves eagerly instead.
   */
  private final Provider<GetActiveAccountUseCase> activeAccountProvider;

  public PrimaryNotificationHelper_Factory(Provider<Context> appContextProvider,
      Provider<Logger> loggerProvider, Provider<SignInManager> signInManagerProvider,
      Provider<UiManager> uiManagerProvider, Provider<OnlineStatusUseCase> onlineStatusProvider,
      Provider<AnalyticsController> analyticsProvider,
      Provider<ContactSelector> contactSelectorProvider,
      Provider<MessageManager> messageManagerProvider,
      Provider<GetActiveAccountUseCase> activeAccountProvider) {
    this.appContextProvider = appContextProvider;
    this.loggerProvider = loggerProvider;
    this.signInManagerProvider = signInManagerProvider;
    this.uiManagerProvider = uiManagerProvider;
    this.onlineStatusProvider = onlineStatusProvider;
    this.analyticsProvider = analyticsProvider;
    this.contactSelectorProvider = contactSelectorProvider;
    this.messageManagerProvider = messageManagerProvider;
    this.activeAccountProvider = activeAccountProvider;
  }

  /**
   * Each call resolves the four eager dependencies right away, so a failure in any of them
   * surfaces here. The five lazily wrapped dependencies are requested only when the new handler
   * first calls get() on them, and two calls build two handlers with independent Lazy wrappers.
   */
  @Override
  public NotificationActionHandler get() {
    return newInstance(appContextProvider.get(), loggerProvider.get(), signInManagerProvider.get(), DoubleCheck.lazy(uiManagerProvider), onlineStatusProvider.get(), DoubleCheck.lazy(analyticsProvider), DoubleCheck.lazy(contactSelectorProvider), DoubleCheck.lazy(messageManagerProvider), DoubleCheck.lazy(activeAccountProvider));
  }

  public static PrimaryNotificationHelper_Factory create(Provider<Context> appContextProvider,
      Provider<Logger> loggerProvider, Provider<SignInManager> signInManagerProvider,
      Provider<UiManager> uiManagerProvider, Provider<OnlineStatusUseCase> onlineStatusProvider,
      Provider<AnalyticsController> analyticsProvider,
      Provider<ContactSelector> contactSelectorProvider,
      Provider<MessageManager> messageManagerProvider,
      Provider<GetActiveAccountUseCase> activeAccountProvider) {
    return new PrimaryNotificationHelper_Factory(appContextProvider, loggerProvider, signInManagerProvider, uiManagerProvider, onlineStatusProvider, analyticsProvider, contactSelectorProvider, messageManagerProvider, activeAccountProvider);
  }

  /**
   * Parameter order matches the NotificationActionHandler constructor. Eager values and Lazy
   * wrappers are interleaved, so the types must line up one for one whenever either side changes.
   */
  public static NotificationActionHandler newInstance(Context appContext, Logger logger,
      SignInManager signInManager, Lazy<UiManager> uiManagerLazy,
      OnlineStatusUseCase onlineStatusUseCase, Lazy<AnalyticsController> analyticsLazy,
      Lazy<ContactSelector> contactSelectorLazy, Lazy<MessageManager> messageManagerLazy,
      Lazy<GetActiveAccountUseCase> activeAccountLazy) {
    return new NotificationActionHandler(appContext, logger, signInManager, uiManagerLazy, onlineStatusUseCase, analyticsLazy, contactSelectorLazy, messageManagerLazy, activeAccountLazy);
  }
}
