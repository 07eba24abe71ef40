/*
 * Assembles MessageNotifier instances from thirteen providers. Only four values are resolved when
 * get() runs: the Context, Config, Logger and CoroutineScope. Eight dependencies, among them
 * UiManager, Accounts, MessageManager and NotificationIntents, are handed over as DoubleCheck.lazy
 * wrappers and resolved on first use, while ProfileImageHelper is handed over as the raw Provider.
 * create and the constructor only store providers; newInstance is where the MessageNotifier
 * constructor is actually called.
 */
package com.seldezo.ui.notifications;

import android.content.Context;

import com.seldezo.accounts.Accounts;
import com.seldezo.config.Config;
import com.seldezo.contacts.ContactSelector;
import com.seldezo.contacts.profiles.ProfileImageHelper;
import com.seldezo.core.DisplayNames;
import com.seldezo.core.Logger;
import com.seldezo.core.UiManager;
import com.seldezo.localization.LanguageManager;
import com.seldezo.messages.MessageManager;
import com.seldezo.pttbus.PttBus;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class MessageNotificationManagerImpl_Factory implements Factory<MessageNotifier> {
  private final Provider<Context> contextProvider;

  private final Provider<UiManager> uiManagerProvider;

  /**
   * Passed through unwrapped rather than as a Lazy, so MessageNotifier can call get() on it more
   * than once instead of holding a single cached ProfileImageHelper.
   */
  private final Provider<ProfileImageHelper> profileImageHelperFactoryProvider;

  private final Provider<Config> configProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<Accounts> accountsProvider;

  private final Provider<MessageManager> messageManagerProvider;

  private final Provider<ContactSelector> contactSelectorProvider;

  private final Provider<LanguageManager> languageManagerProvider;

  private final Provider<DisplayNames> displayNamesProvider;

  /**
   * Supplies NotificationIntents, the type built by NotificationIntents_Factory and
   * MessageNotificationHelper_Factory. Because get() wraps it lazily, this factory does not
   * request it while building MessageNotifier.
   */
  private final Provider<NotificationIntents> messageNotificationHelperProvider;

  /**
   * Resolved eagerly in get(), so the CoroutineScope is fixed at the moment MessageNotifier is
   * built.
   */
  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<PttBus> pttBusProvider;

  public MessageNotificationManagerImpl_Factory(Provider<Context> contextProvider,
      Provider<UiManager> uiManagerProvider,
      Provider<ProfileImageHelper> profileImageHelperFactoryProvider,
      Provider<Config> configProvider, Provider<Logger> loggerProvider,
      Provider<Accounts> accountsProvider, Provider<MessageManager> messageManagerProvider,
      Provider<ContactSelector> contactSelectorProvider,
      Provider<LanguageManager> languageManagerProvider,
      Provider<DisplayNames> displayNamesProvider,
      Provider<NotificationIntents> messageNotificationHelperProvider,
      Provider<CoroutineScope> scopeProvider, Provider<PttBus> pttBusProvider) {
    this.contextProvider = contextProvider;
    this.uiManagerProvider = uiManagerProvider;
    this.profileImageHelperFactoryProvider = profileImageHelperFactoryProvider;
    this.configProvider = configProvider;
    this.loggerProvider = loggerProvider;
    this.accountsProvider = accountsProvider;
    this.messageManagerProvider = messageManagerProvider;
    this.contactSelectorProvider = contactSelectorProvider;
    this.languageManagerProvider = languageManagerProvider;
    this.displayNamesProvider = displayNamesProvider;
    this.messageNotificationHelperProvider = messageNotificationHelperProvider;
    this.scopeProvider = scopeProvider;
    this.pttBusProvider = pttBusProvider;
  }

  /**
   * Argument order follows the MessageNotifier constructor: context eager, uiManager lazy, the
   * profile helper as a raw provider, config and logger eager, six lazies, scope eager, then
   * pttBus lazy. Example: two calls yield two MessageNotifier objects with separate Lazy wrappers,
   * so each resolves its own Accounts on first use; whether those are the same object depends on
   * how accountsProvider is bound.
   */
  @Override
  public MessageNotifier get() {
    return newInstance(contextProvider.get(), DoubleCheck.lazy(uiManagerProvider), profileImageHelperFactoryProvider, configProvider.get(), loggerProvider.get(), DoubleCheck.lazy(accountsProvider), DoubleCheck.lazy(messageManagerProvider), DoubleCheck.lazy(contactSelectorProvider), DoubleCheck.lazy(languageManagerProvider), DoubleCheck.lazy(displayNamesProvider), DoubleCheck.lazy(messageNotificationHelperProvider), scopeProvider.get(), DoubleCheck.lazy(pttBusProvider));
  }

  public static MessageNotificationManagerImpl_Factory create(Provider<Context> contextProvider,
      Provider<UiManager> uiManagerProvider,
      Provider<ProfileImageHelper> profileImageHelperFactoryProvider,
      Provider<Config> configProvider, Provider<Logger> loggerProvider,
      Provider<Accounts> accountsProvider, Provider<MessageManager> messageManagerProvider,
      Provider<ContactSelector> contactSelectorProvider,
      Provider<LanguageManager> languageManagerProvider,
      Provider<DisplayNames> displayNamesProvider,
      Provider<NotificationIntents> messageNotificationHelperProvider,
      Provider<CoroutineScope> scopeProvider, Provider<PttBus> pttBusProvider) {
    return new MessageNotificationManagerImpl_Factory(contextProvider, uiManagerProvider, profileImageHelperFactoryProvider, configProvider, loggerProvider, accountsProvider, messageManagerProvider, contactSelectorProvider, languageManagerProvider, displayNamesProvider, messageNotificationHelperProvider, scopeProvider, pttBusProvider);
  }

  /**
   * Accepts already-built values and wrappers, letting a caller choose which dependencies are
   * eager and which are deferred; it performs no resolution itself.
   */
  public static MessageNotifier newInstance(Context context, Lazy<UiManager> uiManagerLazy,
      Provider<ProfileImageHelper> profileImageHelperFactory, Config config, Logger logger,
      Lazy<Accounts> accountsLazy, Lazy<MessageManager> messageManagerLazy,
      Lazy<ContactSelector> contactSelectorLazy, Lazy<LanguageManager> languageManagerLazy,
      Lazy<DisplayNames> displayNamesLazy, Lazy<NotificationIntents> notificationIntentsLazy,
      CoroutineScope scope, Lazy<PttBus> pttBusLazy) {
    return new MessageNotifier(context, uiManagerLazy, profileImageHelperFactory, config, logger, accountsLazy, messageManagerLazy, contactSelectorLazy, languageManagerLazy, displayNamesLazy, notificationIntentsLazy, scope, pttBusLazy);
  }
}
