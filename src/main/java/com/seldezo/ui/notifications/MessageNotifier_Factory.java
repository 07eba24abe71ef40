/*
 * Creates MessageNotifier instances for Dagger from thirteen providers. Each get call builds a
 * fresh notifier. Context, config, logger and coroutine scope are resolved at once, and the
 * profile image helper provider is handed over unresolved. The other eight dependencies are
 * wrapped with DoubleCheck.lazy, so each is fetched at most once per notifier, on first use.
 * create builds the factory from providers, while newInstance builds a notifier from values that
 * are already resolved or wrapped.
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

public final class MessageNotifier_Factory implements Factory<MessageNotifier> {
  private final Provider<Context> contextProvider;

  private final Provider<UiManager> uiManagerProvider;

  /**
   * This provider is passed through as is rather than resolved or wrapped, so each get on it
   * inside the notifier may return a new helper, depending on how the binding is scoped.
   */
  private final Provider<ProfileImageHelper> profileImageHelperFactoryProvider;

  private final Provider<Config> configProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<Accounts> accountsProvider;

  private final Provider<MessageManager> messageManagerProvider;

  private final Provider<ContactSelector> contactSelectorProvider;

  private final Provider<LanguageManager> languageManagerProvider;

  private final Provider<DisplayNames> displayNamesProvider;

  private final Provider<NotificationIntents> messageNotificationHelperProvider;

  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<PttBus> pttBusProvider;

  /**
   * Only stores the providers; nothing is resolved here, so creating the factory builds none of
   * the dependencies.
   */
  public MessageNotifier_Factory(Provider<Context> contextProvider,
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

  @Override
  public MessageNotifier get() {
    // Arguments must follow the MessageNotifier constructor order exactly. The eager get calls run
    // on every notifier creation. The lazy wrappers are created anew per call, so caching is per
    // notifier, and whether two notifiers see the same object depends only on the provider's own
    // scope.
    return newInstance(contextProvider.get(), DoubleCheck.lazy(uiManagerProvider), profileImageHelperFactoryProvider, configProvider.get(), loggerProvider.get(), DoubleCheck.lazy(accountsProvider), DoubleCheck.lazy(messageManagerProvider), DoubleCheck.lazy(contactSelectorProvider), DoubleCheck.lazy(languageManagerProvider), DoubleCheck.lazy(displayNamesProvider), DoubleCheck.lazy(messageNotificationHelperProvider), scopeProvider.get(), DoubleCheck.lazy(pttBusProvider));
  }

  /**
   * Static counterpart of the constructor with the same thirteen providers in the same order.
   */
  public static MessageNotifier_Factory create(Provider<Context> contextProvider,
      Provider<UiManager> uiManagerProvider,
      Provider<ProfileImageHelper> profileImageHelperFactoryProvider,
      Provider<Config> configProvider, Provider<Logger> loggerProvider,
      Provider<Accounts> accountsProvider, Provider<MessageManager> messageManagerProvider,
      Provider<ContactSelector> contactSelectorProvider,
      Provider<LanguageManager> languageManagerProvider,
      Provider<DisplayNames> displayNamesProvider,
      Provider<NotificationIntents> messageNotificationHelperProvider,
      Provider<CoroutineScope> scopeProvider, Provider<PttBus> pttBusProvider) {
    return new MessageNotifier_Factory(contextProvider, uiManagerProvider, profileImageHelperFactoryProvider, configProvider, loggerProvider, accountsProvider, messageManagerProvider, contactSelectorProvider, languageManagerProvider, displayNamesProvider, messageNotificationHelperProvider, scopeProvider, pttBusProvider);
  }

  /**
   * Constructs the notifier straight from resolved values and Lazy wrappers without touching
   * providers; get uses it after resolving and wrapping.
   */
  public static MessageNotifier newInstance(Context context, Lazy<UiManager> uiManagerProvider,
      Provider<ProfileImageHelper> profileImageHelperFactory, Config config, Logger logger,
      Lazy<Accounts> accountsProvider, Lazy<MessageManager> messageManagerProvider,
      Lazy<ContactSelector> contactSelectorProvider,
      Lazy<LanguageManager> languageManagerProvider, Lazy<DisplayNames> displayNamesProvider,
      Lazy<NotificationIntents> messageNotificationHelper, CoroutineScope scope,
      Lazy<PttBus> pttBusProvider) {
    return new MessageNotifier(context, uiManagerProvider, profileImageHelperFactory, config, logger, accountsProvider, messageManagerProvider, contactSelectorProvider, languageManagerProvider, displayNamesProvider, messageNotificationHelper, scope, pttBusProvider);
  }
}
