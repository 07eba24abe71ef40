/*
 * Builds PttButtonViewModel instances for Dagger from sixteen providers. get() resolves most
 * providers immediately and passes the message manager provider through untouched. It wraps the
 * selected-contact, UI manager and alerter providers in DoubleCheck.lazy, so those are resolved
 * only when the view model first asks for them. create() and the constructor only store providers.
 * newInstance() is the one place the view model constructor is called, so its argument order must
 * match that constructor.
 */
package com.seldezo.ui;

import com.seldezo.analytics.PttErrorAnalytics;
import com.seldezo.config.Config;
import com.seldezo.contacts.ContactSelector;
import com.seldezo.core.Alerter;
import com.seldezo.core.Logger;
import com.seldezo.core.Permissions;
import com.seldezo.core.SignInManager;
import com.seldezo.core.UiManager;
import com.seldezo.localization.LanguageManager;
import com.seldezo.messages.MessageEnvironment;
import com.seldezo.messages.MessageManager;
import com.seldezo.phonecallstate.PhoneCallStateMonitor;
import com.seldezo.pttbuttons.PttButtons;
import com.seldezo.pttbuttons.PttKeyProcessor;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class PttButtonViewModel_Factory implements Factory<PttButtonViewModel> {
  private final Provider<Config> configProvider;

  private final Provider<LanguageManager> languageManagerProvider;

  private final Provider<MessageEnvironment> messageEnvironmentProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<PttKeyProcessor> pttKeyProcessorProvider;

  private final Provider<PttButtons> coreButtonsProvider;

  private final Provider<Permissions> permissionsProvider;

  /**
   * Stays a Provider all the way into the view model, which can call get itself whenever it needs
   * a MessageManager.
   */
  private final Provider<MessageManager> messageManagerProvider;

  /**
   * Shares its type with contactSelectorProvider. In get() this one is wrapped as a Lazy, while
   * that one is resolved eagerly, so swapping them changes when each ContactSelector is created.
   */
  private final Provider<ContactSelector> selectedContactProvider;

  private final Provider<UiManager> uiManagerProvider;

  private final Provider<ContactSelector> contactSelectorProvider;

  private final Provider<SignInManager> signInManagerProvider;

  private final Provider<Alerter> alerterProvider;

  private final Provider<PhoneCallStateMonitor> phoneCallStateMonitorProvider;

  private final Provider<PttErrorAnalytics> pttAnalyticsProvider;

  private final Provider<UserVolumeUseCase> userVolumeUseCaseProvider;

  /**
   * Stores the providers without calling any of them, so building the factory resolves no
   * dependency.
   */
  public PttButtonViewModel_Factory(Provider<Config> configProvider,
      Provider<LanguageManager> languageManagerProvider,
      Provider<MessageEnvironment> messageEnvironmentProvider, Provider<Logger> loggerProvider,
      Provider<PttKeyProcessor> pttKeyProcessorProvider, Provider<PttButtons> coreButtonsProvider,
      Provider<Permissions> permissionsProvider,
      Provider<MessageManager> messageManagerProvider,
      Provider<ContactSelector> selectedContactProvider, Provider<UiManager> uiManagerProvider,
      Provider<ContactSelector> contactSelectorProvider,
      Provider<SignInManager> signInManagerProvider, Provider<Alerter> alerterProvider,
      Provider<PhoneCallStateMonitor> phoneCallStateMonitorProvider,
      Provider<PttErrorAnalytics> pttAnalyticsProvider,
      Provider<UserVolumeUseCase> userVolumeUseCaseProvider) {
    this.configProvider = configProvider;
    this.languageManagerProvider = languageManagerProvider;
    this.messageEnvironmentProvider = messageEnvironmentProvider;
    this.loggerProvider = loggerProvider;
    this.pttKeyProcessorProvider = pttKeyProcessorProvider;
    this.coreButtonsProvider = coreButtonsProvider;
    this.permissionsProvider = permissionsProvider;
    this.messageManagerProvider = messageManagerProvider;
    this.selectedContactProvider = selectedContactProvider;
    this.uiManagerProvider = uiManagerProvider;
    this.contactSelectorProvider = contactSelectorProvider;
    this.signInManagerProvider = signInManagerProvider;
    this.alerterProvider = alerterProvider;
    this.phoneCallStateMonitorProvider = phoneCallStateMonitorProvider;
    this.pttAnalyticsProvider = pttAnalyticsProvider;
    this.userVolumeUseCaseProvider = userVolumeUseCaseProvider;
  }

  /**
   * Every call constructs a new view model and calls get on twelve providers. Whether those twelve
   * return shared or new objects depends on their own bindings, not on this factory.
   */
  @Override
  public PttButtonViewModel get() {
    return newInstance(configProvider.get(), languageManagerProvider.get(), messageEnvironmentProvider.get(), loggerProvider.get(), pttKeyProcessorProvider.get(), coreButtonsProvider.get(), permissionsProvider.get(), messageManagerProvider, DoubleCheck.lazy(selectedContactProvider), DoubleCheck.lazy(uiManagerProvider), contactSelectorProvider.get(), signInManagerProvider.get(), DoubleCheck.lazy(alerterProvider), phoneCallStateMonitorProvider.get(), pttAnalyticsProvider.get(), userVolumeUseCaseProvider.get());
  }

  /**
   * Static entry point equal to the constructor; the providers are passed on in the same order.
   */
  public static PttButtonViewModel_Factory create(Provider<Config> configProvider,
      Provider<LanguageManager> languageManagerProvider,
      Provider<MessageEnvironment> messageEnvironmentProvider, Provider<Logger> loggerProvider,
      Provider<PttKeyProcessor> pttKeyProcessorProvider, Provider<PttButtons> coreButtonsProvider,
      Provider<Permissions> permissionsProvider,
      Provider<MessageManager> messageManagerProvider,
      Provider<ContactSelector> selectedContactProvider, Provider<UiManager> uiManagerProvider,
      Provider<ContactSelector> contactSelectorProvider,
      Provider<SignInManager> signInManagerProvider, Provider<Alerter> alerterProvider,
      Provider<PhoneCallStateMonitor> phoneCallStateMonitorProvider,
      Provider<PttErrorAnalytics> pttAnalyticsProvider,
      Provider<UserVolumeUseCase> userVolumeUseCaseProvider) {
    return new PttButtonViewModel_Factory(configProvider, languageManagerProvider, messageEnvironmentProvider, loggerProvider, pttKeyProcessorProvider, coreButtonsProvider, permissionsProvider, messageManagerProvider, selectedContactProvider, uiManagerProvider, contactSelectorProvider, signInManagerProvider, alerterProvider, phoneCallStateMonitorProvider, pttAnalyticsProvider, userVolumeUseCaseProvider);
  }

  /**
   * Builds the view model from dependencies the caller already holds. The mix of Provider, Lazy
   * and plain parameters is exactly what get() hands over.
   */
  public static PttButtonViewModel newInstance(Config config, LanguageManager languageManager,
      MessageEnvironment messageEnvironment, Logger logger, PttKeyProcessor pttKeyProcessor,
      PttButtons coreButtons, Permissions permissions,
      Provider<MessageManager> messageManagerProvider,
      Lazy<ContactSelector> selectedContactProvider, Lazy<UiManager> uiManagerProvider,
      ContactSelector contactSelectorProvider, SignInManager signInManagerProvider,
      Lazy<Alerter> alerterProvider, PhoneCallStateMonitor phoneCallStateMonitorProvider,
      PttErrorAnalytics pttAnalyticsProvider, UserVolumeUseCase userVolumeUseCaseProvider) {
    return new PttButtonViewModel(config, languageManager, messageEnvironment, logger, pttKeyProcessor, coreButtons, permissions, messageManagerProvider, selectedContactProvider, uiManagerProvider, contactSelectorProvider, signInManagerProvider, alerterProvider, phoneCallStateMonitorProvider, pttAnalyticsProvider, userVolumeUseCaseProvider);
  }
}
