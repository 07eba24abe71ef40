/*
 * Builds AppStarter objects for Dagger from fourteen providers supplied at construction. get()
 * resolves the Context, Logger, LanguageManager, optional ExternalConfigSetup and Time
 * immediately, and it wraps the other nine providers in DoubleCheck.lazy so those objects are
 * built only when the AppStarter first asks for them. The static newInstance takes
 * already-resolved values and is what get() delegates to; create mirrors the constructor.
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

public final class SeldezoClientHelper_Factory implements Factory<AppStarter> {
  /**
   * Each field holds one constructor dependency of AppStarter as a Provider. The factory caches no
   * AppStarter, so the only shared state is whatever these providers return.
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
   * The provider yields an Optional, which get() passes through without unwrapping, so an empty
   * Optional reaches AppStarter unchanged.
   */
  private final Provider<Optional<ExternalConfigSetup>> externalConfigSetupProvider;

  private final Provider<MessageNotificationManager> messageNotificationManagerProvider;

  private final Provider<Time> timeProvider;

  private final Provider<ContactListProvider> contactListProvider;

  /**
   * Stores the providers without calling them, so building the factory creates none of
   * AppStarter's dependencies.
   */
  public SeldezoClientHelper_Factory(Provider<Context> contextProvider,
      Provider<Logger> loggerProvider, Provider<CoreClient> clientProvider,
      Provider<LanguageManager> languageManagerProvider,
      Provider<PendingNotificationManager> contactInvitationNotificationManagerProvider,
      Provider<UiManager> uiManagerProvider,
      Provider<MessageEnvironment> messageEnvironmentProvider, Provider<PttBus> pttBusProvider,
      Provider<DefaultContactTracker> defaultContactTrackerProvider,
      Provider<Accounts> accountsProvider,
      Provider<Optional<ExternalConfigSetup>> externalConfigSetupProvider,
      Provider<MessageNotificationManager> messageNotificationManagerProvider,
      Provider<Time> timeProvider, Provider<ContactListProvider> contactListProvider) {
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

  /**
   * Nothing is cached: every get() call constructs a new AppStarter and new Lazy wrappers, so two
   * AppStarters never share a Lazy cache made here. A scoped provider may still return the same
   * object to both.
   */
  @Override
  public AppStarter get() {
    // Java evaluates arguments left to right, so the eager get() calls run in this order: context,
    // logger, language manager, external config, then time. An exception in any of them stops
    // construction before AppStarter is created.
    return newInstance(contextProvider.get(), loggerProvider.get(), DoubleCheck.lazy(clientProvider), languageManagerProvider.get(), DoubleCheck.lazy(contactInvitationNotificationManagerProvider), DoubleCheck.lazy(uiManagerProvider), DoubleCheck.lazy(messageEnvironmentProvider), DoubleCheck.lazy(pttBusProvider), DoubleCheck.lazy(defaultContactTrackerProvider), DoubleCheck.lazy(accountsProvider), externalConfigSetupProvider.get(), DoubleCheck.lazy(messageNotificationManagerProvider), timeProvider.get(), DoubleCheck.lazy(contactListProvider));
  }

  /**
   * Static factory method that is equivalent to calling the constructor with the same fourteen
   * providers in the same order.
   */
  public static SeldezoClientHelper_Factory create(Provider<Context> contextProvider,
      Provider<Logger> loggerProvider, Provider<CoreClient> clientProvider,
      Provider<LanguageManager> languageManagerProvider,
      Provider<PendingNotificationManager> contactInvitationNotificationManagerProvider,
      Provider<UiManager> uiManagerProvider,
      Provider<MessageEnvironment> messageEnvironmentProvider, Provider<PttBus> pttBusProvider,
      Provider<DefaultContactTracker> defaultContactTrackerProvider,
      Provider<Accounts> accountsProvider,
      Provider<Optional<ExternalConfigSetup>> externalConfigSetupProvider,
      Provider<MessageNotificationManager> messageNotificationManagerProvider,
      Provider<Time> timeProvider, Provider<ContactListProvider> contactListProvider) {
    return new SeldezoClientHelper_Factory(contextProvider, loggerProvider, clientProvider, languageManagerProvider, contactInvitationNotificationManagerProvider, uiManagerProvider, messageEnvironmentProvider, pttBusProvider, defaultContactTrackerProvider, accountsProvider, externalConfigSetupProvider, messageNotificationManagerProvider, timeProvider, contactListProvider);
  }

  /**
   * Lets a caller build an AppStarter from values it already holds, bypassing the providers. The
   * arguments go to the AppStarter constructor in the same order, and whoever builds the Lazy
   * arguments decides whether each is cached.
   */
  public static AppStarter newInstance(Context context, Logger logger, Lazy<CoreClient> client,
      LanguageManager languageManager,
      Lazy<PendingNotificationManager> contactInvitationNotificationManager,
      Lazy<UiManager> uiManager, Lazy<MessageEnvironment> messageEnvironment, Lazy<PttBus> pttBus,
      Lazy<DefaultContactTracker> defaultContactTracker, Lazy<Accounts> accounts,
      Optional<ExternalConfigSetup> externalConfigSetup,
      Lazy<MessageNotificationManager> messageNotificationManager, Time time,
      Lazy<ContactListProvider> contactListProvider) {
    return new AppStarter(context, logger, client, languageManager, contactInvitationNotificationManager, uiManager, messageEnvironment, pttBus, defaultContactTracker, accounts, externalConfigSetup, messageNotificationManager, time, contactListProvider);
  }
}
