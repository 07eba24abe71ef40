/*
 * Assembles VoiceCommandHandler objects from seventeen stored providers. Each get() resolves six
 * dependencies immediately (logger, language manager, time, PTT bus and the two dispatchers),
 * wraps ten in Lazy holders that defer creation until the handler first uses them, and passes the
 * Vox provider itself. newInstance forwards the seventeen arguments unchanged to the handler's
 * constructor. Because nothing is cached, each get() creates a separate handler.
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

public final class VoiceCommandsImpl_Factory implements Factory<VoiceCommandHandler> {
  private final Provider<Logger> loggerProvider;

  /**
   * Reaches the handler only inside a Lazy, so no transcriber is obtained while the handler is
   * being built.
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
   * Kept as a Provider all the way into the handler. The handler can request a Vox as often as it
   * needs, rather than receiving one cached instance as the Lazy dependencies do.
   */
  private final Provider<Vox> voxFactoryProvider;

  private final Provider<DisplayNames> displayNamesProvider;

  private final Provider<MessageEnvironment> messageEnvironmentProvider;

  /**
   * Main and IO dispatchers are both CoroutineDispatcher providers. Their position is the only
   * thing that keeps the roles apart, and a swapped pair still compiles.
   */
  private final Provider<CoroutineDispatcher> mainDispatcherProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  public VoiceCommandsImpl_Factory(Provider<Logger> loggerProvider,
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
   * The Lazy wrappers made by DoubleCheck.lazy call their provider once, under a lock, on first
   * get() and return that cached value afterwards. Each call of this method makes new wrappers, so
   * separate handlers do not share those cached values.
   */
  @Override
  public VoiceCommandHandler get() {
    // Worked split: 6 of the 17 arguments are resolved now, 10 are lazy wrappers and 1 is a raw
    // provider. A failure in one of the six eager get() calls stops construction, while a failing
    // lazy dependency is reported only when the handler first touches it.
    return newInstance(loggerProvider.get(), DoubleCheck.lazy(transcriberProvider), languageProvider.get(), timeProvider.get(), pttBusProvider.get(), DoubleCheck.lazy(messageManagerProvider), DoubleCheck.lazy(contactSelectorProvider), DoubleCheck.lazy(uiManagerProvider), DoubleCheck.lazy(emergencyProvider), DoubleCheck.lazy(recentsProvider), DoubleCheck.lazy(alerterProvider), DoubleCheck.lazy(activeAccountProvider), voxFactoryProvider, DoubleCheck.lazy(displayNamesProvider), DoubleCheck.lazy(messageEnvironmentProvider), mainDispatcherProvider.get(), ioDispatcherProvider.get());
  }

  /**
   * Static factory method that does nothing beyond forwarding the seventeen providers to the
   * constructor.
   */
  public static VoiceCommandsImpl_Factory create(Provider<Logger> loggerProvider,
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
    return new VoiceCommandsImpl_Factory(loggerProvider, transcriberProvider, languageProvider, timeProvider, pttBusProvider, messageManagerProvider, contactSelectorProvider, uiManagerProvider, emergencyProvider, recentsProvider, alerterProvider, activeAccountProvider, voxFactoryProvider, displayNamesProvider, messageEnvironmentProvider, mainDispatcherProvider, ioDispatcherProvider);
  }

  /**
   * Constructs a handler from arguments already in their final shape (plain values, Lazy holders
   * or a Provider) without going through any stored provider.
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
