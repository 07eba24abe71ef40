/*
 * Assembles VoiceCommandHandler objects from seventeen providers and passes each dependency in one
 * of three ways. On each get(), six are resolved at once (logger, language manager, time, PTT bus
 * and both dispatchers). Ten are wrapped as Lazy so they are obtained only when the handler first
 * asks for them, and the Vox provider is handed over untouched. newInstance then calls the
 * handler's constructor with the seventeen values in the same order. No handler is cached, so
 * every get() builds a new one.
 */
package com.seldezo.speech;

import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.contacts.ContactSelector;
import com.seldezo.core.Alerter;
import com.seldezo.core.DisplayNames;
import com.seldezo.core.Logger;
import com.seldezo.core.UiManager;
import com.seldezo.emergency.Emergency;
import com.seldezo.localization.LanguageManager;
import com.seldezo.messages.MessageEnvironment;
import com.seldezo.messages.MessageManager;
import com.seldezo.platform.audio.Vox;
import com.seldezo.pttbus.PttBus;
import com.seldezo.recents.Recents;
import com.seldezo.util.Time;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class VoiceCommandHandler_Factory implements Factory<VoiceCommandHandler> {
  private final Provider<Logger> loggerProvider;

  /**
   * Handed over as a Lazy in get(), so obtaining the transcriber waits until the handler first
   * calls get() on that wrapper.
   */
  private final Provider<Transcriber> transcriberProvider;

  private final Provider<LanguageManager> languageProvider;

  private final Provider<Time> timeProvider;

  private final Provider<PttBus> pttBusProvider;

  private final Provider<MessageManager> messageManagerProvider;

  private final Provider<ContactSelector> contactSelectorProvider;

  private final Provider<UiManager> uiManagerProvider;

  private final Provider<Emergency> emergencyProvider;

  private final Provider<Recents> recentsProvider;

  private final Provider<Alerter> alerterProvider;

  private final Provider<GetActiveAccountUseCase> activeAccountProvider;

  /**
   * Passed as a raw Provider rather than a Lazy. Each get() the handler makes goes back to the
   * binding instead of reusing a first result.
   */
  private final Provider<Vox> voxFactoryProvider;

  private final Provider<DisplayNames> displayNamesProvider;

  private final Provider<MessageEnvironment> messageEnvironmentProvider;

  /**
   * Both dispatcher providers have the same type, so only position separates main from IO.
   * Reordering them anywhere here compiles silently and swaps their roles.
   */
  private final Provider<CoroutineDispatcher> mainDispatcherProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  public VoiceCommandHandler_Factory(Provider<Logger> loggerProvider,
      Provider<Transcriber> transcriberProvider, Provider<LanguageManager> languageProvider,
      Provider<Time> timeProvider, Provider<PttBus> pttBusProvider,
      Provider<MessageManager> messageManagerProvider,
      Provider<ContactSelector> contactSelectorProvider, Provider<UiManager> uiManagerProvider,
      Provider<Emergency> emergencyProvider, Provider<Recents> recentsProvider,
      Provider<Alerter> alerterProvider, Provider<GetActiveAccountUseCase> activeAccountProvider,
      Provider<Vox> voxFactoryProvider, Provider<DisplayNames> displayNamesProvider,
      Provider<MessageEnvironment> messageEnvironmentProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.loggerProvider = loggerProvider;
    this.transcriberProvider = transcriberProvider;
    this.languageProvider = languageProvider;
    this.timeProvider = timeProvider;
    this.pttBusProvider = pttBusProvider;
    this.messageManagerProvider = messageManagerProvider;
    this.contactSelectorProvider = contactSelectorProvider;
    this.uiManagerProvider = uiManagerProvider;
    this.emergencyProvider = emergencyProvider;
    this.recentsProvider = recentsProvider;
    this.alerterProvider = alerterProvider;
    this.activeAccountProvider = activeAccountProvider;
    this.voxFactoryProvider = voxFactoryProvider;
    this.displayNamesProvider = displayNamesProvider;
    this.messageEnvironmentProvider = messageEnvironmentProvider;
    this.mainDispatcherProvider = mainDispatcherProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  /**
   * DoubleCheck.lazy wraps a provider in a Lazy whose first get() calls the provider under a lock
   * and caches the result; later calls return that same instance. A fresh wrapper is made on every
   * call of this method, so handlers built by separate get() calls do not share a cached value
   * through it.
   */
  @Override
  public VoiceCommandHandler get() {
    // Of the 17 arguments, 6 come from provider.get() now, 10 are DoubleCheck.lazy wrappers and 1,
    // voxFactoryProvider, is the provider itself. An exception from one of the 6 eager calls stops
    // construction, while a failing lazy dependency shows up only when the handler first uses it.
    return newInstance(loggerProvider.get(), DoubleCheck.lazy(transcriberProvider), languageProvider.get(), timeProvider.get(), pttBusProvider.get(), DoubleCheck.lazy(messageManagerProvider), DoubleCheck.lazy(contactSelectorProvider), DoubleCheck.lazy(uiManagerProvider), DoubleCheck.lazy(emergencyProvider), DoubleCheck.lazy(recentsProvider), DoubleCheck.lazy(alerterProvider), DoubleCheck.lazy(activeAccountProvider), voxFactoryProvider, DoubleCheck.lazy(displayNamesProvider), DoubleCheck.lazy(messageEnvironmentProvider), mainDispatcherProvider.get(), ioDispatcherProvider.get());
  }

  /**
   * Static counterpart of the constructor that only forwards the seventeen providers in order.
   */
  public static VoiceCommandHandler_Factory create(Provider<Logger> loggerProvider,
      Provider<Transcriber> transcriberProvider, Provider<LanguageManager> languageProvider,
      Provider<Time> timeProvider, Provider<PttBus> pttBusProvider,
      Provider<MessageManager> messageManagerProvider,
      Provider<ContactSelector> contactSelectorProvider, Provider<UiManager> uiManagerProvider,
      Provider<Emergency> emergencyProvider, Provider<Recents> recentsProvider,
      Provider<Alerter> alerterProvider, Provider<GetActiveAccountUseCase> activeAccountProvider,
      Provider<Vox> voxFactoryProvider, Provider<DisplayNames> displayNamesProvider,
      Provider<MessageEnvironment> messageEnvironmentProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new VoiceCommandHandler_Factory(loggerProvider, transcriberProvider, languageProvider, timeProvider, pttBusProvider, messageManagerProvider, contactSelectorProvider, uiManagerProvider, emergencyProvider, recentsProvider, alerterProvider, activeAccountProvider, voxFactoryProvider, displayNamesProvider, messageEnvironmentProvider, mainDispatcherProvider, ioDispatcherProvider);
  }

  /**
   * Builds a handler from arguments already in their final form (plain, Lazy or Provider) without
   * consulting any provider.
   */
  public static VoiceCommandHandler newInstance(Logger logger, Lazy<Transcriber> transcriber,
      LanguageManager language, Time time, PttBus pttBus, Lazy<MessageManager> messageManager,
      Lazy<ContactSelector> contactSelector, Lazy<UiManager> uiManager, Lazy<Emergency> emergency,
      Lazy<Recents> recents, Lazy<Alerter> alerter, Lazy<GetActiveAccountUseCase> activeAccount,
      Provider<Vox> voxFactory, Lazy<DisplayNames> displayNames,
      Lazy<MessageEnvironment> messageEnvironment, CoroutineDispatcher mainDispatcher,
      CoroutineDispatcher ioDispatcher) {
    return new VoiceCommandHandler(logger, transcriber, language, time, pttBus, messageManager, contactSelector, uiManager, emergency, recents, alerter, activeAccount, voxFactory, displayNames, messageEnvironment, mainDispatcher, ioDispatcher);
  }
}
