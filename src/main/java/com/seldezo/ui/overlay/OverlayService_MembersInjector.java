/*
 * Fills the seventeen dependency fields of an OverlayService after the service exists, writing
 * each one straight into the instance. injectMembers walks the fields in a fixed order. Ten values
 * are resolved on the spot, four Providers are stored as they are so the service can call them
 * when it uses them, and three are wrapped in DoubleCheck.lazy to be created at most once, on
 * first use. Each field also has its own static inject method, so a single field can be set alone
 * with a value the caller chooses.
 */
package com.seldezo.ui.overlay;

import com.seldezo.accounts.Accounts;
import com.seldezo.analytics.AnalyticsController;
import com.seldezo.config.Config;
import com.seldezo.contacts.RecentContact;
import com.seldezo.core.Diagnostics;
import com.seldezo.core.DisplayNames;
import com.seldezo.core.Logger;
import com.seldezo.core.SignInManager;
import com.seldezo.core.UiManager;
import com.seldezo.core.Vibrator;
import com.seldezo.di.MainDispatcher;
import com.seldezo.localization.LanguageManager;
import com.seldezo.messages.MessageManager;
import com.seldezo.overlay.Overlays;
import com.seldezo.pttbus.PttBus;
import com.seldezo.pttbuttons.PttKeyProcessor;
import com.seldezo.util.Time;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * One Provider per injected field; they are fixed at construction and reused by every
 * injectMembers call, so the same injector can fill many services.
 */
public final class OverlayService_MembersInjector implements MembersInjector<OverlayService> {
  private final Provider<Config> configProvider;

  private final Provider<Accounts> accountsProvider;

  private final Provider<Time> timeProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<LanguageManager> languageManagerProvider;

  private final Provider<AnalyticsController> analyticsProvider;

  private final Provider<Overlays> overlayManagerProvider;

  private final Provider<PttBus> pttBusProvider;

  private final Provider<UiManager> uiManagerProvider;

  private final Provider<DisplayNames> displayNamesProvider;

  private final Provider<MessageManager> messageManagerProvider;

  private final Provider<PttKeyProcessor> keyProcessorProvider;

  private final Provider<Vibrator> vibratorProvider;

  private final Provider<RecentContact> recentContactProvider;

  private final Provider<SignInManager> signInManagerProvider;

  private final Provider<Diagnostics> diagnosticsProvider;

  private final Provider<CoroutineDispatcher> mainDispatcherProvider;

  /**
   * Stores all seventeen providers without resolving or checking them; a missing value shows up
   * only when injectMembers calls get().
   */
  public OverlayService_MembersInjector(Provider<Config> configProvider,
      Provider<Accounts> accountsProvider, Provider<Time> timeProvider,
      Provider<Logger> loggerProvider, Provider<LanguageManager> languageManagerProvider,
      Provider<AnalyticsController> analyticsProvider,
      Provider<Overlays> overlayManagerProvider, Provider<PttBus> pttBusProvider,
      Provider<UiManager> uiManagerProvider, Provider<DisplayNames> displayNamesProvider,
      Provider<MessageManager> messageManagerProvider,
      Provider<PttKeyProcessor> keyProcessorProvider, Provider<Vibrator> vibratorProvider,
      Provider<RecentContact> recentContactProvider,
      Provider<SignInManager> signInManagerProvider, Provider<Diagnostics> diagnosticsProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider) {
    this.configProvider = configProvider;
    this.accountsProvider = accountsProvider;
    this.timeProvider = timeProvider;
    this.loggerProvider = loggerProvider;
    this.languageManagerProvider = languageManagerProvider;
    this.analyticsProvider = analyticsProvider;
    this.overlayManagerProvider = overlayManagerProvider;
    this.pttBusProvider = pttBusProvider;
    this.uiManagerProvider = uiManagerProvider;
    this.displayNamesProvider = displayNamesProvider;
    this.messageManagerProvider = messageManagerProvider;
    this.keyProcessorProvider = keyProcessorProvider;
    this.vibratorProvider = vibratorProvider;
    this.recentContactProvider = recentContactProvider;
    this.signInManagerProvider = signInManagerProvider;
    this.diagnosticsProvider = diagnosticsProvider;
    this.mainDispatcherProvider = mainDispatcherProvider;
  }

  /**
   * Returns the injector typed as MembersInjector, so callers see only injectMembers.
   */
  public static MembersInjector<OverlayService> create(Provider<Config> configProvider,
      Provider<Accounts> accountsProvider, Provider<Time> timeProvider,
      Provider<Logger> loggerProvider, Provider<LanguageManager> languageManagerProvider,
      Provider<AnalyticsController> analyticsProvider,
      Provider<Overlays> overlayManagerProvider, Provider<PttBus> pttBusProvider,
      Provider<UiManager> uiManagerProvider, Provider<DisplayNames> displayNamesProvider,
      Provider<MessageManager> messageManagerProvider,
      Provider<PttKeyProcessor> keyProcessorProvider, Provider<Vibrator> vibratorProvider,
      Provider<RecentContact> recentContactProvider,
      Provider<SignInManager> signInManagerProvider, Provider<Diagnostics> diagnosticsProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider) {
    return new OverlayService_MembersInjector(configProvider, accountsProvider, timeProvider, loggerProvider, languageManagerProvider, analyticsProvider, overlayManagerProvider, pttBusProvider, uiManagerProvider, displayNamesProvider, messageManagerProvider, keyProcessorProvider, vibratorProvider, recentContactProvider, signInManagerProvider, diagnosticsProvider, mainDispatcherProvider);
  }

  @Override
  public void injectMembers(OverlayService instance) {
    // Fields are set one by one in this order; if any provider throws, the fields before it stay
    // set and the ones after it stay untouched, leaving the service partly filled.
    injectConfig(instance, configProvider.get());
    injectAccounts(instance, accountsProvider.get());
    injectTime(instance, timeProvider.get());
    injectLogger(instance, loggerProvider.get());
    injectLanguageManager(instance, languageManagerProvider.get());
    // The analytics controller is not resolved here: the raw Provider is stored, so the service
    // gets whatever the provider returns on each of its own get() calls.
    injectAnalytics(instance, analyticsProvider);
    injectOverlayManager(instance, overlayManagerProvider.get());
    injectPttBus(instance, pttBusProvider.get());
    injectUiManager(instance, uiManagerProvider.get());
    injectDisplayNames(instance, displayNamesProvider.get());
    // The message manager, key processor and recent contact providers are passed through
    // unresolved, like analytics, so the service decides when and how often to obtain them.
    injectMessageManagerProvider(instance, messageManagerProvider);
    injectKeyProcessorProvider(instance, keyProcessorProvider);
    // DoubleCheck.lazy makes a fresh Lazy per injection: its first get() calls vibratorProvider,
    // and later calls return that cached object; the sign-in manager and diagnostics wrappers
    // after it behave the same way.
    injectVibratorProvider(instance, DoubleCheck.lazy(vibratorProvider));
    injectRecentContactProvider(instance, recentContactProvider);
    injectSignInManager(instance, DoubleCheck.lazy(signInManagerProvider));
    injectDiagnosticsProvider(instance, DoubleCheck.lazy(diagnosticsProvider));
    // Resolved last, so the dispatcher is set only when every earlier provider succeeded.
    injectMainDispatcher(instance, mainDispatcherProvider.get());
  }

  /**
   * Each static inject method is a single field write with no null check, so a null argument is
   * stored as-is and replaces any earlier value.
   */
  public static void injectConfig(OverlayService instance, Config config) {
    instance.config = config;
  }

  public static void injectAccounts(OverlayService instance, Accounts accounts) {
    instance.accounts = accounts;
  }

  public static void injectTime(OverlayService instance, Time time) {
    instance.time = time;
  }

  public static void injectLogger(OverlayService instance, Logger logger) {
    instance.logger = logger;
  }

  public static void injectLanguageManager(OverlayService instance,
      LanguageManager languageManager) {
    instance.languageManager = languageManager;
  }

  /**
   * Takes the Provider itself, matching a service field of Provider type rather than of type
   * AnalyticsController.
   */
  public static void injectAnalytics(OverlayService instance,
      Provider<AnalyticsController> analytics) {
    instance.analytics = analytics;
  }

  /**
   * The Overlays value comes from the field named overlayManagerProvider and is stored in
   * overlayManager.
   */
  public static void injectOverlayManager(OverlayService instance, Overlays overlayManager) {
    instance.overlayManager = overlayManager;
  }

  public static void injectPttBus(OverlayService instance, PttBus pttBus) {
    instance.pttBus = pttBus;
  }

  public static void injectUiManager(OverlayService instance, UiManager uiManager) {
    instance.uiManager = uiManager;
  }

  public static void injectDisplayNames(OverlayService instance, DisplayNames displayNames) {
    instance.displayNames = displayNames;
  }

  public static void injectMessageManagerProvider(OverlayService instance,
      Provider<MessageManager> messageManagerProvider) {
    instance.messageManagerProvider = messageManagerProvider;
  }

  public static void injectKeyProcessorProvider(OverlayService instance,
      Provider<PttKeyProcessor> keyProcessorProvider) {
    instance.keyProcessorProvider = keyProcessorProvider;
  }

  /**
   * The parameter name says provider, but the value is a Lazy, so the service gets one cached
   * Vibrator per wrapper.
   */
  public static void injectVibratorProvider(OverlayService instance,
      Lazy<Vibrator> vibratorProvider) {
    instance.vibratorProvider = vibratorProvider;
  }

  public static void injectRecentContactProvider(OverlayService instance,
      Provider<RecentContact> recentContactProvider) {
    instance.recentContactProvider = recentContactProvider;
  }

  public static void injectSignInManager(OverlayService instance,
      Lazy<SignInManager> signInManager) {
    instance.signInManager = signInManager;
  }

  public static void injectDiagnosticsProvider(OverlayService instance,
      Lazy<Diagnostics> diagnosticsProvider) {
    instance.diagnosticsProvider = diagnosticsProvider;
  }

  /**
   * The MainDispatcher qualifier marks which CoroutineDispatcher binding this field takes, so a
   * dispatcher bound without that qualifier is not used here.
   */
  @MainDispatcher
  public static void injectMainDispatcher(OverlayService instance,
      CoroutineDispatcher mainDispatcher) {
    instance.mainDispatcher = mainDispatcher;
  }
}
