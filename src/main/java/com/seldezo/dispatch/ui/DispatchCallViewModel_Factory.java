/*
 * Builds DispatchCallViewModel objects that need both injected services and a channel and call
 * known only at the call site. The constructor, or create, stores one Provider per service. get
 * pulls an instance from each provider and hands them, with the caller's channel and call, to
 * newInstance, which calls the view model constructor. The message manager is the one dependency
 * forwarded as its Provider rather than a resolved instance, so the view model controls when it is
 * obtained.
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
 * Does not implement dagger's Factory, because get needs two arguments on every call; callers keep
 * this object and call get once per channel and call pair.
 */
public final class DispatchCallViewModel_Factory {
  private final Provider<LanguageManager> languageManagerProvider;

  private final Provider<DisplayNames> displayNamesProvider;

  private final Provider<PttBus> eventsProvider;

  /**
   * Passed on as-is to every view model and never resolved by this class.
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
   * Only stores the providers; nothing is resolved until get.
   */
  public DispatchCallViewModel_Factory(Provider<LanguageManager> languageManagerProvider,
      Provider<DisplayNames> displayNamesProvider, Provider<PttBus> eventsProvider,
      Provider<MessageManager> messageManagerProvider,
      Provider<PowerManager> powerManagerProvider, Provider<Runner> uiRunnerProvider,
      Provider<ProfileImageHelper> profileImageHelperProvider, Provider<Config> configProvider,
      Provider<Dispatch> dispatchProvider, Provider<DispatchApiConnection> apiProvider,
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

  /**
   * Each call resolves ten of the eleven providers in field order and returns a new view model.
   * channel and call pass through unchanged, and whether the services are shared between view
   * models depends on each provider.
   */
  public DispatchCallViewModel get(DispatchChannel channel, DispatchCall call) {
    return newInstance(languageManagerProvider.get(), displayNamesProvider.get(), eventsProvider.get(), messageManagerProvider, powerManagerProvider.get(), uiRunnerProvider.get(), profileImageHelperProvider.get(), configProvider.get(), dispatchProvider.get(), apiProvider.get(), getContactsProvider.get(), channel, call);
  }

  /**
   * Static equivalent of the constructor.
   */
  public static DispatchCallViewModel_Factory create(
      Provider<LanguageManager> languageManagerProvider,
      Provider<DisplayNames> displayNamesProvider, Provider<PttBus> eventsProvider,
      Provider<MessageManager> messageManagerProvider,
      Provider<PowerManager> powerManagerProvider, Provider<Runner> uiRunnerProvider,
      Provider<ProfileImageHelper> profileImageHelperProvider, Provider<Config> configProvider,
      Provider<Dispatch> dispatchProvider, Provider<DispatchApiConnection> apiProvider,
      Provider<ContactListProvider2> getContactsProvider) {
    return new DispatchCallViewModel_Factory(languageManagerProvider, displayNamesProvider, eventsProvider, messageManagerProvider, powerManagerProvider, uiRunnerProvider, profileImageHelperProvider, configProvider, dispatchProvider, apiProvider, getContactsProvider);
  }

  /**
   * Forwards all thirteen arguments to the constructor in the same order, for callers that already
   * hold resolved services.
   */
  public static DispatchCallViewModel newInstance(LanguageManager languageManager,
      DisplayNames displayNames, PttBus events, Provider<MessageManager> messageManager,
      PowerManager powerManager, Runner uiRunner, ProfileImageHelper profileImageHelper,
      Config config, Dispatch dispatch, DispatchApiConnection api, ContactListProvider2 getContacts,
      DispatchChannel channel, DispatchCall call) {
    return new DispatchCallViewModel(languageManager, displayNames, events, messageManager, powerManager, uiRunner, profileImageHelper, config, dispatch, api, getContacts, channel, call);
  }
}
