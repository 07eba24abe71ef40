/*
 * Creates NotificationActionHandler instances for Dagger from nine providers. Each get call builds
 * a new handler. App context, logger, sign-in manager and online status are resolved immediately.
 * UI manager, analytics, contact selector, message manager and active account lookup are wrapped
 * with DoubleCheck.lazy, so each is fetched only when the handler first uses it, then reused.
 * create builds the factory from providers, while newInstance builds a handler from values that
 * are already resolved or wrapped.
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

public final class NotificationActionHandler_Factory implements Factory<NotificationActionHandler> {
  private final Provider<Context> appContextProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<SignInManager> signInManagerProvider;

  private final Provider<UiManager> uiManagerProvider;

  private final Provider<OnlineStatusUseCase> onlineStatusProvider;

  private final Provider<AnalyticsController> analyticsProvider;

  private final Provider<ContactSelector> contactSelectorProvider;

  private final Provider<MessageManager> messageManagerProvider;

  private final Provider<GetActiveAccountUseCase> activeAccountProvider;

  /**
   * Only keeps the providers; no dependency is constructed until get is called.
   */
  public NotificationActionHandler_Factory(Provider<Context> appContextProvider,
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

  @Override
  public NotificationActionHandler get() {
    // Argument order must match the NotificationActionHandler constructor. Resolving the four
    // eager values here means their construction cost and any failure occur when the handler is
    // created. Failures in the five lazy ones surface later, on first use inside the handler.
    return newInstance(appContextProvider.get(), loggerProvider.get(), signInManagerProvider.get(), DoubleCheck.lazy(uiManagerProvider), onlineStatusProvider.get(), DoubleCheck.lazy(analyticsProvider), DoubleCheck.lazy(contactSelectorProvider), DoubleCheck.lazy(messageManagerProvider), DoubleCheck.lazy(activeAccountProvider));
  }

  /**
   * Static counterpart of the constructor with identical parameter order.
   */
  public static NotificationActionHandler_Factory create(Provider<Context> appContextProvider,
      Provider<Logger> loggerProvider, Provider<SignInManager> signInManagerProvider,
      Provider<UiManager> uiManagerProvider, Provider<OnlineStatusUseCase> onlineStatusProvider,
      Provider<AnalyticsController> analyticsProvider,
      Provider<ContactSelector> contactSelectorProvider,
      Provider<MessageManager> messageManagerProvider,
      Provider<GetActiveAccountUseCase> activeAccountProvider) {
    return new NotificationActionHandler_Factory(appContextProvider, loggerProvider, signInManagerProvider, uiManagerProvider, onlineStatusProvider, analyticsProvider, contactSelectorProvider, messageManagerProvider, activeAccountProvider);
  }

  /**
   * Constructs the handler directly from resolved values and Lazy wrappers, with no provider
   * involved; get calls it after resolving and wrapping its arguments.
   */
  public static NotificationActionHandler newInstance(Context appContext, Logger logger,
      SignInManager signInManager, Lazy<UiManager> uiManagerProvider,
      OnlineStatusUseCase onlineStatus, Lazy<AnalyticsController> analyticsProvider,
      Lazy<ContactSelector> contactSelectorProvider, Lazy<MessageManager> messageManagerProvider,
      Lazy<GetActiveAccountUseCase> activeAccountProvider) {
    return new NotificationActionHandler(appContext, logger, signInManager, uiManagerProvider, onlineStatus, analyticsProvider, contactSelectorProvider, messageManagerProvider, activeAccountProvider);
  }
}
