/*
 * Dagger factory that holds fourteen providers and turns them into an AppStarter. create only
 * wraps the providers in a new factory, get reads them and newInstance passes the results on to
 * the AppStarter constructor, so the provider fields are the only state the three steps share.
 */
package com.seldezo.ui;

import android.content.Context;

import com.seldezo.accounts.Accounts;
import com.seldezo.client.core.CoreClient;
import com.seldezo.client.core.notifications.PendingNotificationManager;
import com.seldezo.contacts.ContactListProvider;
import com.seldezo.contacts.DefaultContactTracker;
import com.seldezo.core.Logger;
import com.seldezo.core.UiManager;
import com.seldezo.localization.LanguageManager;
import com.seldezo.messages.MessageEnvironment;
import com.seldezo.messages.MessageNotificationManager;
import com.seldezo.pttbus.PttBus;
import com.seldezo.util.Time;
import com.seldezo.zac.ExternalConfigSetup;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import java.util.Optional;

import javax.inject.Provider;

/**
 * Builds a new AppStarter on every get. Context, logger, language manager, external
 * config and time are resolved immediately. Every other dependency is handed over as a Lazy and
 * resolved only on first use, which keeps those providers from being touched while the controller
 * is constructed.
 */
public final class NotificationController_Factory implements Factory<AppStarter> {
  /**
   * Providers are stored as given and are not called in the constructor; nothing is resolved until
   * get runs.
   */
  private final Provider<Context> contextProvider;
  private final Provider<Logger> loggerProvider;
  private final Provider<CoreClient> clientProvider;
  private final Provider<LanguageManager> languageManagerProvider;
  private final Provider<PendingNotificationManager> contactInvitationNotificationManagerProvider;
  private final Provider<UiManager> uiManagerProvider;
  private final Provider<MessageEnvironment> messageEnvironmentProvider;
  private final Provider<PttBus> pttBusProvider;
  private final Provider<DefaultContactTracker> defaultContactTrackerProvider;
  private final Provider<Accounts> accountsProvider;
  /**
   * The Optional itself is passed to AppStarter, so an absent external config arrives as an empty
   * Optional that the consumer must check.
   */
  private final Provider<Optional<ExternalConfigSetup>> externalConfigSetupProvider;
  private final Provider<MessageNotificationManager> messageNotificationManagerProvider;
  private final Provider<Time> timeProvider;
  private final Provider<ContactListProvider> contactListProvider;

  public NotificationController_Factory(Provider<Context> contextProvider, Provider<Logger> loggerProvider,
      Provider<CoreClient> clientProvider, Provider<LanguageManager> languageManagerProvider,
      Provider<PendingNotificationManager> contactInvitationNotificationManagerProvider,
      Provider<UiManager> uiManagerProvider, Provider<MessageEnvironment> messageEnvironmentProvider,
      Provider<PttBus> pttBusProvider, Provider<DefaultContactTracker> defaultContactTrackerProvider,
      Provider<Accounts> accountsProvider, Provider<Optional<ExternalConfigSetup>> externalConfigSetupProvider,
      Provider<MessageNotificationManager> messageNotificationManagerProvider, Provider<Time> timeProvider,
      Provider<ContactListProvider> contactListProvider) {
    this.contextProvider = contextProvider;
    this.loggerProvider = loggerProvider;
    this.clientProvider = clientProvider;
    this.languageManagerProvider = languageManagerProvider;
    this.contactInvitationNotificationManagerProvider = contactInvitationNotificationManagerProvider;
    this.uiManagerProvider = uiManagerProvider;
    this.messageEnvironmentProvider = messageEnvironmentProvider;
    this.pttBusProvider = pttBusProvider;
    this.defaultContactTrackerProvider = defaultContactTrackerProvider;
    this.accountsProvider = accountsProvider;
    this.externalConfigSetupProvider = externalConfigSetupProvider;
    this.messageNotificationManagerProvider = messageNotificationManagerProvider;
    this.timeProvider = timeProvider;
    this.contactListProvider = contactListProvider;
  }

  @Override
  public AppStarter get() {
    // Each call builds fresh DoubleCheck wrappers, so every AppStarter memoizes its own lazy
    // dependencies: the first get on one of its Lazy values calls the provider once and later
    // calls return that cached value, but two AppStarters share nothing unless the provider itself
    // is scoped. The five eagerly read providers are called again on every get, in argument order.
    return newInstance(contextProvider.get(), loggerProvider.get(), DoubleCheck.lazy(clientProvider),
        languageManagerProvider.get(), DoubleCheck.lazy(contactInvitationNotificationManagerProvider),
        DoubleCheck.lazy(uiManagerProvider), DoubleCheck.lazy(messageEnvironmentProvider),
        DoubleCheck.lazy(pttBusProvider), DoubleCheck.lazy(defaultContactTrackerProvider),
        DoubleCheck.lazy(accountsProvider), externalConfigSetupProvider.get(),
        DoubleCheck.lazy(messageNotificationManagerProvider), timeProvider.get(),
        DoubleCheck.lazy(contactListProvider));
  }

  /**
   * Static entry point used instead of the constructor; it returns a new factory on each call and
   * keeps the same parameter order as the constructor.
   */
  public static NotificationController_Factory create(Provider<Context> contextProvider,
      Provider<Logger> loggerProvider, Provider<CoreClient> clientProvider,
      Provider<LanguageManager> languageManagerProvider,
      Provider<PendingNotificationManager> contactInvitationNotificationManagerProvider,
      Provider<UiManager> uiManagerProvider, Provider<MessageEnvironment> messageEnvironmentProvider,
      Provider<PttBus> pttBusProvider, Provider<DefaultContactTracker> defaultContactTrackerProvider,
      Provider<Accounts> accountsProvider, Provider<Optional<ExternalConfigSetup>> externalConfigSetupProvider,
      Provider<MessageNotificationManager> messageNotificationManagerProvider, Provider<Time> timeProvider,
      Provider<ContactListProvider> contactListProvider) {
    return new NotificationController_Factory(contextProvider, loggerProvider, clientProvider,
        languageManagerProvider, contactInvitationNotificationManagerProvider, uiManagerProvider,
        messageEnvironmentProvider, pttBusProvider, defaultContactTrackerProvider, accountsProvider,
        externalConfigSetupProvider, messageNotificationManagerProvider, timeProvider, contactListProvider);
  }

  /**
   * Can be called directly with ready values and Lazy instances, bypassing the providers entirely;
   * get goes through this same method.
   */
  public static AppStarter newInstance(Context context, Logger logger, Lazy<CoreClient> lazyClient,
      LanguageManager languageManager,
      Lazy<PendingNotificationManager> contactInvitationNotificationManagerProvider,
      Lazy<UiManager> uiManagerProvider, Lazy<MessageEnvironment> messageEnvironmentProvider,
      Lazy<PttBus> pttBusProvider, Lazy<DefaultContactTracker> defaultContactTrackerProvider,
      Lazy<Accounts> accountsProvider, Optional<ExternalConfigSetup> externalConfigSetup,
      Lazy<MessageNotificationManager> messageNotificationManagerProvider, Time time,
      Lazy<ContactListProvider> contactListProvider) {
    // Arguments are forwarded by position. Their order must match AppStarter's
    // constructor, or dependencies end up in the wrong parameters.
    return new AppStarter(context, logger, lazyClient, languageManager,
        contactInvitationNotificationManagerProvider, uiManagerProvider, messageEnvironmentProvider,
        pttBusProvider, defaultContactTrackerProvider, accountsProvider, externalConfigSetup,
        messageNotificationManagerProvider, time, contactListProvider);
  }
}
