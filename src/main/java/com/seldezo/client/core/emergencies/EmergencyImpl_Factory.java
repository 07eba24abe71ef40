/*
 * Turns stored providers into EmergencyManager instances. The constructor, or the static create()
 * that wraps it, only keeps the providers, and nothing is resolved until get(). get() resolves
 * seven dependencies on the spot, wraps eleven in DoubleCheck.lazy and forwards six untouched,
 * then hands them all to the static newInstance(), which calls the EmergencyManager constructor.
 * newInstance() can also be called directly with values prepared by hand, bypassing the providers.
 * Every field is final and written once, so the factory carries no state that changes between
 * get() calls.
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
 * Builds EmergencyManager from twenty-four providers. The factory keeps no instance of its own, so
 * every get() returns a new EmergencyManager; any sharing has to come from the scope of whatever
 * holds this factory.
 */
public final class EmergencyImpl_Factory implements Factory<EmergencyManager> {
  /**
   * Resolved on every get() before any other argument, so each EmergencyManager receives a Logger
   * instance rather than a way to fetch one.
   */
  private final Provider<Logger> loggerProvider;

  /**
   * This field and the ten after it, through messageEnvironmentProvider, are wrapped in a new
   * DoubleCheck.lazy on each get(), so get() itself never asks them for a value; the wrapper asks
   * once, on its first use, and reuses that result for that EmergencyManager.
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
   * alerterProvider and the five fields after it, through emergencyHelperProvider, are forwarded
   * as the same Provider objects. Leaving them unwrapped is what lets a value differ between
   * lookups; wrapping one in DoubleCheck.lazy would freeze its first result for the life of that
   * EmergencyManager.
   */
  private final Provider<Alerter> alerterProvider;

  private final Provider<Shifts> shiftsProvider;

  private final Provider<AudioManager> audioManagerProvider;

  private final Provider<MessageManager> messageManagerProvider;

  /**
   * Holds Provider<SendLocationHelper>, and newInstance() receives it under the parameter name
   * sendLocationHelperFactory; the pairing is by position, with the type keeping it checked.
   */
  private final Provider<SendLocationHelper> sendLocationHelperFactoryProvider;

  private final Provider<EmergencyController> emergencyHelperProvider;

  /**
   * This field and the five after it are resolved at the end of get(), after the Lazy wrappers are
   * built, and only the resulting instance is passed on. Their values are therefore fixed for the
   * life of each EmergencyManager.
   */
  private final Provider<NetworkCoreEnvironment> networkEnvironmentProvider;

  private final Provider<UiManager> uiManagerProvider;

  private final Provider<DisplayNames> displayNamesProvider;

  private final Provider<LanguageManager> languageManagerProvider;

  private final Provider<Time> timeProvider;

  /**
   * Resolved last among the arguments, so if it throws, the logger and the other five eager
   * providers have already been asked, and any side effects of those calls remain.
   */
  private final Provider<CoroutineDispatcher> mainDispatcherProvider;

  /**
   * Only references are stored and no provider is called, so a provider that throws cannot fail
   * factory construction; it surfaces on the first get().
   */
  public EmergencyImpl_Factory(Provider<Logger> loggerProvider,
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
    // Providers are kept, not called. Resolving them here would tie every EmergencyManager to
    // values fetched once at factory creation and would undo the Lazy and bare-provider forms
    // chosen in get().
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
   * Dependencies reach EmergencyManager in three forms: resolved now, wrapped as Lazy, or passed as a
   * bare Provider. Moving one to another form changes when, and how often, it is resolved.
   */
  @Override
  public EmergencyManager get() {
    // Java evaluates arguments left to right, so the logger is resolved first and the six trailing
    // values last, all before EmergencyManager is constructed; if any of those seven get() calls
    // throws, no instance is built. Each DoubleCheck.lazy wrapper resolves on its first get() and
    // returns that same value afterwards. A fresh wrapper is made on every call here, so that
    // caching applies per EmergencyManager, not across instances. The six bare providers are passed
    // through untouched, so EmergencyManager asks them again each time it needs the value.
    return newInstance(loggerProvider.get(), DoubleCheck.lazy(accountsProvider), DoubleCheck.lazy(configProvider), DoubleCheck.lazy(signInManageProvider), DoubleCheck.lazy(powerManagerProvider), DoubleCheck.lazy(customizationsProvider), DoubleCheck.lazy(contactManagerProvider), DoubleCheck.lazy(cryptoProvider), DoubleCheck.lazy(recentsProvider), DoubleCheck.lazy(contactSelectorProvider), DoubleCheck.lazy(pttBusProvider), DoubleCheck.lazy(messageEnvironmentProvider), alerterProvider, shiftsProvider, audioManagerProvider, messageManagerProvider, sendLocationHelperFactoryProvider, emergencyHelperProvider, networkEnvironmentProvider.get(), uiManagerProvider.get(), displayNamesProvider.get(), languageManagerProvider.get(), timeProvider.get(), mainDispatcherProvider.get());
  }

  /**
   * Static twin of the constructor with the same parameters in the same order. Each call makes a
   * separate factory, and factories built from the same providers still give each EmergencyManager
   * its own Lazy wrappers.
   */
  public static EmergencyImpl_Factory create(Provider<Logger> loggerProvider,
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
    // Arguments are forwarded by position. Every Provider has a distinct type argument, so a
    // swapped pair is rejected by the compiler instead of wiring the wrong dependency.
    return new EmergencyImpl_Factory(loggerProvider, accountsProvider, configProvider, signInManageProvider, powerManagerProvider, customizationsProvider, contactManagerProvider, cryptoProvider, recentsProvider, contactSelectorProvider, pttBusProvider, messageEnvironmentProvider, alerterProvider, shiftsProvider, audioManagerProvider, messageManagerProvider, sendLocationHelperFactoryProvider, emergencyHelperProvider, networkEnvironmentProvider, uiManagerProvider, displayNamesProvider, languageManagerProvider, timeProvider, mainDispatcherProvider);
  }

  /**
   * Builds one EmergencyManager from values the caller has already prepared, with no provider
   * resolution of its own. The caller chooses what each Lazy or Provider yields. The last six
   * parameters take plain instances even though their names end in Provider.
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
    // References pass through as given, so what the caller supplies decides how often a dependency
    // is resolved. Example: if EmergencyManager reads a dependency three times, a provider behind
    // DoubleCheck.lazy is called once, while one passed bare is called three times.
    return new EmergencyManager(logger, accountsProvider, configProvider, signInManageProvider, powerManagerProvider, customizationsProvider, contactManagerProvider, cryptoProvider, recentsProvider, contactSelectorProvider, pttBusProvider, messageEnvironmentProvider, alerterProvider, shiftsProvider, audioManagerProvider, messageManagerProvider, sendLocationHelperFactory, emergencyHelper, networkEnvironmentProvider, uiManagerProvider, displayNamesProvider, languageManagerProvider, timeProvider, mainDispatcherProvider);
  }
}
