/*
 * Builds EmergencyManager instances through the same pipeline as its sibling class. create() or
 * the constructor stores the providers, get() decides per dependency whether to resolve it now,
 * wrap it in DoubleCheck.lazy or forward it bare, and newInstance() performs the constructor call.
 * The three forms behave differently at runtime: eager values are fixed at build time, Lazy values
 * are fixed at first use, and bare providers are asked anew on every use. The final fields are the
 * factory's only state and get() never writes them, so repeated get() calls are independent at
 * this level.
 */
package com.seldezo.client.core.emergencies;

import com.seldezo.accounts.Accounts;
import com.seldezo.audio.AudioManager;
import com.seldezo.config.Config;
import com.seldezo.contacts.ContactManager;
import com.seldezo.contacts.ContactSelector;
import com.seldezo.core.Alerter;
import com.seldezo.core.Customizations;
import com.seldezo.core.DisplayNames;
import com.seldezo.core.Logger;
import com.seldezo.core.PowerManager;
import com.seldezo.core.SignInManager;
import com.seldezo.core.UiManager;
import com.seldezo.core.shareddevices.Shifts;
import com.seldezo.crypto.Crypto;
import com.seldezo.localization.LanguageManager;
import com.seldezo.location.SendLocationHelper;
import com.seldezo.messages.MessageEnvironment;
import com.seldezo.messages.MessageManager;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.platform.EmergencyController;
import com.seldezo.pttbus.PttBus;
import com.seldezo.recents.Recents;
import com.seldezo.util.Time;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Implements Factory<EmergencyManager> despite its class name, and wires EmergencyManager in exactly the
 * same way as EmergencyImpl_Factory. Each get() builds a new instance; nothing is cached at this
 * level.
 */
public final class EmergencyManager_Factory implements Factory<EmergencyManager> {
  /**
   * The only dependency in the leading group that is resolved eagerly, so EmergencyManager
   * receives a Logger value, not a Lazy.
   */
  private final Provider<Logger> loggerProvider;

  /**
   * First of eleven fields, ending at messageEnvironmentProvider, whose values EmergencyManager
   * reaches through a Lazy. A provider in this run that throws fails when its Lazy is first read,
   * not while get() assembles arguments.
   */
  private final Provider<Accounts> accountsProvider;

  private final Provider<Config> configProvider;

  private final Provider<SignInManager> signInManageProvider;

  private final Provider<PowerManager> powerManagerProvider;

  private final Provider<Customizations> customizationsProvider;

  private final Provider<ContactManager> contactManagerProvider;

  private final Provider<Crypto> cryptoProvider;

  private final Provider<Recents> recentsProvider;

  private final Provider<ContactSelector> contactSelectorProvider;

  private final Provider<PttBus> pttBusProvider;

  private final Provider<MessageEnvironment> messageEnvironmentProvider;

  /**
   * Start of the six forwarded providers, ending at emergencyHelperProvider. They reach
   * newInstance() with the same Provider type they are stored with, so switching one to eager
   * resolution means changing its newInstance() parameter type and EmergencyManager's constructor
   * as well.
   */
  private final Provider<Alerter> alerterProvider;

  private final Provider<Shifts> shiftsProvider;

  private final Provider<AudioManager> audioManagerProvider;

  private final Provider<MessageManager> messageManagerProvider;

  /**
   * Stored under a different name from its newInstance() parameter, sendLocationHelperFactory; the
   * two are matched only by position, with the type Provider<SendLocationHelper> keeping that
   * checked.
   */
  private final Provider<SendLocationHelper> sendLocationHelperFactoryProvider;

  private final Provider<EmergencyController> emergencyHelperProvider;

  /**
   * First of the six trailing fields that get() resolves eagerly. Their newInstance() parameters
   * take plain types, so each Provider becomes an instance before EmergencyManager sees it.
   */
  private final Provider<NetworkCoreEnvironment> networkEnvironmentProvider;

  private final Provider<UiManager> uiManagerProvider;

  private final Provider<DisplayNames> displayNamesProvider;

  private final Provider<LanguageManager> languageManagerProvider;

  private final Provider<Time> timeProvider;

  /**
   * The CoroutineDispatcher is fetched at build time and only the instance is passed on, so
   * EmergencyManager cannot obtain a different dispatcher later through this provider.
   */
  private final Provider<CoroutineDispatcher> mainDispatcherProvider;

  /**
   * Public for direct construction, and create() yields the same kind of object. Only references
   * are stored, so this constructor runs no dependency code and cannot throw from a provider.
   */
  public EmergencyManager_Factory(Provider<Logger> loggerProvider,
      Provider<Accounts> accountsProvider, Provider<Config> configProvider,
      Provider<SignInManager> signInManageProvider, Provider<PowerManager> powerManagerProvider,
      Provider<Customizations> customizationsProvider,
      Provider<ContactManager> contactManagerProvider, Provider<Crypto> cryptoProvider,
      Provider<Recents> recentsProvider, Provider<ContactSelector> contactSelectorProvider,
      Provider<PttBus> pttBusProvider, Provider<MessageEnvironment> messageEnvironmentProvider,
      Provider<Alerter> alerterProvider, Provider<Shifts> shiftsProvider,
      Provider<AudioManager> audioManagerProvider,
      Provider<MessageManager> messageManagerProvider,
      Provider<SendLocationHelper> sendLocationHelperFactoryProvider,
      Provider<EmergencyController> emergencyHelperProvider,
      Provider<NetworkCoreEnvironment> networkEnvironmentProvider,
      Provider<UiManager> uiManagerProvider, Provider<DisplayNames> displayNamesProvider,
      Provider<LanguageManager> languageManagerProvider, Provider<Time> timeProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider) {
    // One assignment per parameter, in declaration order, with no get() call. All resolution
    // therefore stays inside get(), where the eager, Lazy and bare forms are chosen.
    this.loggerProvider = loggerProvider;
    this.accountsProvider = accountsProvider;
    this.configProvider = configProvider;
    this.signInManageProvider = signInManageProvider;
    this.powerManagerProvider = powerManagerProvider;
    this.customizationsProvider = customizationsProvider;
    this.contactManagerProvider = contactManagerProvider;
    this.cryptoProvider = cryptoProvider;
    this.recentsProvider = recentsProvider;
    this.contactSelectorProvider = contactSelectorProvider;
    this.pttBusProvider = pttBusProvider;
    this.messageEnvironmentProvider = messageEnvironmentProvider;
    this.alerterProvider = alerterProvider;
    this.shiftsProvider = shiftsProvider;
    this.audioManagerProvider = audioManagerProvider;
    this.messageManagerProvider = messageManagerProvider;
    this.sendLocationHelperFactoryProvider = sendLocationHelperFactoryProvider;
    this.emergencyHelperProvider = emergencyHelperProvider;
    this.networkEnvironmentProvider = networkEnvironmentProvider;
    this.uiManagerProvider = uiManagerProvider;
    this.displayNamesProvider = displayNamesProvider;
    this.languageManagerProvider = languageManagerProvider;
    this.timeProvider = timeProvider;
    this.mainDispatcherProvider = mainDispatcherProvider;
  }

  /**
   * Part of the Provider contract that Factory extends: whoever holds this factory calls get()
   * once per EmergencyManager it needs.
   */
  @Override
  public EmergencyManager get() {
    // Arguments are evaluated left to right: the logger is resolved first, then the Lazy wrappers
    // are created, then the six trailing plain values are resolved. A failure in any of the seven
    // eager get() calls aborts construction. DoubleCheck.lazy resolves once on first use and then
    // reuses that result, but only inside the wrapper built by this call, so two EmergencyManager
    // instances never share it. The bare providers are passed on unresolved, so each later get()
    // inside EmergencyManager may produce a different object, depending on the provider's scope.
    return newInstance(loggerProvider.get(), DoubleCheck.lazy(accountsProvider), DoubleCheck.lazy(configProvider), DoubleCheck.lazy(signInManageProvider), DoubleCheck.lazy(powerManagerProvider), DoubleCheck.lazy(customizationsProvider), DoubleCheck.lazy(contactManagerProvider), DoubleCheck.lazy(cryptoProvider), DoubleCheck.lazy(recentsProvider), DoubleCheck.lazy(contactSelectorProvider), DoubleCheck.lazy(pttBusProvider), DoubleCheck.lazy(messageEnvironmentProvider), alerterProvider, shiftsProvider, audioManagerProvider, messageManagerProvider, sendLocationHelperFactoryProvider, emergencyHelperProvider, networkEnvironmentProvider.get(), uiManagerProvider.get(), displayNamesProvider.get(), languageManagerProvider.get(), timeProvider.get(), mainDispatcherProvider.get());
  }

  /**
   * Returns a new factory on each call. Example: two create() calls with identical providers give
   * two factories, and one get() on each yields two EmergencyManagers with separate Lazy wrappers.
   * An unscoped accountsProvider is then asked once per instance, twice in all.
   */
  public static EmergencyManager_Factory create(Provider<Logger> loggerProvider,
      Provider<Accounts> accountsProvider, Provider<Config> configProvider,
      Provider<SignInManager> signInManageProvider, Provider<PowerManager> powerManagerProvider,
      Provider<Customizations> customizationsProvider,
      Provider<ContactManager> contactManagerProvider, Provider<Crypto> cryptoProvider,
      Provider<Recents> recentsProvider, Provider<ContactSelector> contactSelectorProvider,
      Provider<PttBus> pttBusProvider, Provider<MessageEnvironment> messageEnvironmentProvider,
      Provider<Alerter> alerterProvider, Provider<Shifts> shiftsProvider,
      Provider<AudioManager> audioManagerProvider,
      Provider<MessageManager> messageManagerProvider,
      Provider<SendLocationHelper> sendLocationHelperFactoryProvider,
      Provider<EmergencyController> emergencyHelperProvider,
      Provider<NetworkCoreEnvironment> networkEnvironmentProvider,
      Provider<UiManager> uiManagerProvider, Provider<DisplayNames> displayNamesProvider,
      Provider<LanguageManager> languageManagerProvider, Provider<Time> timeProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider) {
    // Forwarded by position. The distinct Provider type arguments let the compiler reject a
    // swapped pair.
    return new EmergencyManager_Factory(loggerProvider, accountsProvider, configProvider, signInManageProvider, powerManagerProvider, customizationsProvider, contactManagerProvider, cryptoProvider, recentsProvider, contactSelectorProvider, pttBusProvider, messageEnvironmentProvider, alerterProvider, shiftsProvider, audioManagerProvider, messageManagerProvider, sendLocationHelperFactoryProvider, emergencyHelperProvider, networkEnvironmentProvider, uiManagerProvider, displayNamesProvider, languageManagerProvider, timeProvider, mainDispatcherProvider);
  }

  /**
   * Static, so callers can build an EmergencyManager without a factory, for example from hand-made
   * Lazy values. The last six parameters take ready objects even though their names end in
   * Provider.
   */
  public static EmergencyManager newInstance(Logger logger, Lazy<Accounts> accountsProvider,
      Lazy<Config> configProvider, Lazy<SignInManager> signInManageProvider,
      Lazy<PowerManager> powerManagerProvider, Lazy<Customizations> customizationsProvider,
      Lazy<ContactManager> contactManagerProvider, Lazy<Crypto> cryptoProvider,
      Lazy<Recents> recentsProvider, Lazy<ContactSelector> contactSelectorProvider,
      Lazy<PttBus> pttBusProvider, Lazy<MessageEnvironment> messageEnvironmentProvider,
      Provider<Alerter> alerterProvider, Provider<Shifts> shiftsProvider,
      Provider<AudioManager> audioManagerProvider,
      Provider<MessageManager> messageManagerProvider,
      Provider<SendLocationHelper> sendLocationHelperFactory,
      Provider<EmergencyController> emergencyHelper,
      NetworkCoreEnvironment networkEnvironmentProvider, UiManager uiManagerProvider,
      DisplayNames displayNamesProvider, LanguageManager languageManagerProvider, Time timeProvider,
      CoroutineDispatcher mainDispatcherProvider) {
    // Forwards every argument unchanged and in order; a change to EmergencyManager's constructor must
    // be matched here and in get().
    return new EmergencyManager(logger, accountsProvider, configProvider, signInManageProvider, powerManagerProvider, customizationsProvider, contactManagerProvider, cryptoProvider, recentsProvider, contactSelectorProvider, pttBusProvider, messageEnvironmentProvider, alerterProvider, shiftsProvider, audioManagerProvider, messageManagerProvider, sendLocationHelperFactory, emergencyHelper, networkEnvironmentProvider, uiManagerProvider, displayNamesProvider, languageManagerProvider, timeProvider, mainDispatcherProvider);
  }
}
