/*
 * Builds DispatchCallViewModel objects for one dispatch channel and call, which the caller
 * supplies, combining them with eleven dependencies from stored providers. Each get(channel, call)
 * resolves ten of those providers immediately. It passes them, the message manager provider itself
 * and the two caller values to newInstance, which runs the constructor. Every call yields a new
 * view model, and the factory never holds on to the channel or the call.
 */
package com.seldezo.dispatch.ui;

import com.seldezo.config.Config;
import com.seldezo.contacts.ContactListProvider2;
import com.seldezo.contacts.profiles.ProfileImageHelper;
import com.seldezo.core.DisplayNames;
import com.seldezo.core.PowerManager;
import com.seldezo.localization.LanguageManager;
import com.seldezo.messages.MessageManager;
import com.seldezo.plugins.dispatch.Dispatch;
import com.seldezo.plugins.dispatch.DispatchApiConnection;
import com.seldezo.plugins.dispatch.DispatchCall;
import com.seldezo.plugins.dispatch.DispatchChannel;
import com.seldezo.pttbus.PttBus;
import com.seldezo.util.Runner;

import javax.inject.Provider;

/**
 * This class produces instances of {@link com.seldezo.dispatch.ui.DispatchCallViewModel} directly via Dagger.
 */
public final class DispatchCallQueueItemViewModel_Factory {
  private final Provider<LanguageManager> languageManagerProvider;

  private final Provider<DisplayNames> displayNamesProvider;

  private final Provider<PttBus> eventsProvider;

  /**
   * Forwarded to the view model as a Provider and never resolved inside this factory.
   */
  private final Provider<MessageManager> messageManagerProvider;

  private final Provider<PowerManager> powerManagerProvider;

  private final Provider<Runner> uiRunnerProvider;

  private final Provider<ProfileImageHelper> profileImageHelperProvider;

  private final Provider<Config> configProvider;

  private final Provider<Dispatch> dispatchProvider;

  private final Provider<DispatchApiConnection> apiProvider;

  private final Provider<ContactListProvider2> getContactsProvider;

  /**
   * Holds all eleven providers; none of them is invoked until get.
   */
  public DispatchCallQueueItemViewModel_Factory(Provider<LanguageManager> languageManagerProvider,
      Provider<DisplayNames> displayNamesProvider, Provider<PttBus> eventsProvider,
      Provider<MessageManager> messageManagerProvider, Provider<PowerManager> powerManagerProvider,
      Provider<Runner> uiRunnerProvider, Provider<ProfileImageHelper> profileImageHelperProvider,
      Provider<Config> configProvider, Provider<Dispatch> dispatchProvider,
      Provider<DispatchApiConnection> apiProvider,
      Provider<ContactListProvider2> getContactsProvider) {
    this.languageManagerProvider = languageManagerProvider;
    this.displayNamesProvider = displayNamesProvider;
    this.eventsProvider = eventsProvider;
    this.messageManagerProvider = messageManagerProvider;
    this.powerManagerProvider = powerManagerProvider;
    this.uiRunnerProvider = uiRunnerProvider;
    this.profileImageHelperProvider = profileImageHelperProvider;
    this.configProvider = configProvider;
    this.dispatchProvider = dispatchProvider;
    this.apiProvider = apiProvider;
    this.getContactsProvider = getContactsProvider;
  }

  public DispatchCallViewModel get(DispatchChannel channel, DispatchCall call) {
    // messageManagerProvider is passed through unresolved and, unlike the Lazy wrapping used
    // elsewhere in this package, without a memoizing wrapper. The view model calls get itself, and
    // each of its calls reaches the provider, so reuse depends on how MessageManager is bound. The
    // other providers are resolved now, in newInstance's parameter order, with channel and call
    // appended last.
    return newInstance(languageManagerProvider.get(), displayNamesProvider.get(), eventsProvider.get(), messageManagerProvider, powerManagerProvider.get(), uiRunnerProvider.get(), profileImageHelperProvider.get(), configProvider.get(), dispatchProvider.get(), apiProvider.get(), getContactsProvider.get(), channel, call);
  }

  public static DispatchCallQueueItemViewModel_Factory create(
      Provider<LanguageManager> languageManagerProvider,
      Provider<DisplayNames> displayNamesProvider, Provider<PttBus> eventsProvider,
      Provider<MessageManager> messageManagerProvider, Provider<PowerManager> powerManagerProvider,
      Provider<Runner> uiRunnerProvider, Provider<ProfileImageHelper> profileImageHelperProvider,
      Provider<Config> configProvider, Provider<Dispatch> dispatchProvider,
      Provider<DispatchApiConnection> apiProvider,
      Provider<ContactListProvider2> getContactsProvider) {
    return new DispatchCallQueueItemViewModel_Factory(languageManagerProvider, displayNamesProvider, eventsProvider, messageManagerProvider, powerManagerProvider, uiRunnerProvider, profileImageHelperProvider, configProvider, dispatchProvider, apiProvider, getContactsProvider);
  }

  /**
   * Takes the message manager as a Provider, so callers that build a view model directly must
   * supply a provider instead of an instance.
   */
  public static DispatchCallViewModel newInstance(LanguageManager languageManager,
      DisplayNames displayNames, PttBus events, Provider<MessageManager> messageManagerProvider,
      PowerManager powerManager, Runner uiRunner, ProfileImageHelper profileImageHelper,
      Config config, Dispatch dispatch, DispatchApiConnection api, ContactListProvider2 getContacts,
      DispatchChannel channel, DispatchCall call) {
    return new DispatchCallViewModel(languageManager, displayNames, events, messageManagerProvider, powerManager, uiRunner, profileImageHelper, config, dispatch, api, getContacts, channel, call);
  }
}
