/*
 * Builds Seldezo objects for Dagger through a fixed chain: create() passes its 31 providers to the
 * constructor, which stores them; get() resolves those Seldezo takes as plain objects and hands
 * everything to newInstance(), which calls the Seldezo constructor with the same 31 arguments in
 * the same order. Of those arguments, 22 arrive resolved, 8 as Providers and one as a Lazy. The
 * provider fields are final, so one factory can serve any number of get() calls.
 */
package com.seldezo.sdk;

import app.seldezo.bridge.SeldezoContactMapper;

import android.content.Context;

import com.seldezo.accounts.Accounts;
import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.analytics.AnalyticsController;
import com.seldezo.analytics.AnalyticsStarter;
import com.seldezo.config.Config;
import com.seldezo.contacts.Adhocs;
import com.seldezo.contacts.ContactManager;
import com.seldezo.contacts.ContactSelector;
import com.seldezo.core.Customizations;
import com.seldezo.core.Diagnostics;
import com.seldezo.core.Logger;
import com.seldezo.core.OnlineStatusUseCase;
import com.seldezo.core.Permissions;
import com.seldezo.core.SignInManager;
import com.seldezo.core.UiManager;
import com.seldezo.emergency.Emergency;
import com.seldezo.history.History;
import com.seldezo.history.HistoryPlayer;
import com.seldezo.lifecycle.SeldezoForegroundService;
import com.seldezo.location.SendLocationHelper;
import com.seldezo.messages.MessageEnvironment;
import com.seldezo.messages.MessageManager;
import com.seldezo.messages.MessageNotificationManager;
import com.seldezo.notifications.NotificationStatusEnvironment;
import com.seldezo.notifications.PushNotificationProcessor;
import com.seldezo.plugins.dispatch.DispatchApiConnection;
import com.seldezo.pttbus.PttBus;
import com.seldezo.recents.Recents;
import com.seldezo.ui.SeldezoStarter;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for Seldezo. It holds one Provider per constructor dependency and resolves none of
 * them until get(), which builds a new Seldezo on every call.
 */
public final class Seldezo_Factory implements Factory<Seldezo> {
  /**
   * Argument 1 of 31; called in every get(), so each Seldezo receives the Context the binding
   * yields at that time.
   */
  private final Provider<Context> contextProvider;

  /**
   * Argument 2; resolved eagerly, so a failure building the SeldezoStarter escapes get() and no
   * Seldezo is created.
   */
  private final Provider<SeldezoStarter> starterProvider;

  /**
   * Argument 3; resolved in get(), unlike the AnalyticsController provider held next, which
   * Seldezo receives unresolved.
   */
  private final Provider<AnalyticsStarter> analyticsStarterProvider;

  /**
   * Argument 4; no AnalyticsController is built while get() runs, so a failure there shows only
   * when Seldezo first asks for one.
   */
  private final Provider<AnalyticsController> analyticsProvider;

  /**
   * Argument 5; the PttBus is fetched once per get(), and that instance is the one the new Seldezo
   * keeps.
   */
  private final Provider<PttBus> pttBusProvider;

  /**
   * Argument 6; Config is resolved eagerly on each build.
   */
  private final Provider<Config> configProvider;

  /**
   * Argument 7; Logger is resolved eagerly on each build.
   */
  private final Provider<Logger> loggerProvider;

  /**
   * Argument 8; feeds the activeAccount parameter of newInstance, resolved in get().
   */
  private final Provider<GetActiveAccountUseCase> activeAccountProvider;

  /**
   * Argument 9; Accounts is resolved in get().
   */
  private final Provider<Accounts> accountsProvider;

  /**
   * Argument 10; Customizations is resolved in get().
   */
  private final Provider<Customizations> customizationsProvider;

  /**
   * Argument 11; ContactSelector is resolved in get().
   */
  private final Provider<ContactSelector> contactSelectorProvider;

  /**
   * Argument 12; get() builds no MessageManager, leaving that to Seldezo.
   */
  private final Provider<MessageManager> messageManagerProvider;

  /**
   * Argument 13; Emergency is resolved in get().
   */
  private final Provider<Emergency> emergencyProvider;

  /**
   * Argument 14; SignInManager is resolved in get().
   */
  private final Provider<SignInManager> signInManagerProvider;

  /**
   * Argument 15; holds an OnlineStatusUseCase, resolved in get().
   */
  private final Provider<OnlineStatusUseCase> onlineStatusProvider;

  /**
   * Argument 16; holds SendLocationHelper and reaches newInstance as sendLocationHelperFactory,
   * still unresolved.
   */
  private final Provider<SendLocationHelper> sendLocationHelperFactoryProvider;

  /**
   * Argument 17; wrapped anew on each get(), so two Seldezo objects never share a cached
   * MessageEnvironment through this wrapper, though the binding itself may return one object.
   */
  private final Provider<MessageEnvironment> messageEnvironmentProvider;

  /**
   * Argument 18; MessageNotificationManager is resolved in get().
   */
  private final Provider<MessageNotificationManager> messageNotificationManagerProvider;

  /**
   * Argument 19; Diagnostics is resolved in get().
   */
  private final Provider<Diagnostics> diagnosticsProvider;

  /**
   * Argument 20; ContactManager is resolved in get().
   */
  private final Provider<ContactManager> contactManagerProvider;

  /**
   * Argument 21; holds Recents and feeds the recentsList parameter, resolved in get().
   */
  private final Provider<Recents> recentsListProvider;

  /**
   * Argument 22; History is handed over unresolved next to HistoryPlayer at 23, and their
   * differing type arguments make a swap of the two a compile error.
   */
  private final Provider<History> historyProvider;

  /**
   * Argument 23; HistoryPlayer is handed over unresolved.
   */
  private final Provider<HistoryPlayer> historyPlayerProvider;

  /**
   * Argument 24; no SeldezoForegroundService is obtained in get().
   */
  private final Provider<SeldezoForegroundService> foregroundServiceProvider;

  /**
   * Argument 25; PushNotificationProcessor is handed over unresolved.
   */
  private final Provider<PushNotificationProcessor> pushNotificationsProvider;

  /**
   * Argument 26; Permissions is resolved in get().
   */
  private final Provider<Permissions> permissionsProvider;

  /**
   * Argument 27; NotificationStatusEnvironment is resolved in get().
   */
  private final Provider<NotificationStatusEnvironment> notificationStatusEnvironmentProvider;

  /**
   * Argument 28; UiManager is resolved in get().
   */
  private final Provider<UiManager> uiManagerProvider;

  /**
   * Argument 29; DispatchApiConnection is resolved in get().
   */
  private final Provider<DispatchApiConnection> dispatchApiProvider;

  /**
   * Argument 30; Adhocs is handed over unresolved, the last of the eight Providers.
   */
  private final Provider<Adhocs> adhocsProvider;

  /**
   * Argument 31, the last; holds SeldezoContactMapper and feeds the seldezoHelper parameter,
   * resolved in get().
   */
  private final Provider<SeldezoContactMapper> seldezoHelperProvider;

  /**
   * The argument order here must stay in step with create(), newInstance() and the Seldezo
   * constructor. The parameter types alone cannot catch two swapped providers of the same type.
   */
  public Seldezo_Factory(Provider<Context> contextProvider,
      Provider<SeldezoStarter> starterProvider,
      Provider<AnalyticsStarter> analyticsStarterProvider,
      Provider<AnalyticsController> analyticsProvider, Provider<PttBus> pttBusProvider,
      Provider<Config> configProvider, Provider<Logger> loggerProvider,
      Provider<GetActiveAccountUseCase> activeAccountProvider,
      Provider<Accounts> accountsProvider, Provider<Customizations> customizationsProvider,
      Provider<ContactSelector> contactSelectorProvider,
      Provider<MessageManager> messageManagerProvider, Provider<Emergency> emergencyProvider,
      Provider<SignInManager> signInManagerProvider,
      Provider<OnlineStatusUseCase> onlineStatusProvider,
      Provider<SendLocationHelper> sendLocationHelperFactoryProvider,
      Provider<MessageEnvironment> messageEnvironmentProvider,
      Provider<MessageNotificationManager> messageNotificationManagerProvider,
      Provider<Diagnostics> diagnosticsProvider, Provider<ContactManager> contactManagerProvider,
      Provider<Recents> recentsListProvider, Provider<History> historyProvider,
      Provider<HistoryPlayer> historyPlayerProvider,
      Provider<SeldezoForegroundService> foregroundServiceProvider,
      Provider<PushNotificationProcessor> pushNotificationsProvider,
      Provider<Permissions> permissionsProvider,
      Provider<NotificationStatusEnvironment> notificationStatusEnvironmentProvider,
      Provider<UiManager> uiManagerProvider, Provider<DispatchApiConnection> dispatchApiProvider,
      Provider<Adhocs> adhocsProvider, Provider<SeldezoContactMapper> seldezoHelperProvider) {
    this.contextProvider = contextProvider;
    this.starterProvider = starterProvider;
    this.analyticsStarterProvider = analyticsStarterProvider;
    this.analyticsProvider = analyticsProvider;
    this.pttBusProvider = pttBusProvider;
    this.configProvider = configProvider;
    this.loggerProvider = loggerProvider;
    this.activeAccountProvider = activeAccountProvider;
    this.accountsProvider = accountsProvider;
    this.customizationsProvider = customizationsProvider;
    this.contactSelectorProvider = contactSelectorProvider;
    this.messageManagerProvider = messageManagerProvider;
    this.emergencyProvider = emergencyProvider;
    this.signInManagerProvider = signInManagerProvider;
    this.onlineStatusProvider = onlineStatusProvider;
    this.sendLocationHelperFactoryProvider = sendLocationHelperFactoryProvider;
    this.messageEnvironmentProvider = messageEnvironmentProvider;
    this.messageNotificationManagerProvider = messageNotificationManagerProvider;
    this.diagnosticsProvider = diagnosticsProvider;
    this.contactManagerProvider = contactManagerProvider;
    this.recentsListProvider = recentsListProvider;
    this.historyProvider = historyProvider;
    this.historyPlayerProvider = historyPlayerProvider;
    this.foregroundServiceProvider = foregroundServiceProvider;
    this.pushNotificationsProvider = pushNotificationsProvider;
    this.permissionsProvider = permissionsProvider;
    this.notificationStatusEnvironmentProvider = notificationStatusEnvironmentProvider;
    this.uiManagerProvider = uiManagerProvider;
    this.dispatchApiProvider = dispatchApiProvider;
    this.adhocsProvider = adhocsProvider;
    this.seldezoHelperProvider = seldezoHelperProvider;
  }

  @Override
  public Seldezo get() {
    // Most dependencies are resolved here, once per call. analytics, messageManager,
    // sendLocationHelperFactory, history, historyPlayer, foregroundService, pushNotifications and
    // adhocs are passed on as Providers, so Seldezo decides when to obtain them. messageEnvironment
    // is wrapped by DoubleCheck.lazy, which resolves it on the first get() and returns that same
    // object afterwards. A new Lazy is made on each call, so that caching holds per Seldezo instance
    // only.
    return newInstance(contextProvider.get(), starterProvider.get(), analyticsStarterProvider.get(), analyticsProvider, pttBusProvider.get(), configProvider.get(), loggerProvider.get(), activeAccountProvider.get(), accountsProvider.get(), customizationsProvider.get(), contactSelectorProvider.get(), messageManagerProvider, emergencyProvider.get(), signInManagerProvider.get(), onlineStatusProvider.get(), sendLocationHelperFactoryProvider, DoubleCheck.lazy(messageEnvironmentProvider), messageNotificationManagerProvider.get(), diagnosticsProvider.get(), contactManagerProvider.get(), recentsListProvider.get(), historyProvider, historyPlayerProvider, foregroundServiceProvider, pushNotificationsProvider, permissionsProvider.get(), notificationStatusEnvironmentProvider.get(), uiManagerProvider.get(), dispatchApiProvider.get(), adhocsProvider, seldezoHelperProvider.get());
  }

  /**
   * Static entry that forwards all 31 providers to the constructor unchanged and in the same
   * order.
   */
  public static Seldezo_Factory create(Provider<Context> contextProvider,
      Provider<SeldezoStarter> starterProvider,
      Provider<AnalyticsStarter> analyticsStarterProvider,
      Provider<AnalyticsController> analyticsProvider, Provider<PttBus> pttBusProvider,
      Provider<Config> configProvider, Provider<Logger> loggerProvider,
      Provider<GetActiveAccountUseCase> activeAccountProvider,
      Provider<Accounts> accountsProvider, Provider<Customizations> customizationsProvider,
      Provider<ContactSelector> contactSelectorProvider,
      Provider<MessageManager> messageManagerProvider, Provider<Emergency> emergencyProvider,
      Provider<SignInManager> signInManagerProvider,
      Provider<OnlineStatusUseCase> onlineStatusProvider,
      Provider<SendLocationHelper> sendLocationHelperFactoryProvider,
      Provider<MessageEnvironment> messageEnvironmentProvider,
      Provider<MessageNotificationManager> messageNotificationManagerProvider,
      Provider<Diagnostics> diagnosticsProvider, Provider<ContactManager> contactManagerProvider,
      Provider<Recents> recentsListProvider, Provider<History> historyProvider,
      Provider<HistoryPlayer> historyPlayerProvider,
      Provider<SeldezoForegroundService> foregroundServiceProvider,
      Provider<PushNotificationProcessor> pushNotificationsProvider,
      Provider<Permissions> permissionsProvider,
      Provider<NotificationStatusEnvironment> notificationStatusEnvironmentProvider,
      Provider<UiManager> uiManagerProvider, Provider<DispatchApiConnection> dispatchApiProvider,
      Provider<Adhocs> adhocsProvider, Provider<SeldezoContactMapper> seldezoHelperProvider) {
    return new Seldezo_Factory(contextProvider, starterProvider, analyticsStarterProvider, analyticsProvider, pttBusProvider, configProvider, loggerProvider, activeAccountProvider, accountsProvider, customizationsProvider, contactSelectorProvider, messageManagerProvider, emergencyProvider, signInManagerProvider, onlineStatusProvider, sendLocationHelperFactoryProvider, messageEnvironmentProvider, messageNotificationManagerProvider, diagnosticsProvider, contactManagerProvider, recentsListProvider, historyProvider, historyPlayerProvider, foregroundServiceProvider, pushNotificationsProvider, permissionsProvider, notificationStatusEnvironmentProvider, uiManagerProvider, dispatchApiProvider, adhocsProvider, seldezoHelperProvider);
  }

  /**
   * Builds a Seldezo straight from dependencies the caller has already obtained, with no Provider
   * lookups of its own. The Provider and Lazy parameters are handed to Seldezo unresolved.
   */
  public static Seldezo newInstance(Context context, SeldezoStarter starter,
      AnalyticsStarter analyticsStarter, Provider<AnalyticsController> analytics,
      PttBus pttBus, Config config, Logger logger, GetActiveAccountUseCase activeAccount,
      Accounts accounts, Customizations customizations, ContactSelector contactSelector,
      Provider<MessageManager> messageManager, Emergency emergency, SignInManager signInManager,
      OnlineStatusUseCase onlineStatus,
      Provider<SendLocationHelper> sendLocationHelperFactory,
      Lazy<MessageEnvironment> messageEnvironment,
      MessageNotificationManager messageNotificationManager, Diagnostics diagnostics,
      ContactManager contactManager, Recents recentsList, Provider<History> history,
      Provider<HistoryPlayer> historyPlayer, Provider<SeldezoForegroundService> foregroundService,
      Provider<PushNotificationProcessor> pushNotifications, Permissions permissions,
      NotificationStatusEnvironment notificationStatusEnvironment, UiManager uiManager,
      DispatchApiConnection dispatchApi, Provider<Adhocs> adhocs,
      SeldezoContactMapper seldezoHelper) {
    // Values reach the Seldezo constructor untouched; the Provider arguments sit at positions 4,
    // 12, 16, 22 to 25 and 30, and the Lazy at 17.
    return new Seldezo(context, starter, analyticsStarter, analytics, pttBus, config, logger, activeAccount, accounts, customizations, contactSelector, messageManager, emergency, signInManager, onlineStatus, sendLocationHelperFactory, messageEnvironment, messageNotificationManager, diagnostics, contactManager, recentsList, history, historyPlayer, foregroundService, pushNotifications, permissions, notificationStatusEnvironment, uiManager, dispatchApi, adhocs, seldezoHelper);
  }
}
