/*
 * Builds AppUiManager instances from 25 injected providers held in final fields, which the
 * constructor or create() sets once and get() reads on every call. get() resolves six dependencies
 * immediately: logger, crypto, time, context, UI runner and main dispatcher. It passes history and
 * message environment on as plain providers and wraps the other seventeen in DoubleCheck.lazy, so
 * those are fetched only when AppUiManager first asks for them. newInstance() is the single place
 * that calls the AppUiManager constructor, so every argument reaches it purely by position.
 */
package com.seldezo.core;

import android.content.Context;

import com.seldezo.accounts.Accounts;
import com.seldezo.accounts.CustomTabsSeldezoWorkController;
import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.audio.AudioManager;
import com.seldezo.config.Config;
import com.seldezo.contacts.profiles.PersistingProfileCache;
import com.seldezo.contacts.profiles.ProfileManager;
import com.seldezo.crypto.Crypto;
import com.seldezo.emergency.Emergency;
import com.seldezo.history.History;
import com.seldezo.localization.LanguageManager;
import com.seldezo.messages.MessageEnvironment;
import com.seldezo.messages.MessageNotificationManager;
import com.seldezo.profiles.CrosslinkPictureCacheManager;
import com.seldezo.profiles.PictureCacheManager;
import com.seldezo.pttbus.PttBus;
import com.seldezo.sso.SsoCustomTabsController;
import com.seldezo.util.Runner;
import com.seldezo.util.Time;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Implements Dagger's Factory so a component can ask it for AppUiManager through get(). It keeps
 * no result, so each get() call builds a separate AppUiManager.
 */
public final class AppUiManager_Factory implements Factory<AppUiManager> {
  /**
   * Every provider field is final and assigned once in the constructor, and get() reads all of
   * them on each call.
   */
  private final Provider<Logger> loggerProvider;

  private final Provider<LanguageManager> languageManagerProvider;

  private final Provider<Config> configProvider;

  private final Provider<PttBus> pttBusProvider;

  private final Provider<AudioManager> audioManagerProvider;

  private final Provider<Crypto> cryptoProvider;

  private final Provider<Time> timeProvider;

  private final Provider<PowerManager> powerManagerProvider;

  /**
   * Supplies a GetActiveAccountUseCase that AppUiManager receives as a Lazy, so it is obtained
   * only on first use.
   */
  private final Provider<GetActiveAccountUseCase> activeAccountProvider;

  /**
   * Context is resolved eagerly in get(), like logger, crypto, time, UI runner and dispatcher, so
   * these bindings must be ready when AppUiManager is built.
   */
  private final Provider<Context> contextProvider;

  private final Provider<MessageNotificationManager> messageNotificationManagerProvider;

  private final Provider<ProfileManager> temporaryProfileCacheProvider;

  private final Provider<PersistingProfileCache> persistingProfileCacheProvider;

  /**
   * Small and large picture managers share the type Provider<PictureCacheManager>, so only their
   * position in the constructor, create() and newInstance() keeps them apart. Swapping the two
   * arguments still compiles but hands AppUiManager each cache in the other's role.
   */
  private final Provider<PictureCacheManager> smallProfilePictureManagerProvider;

  private final Provider<PictureCacheManager> largeProfilePictureManagerProvider;

  private final Provider<CrosslinkPictureCacheManager> crosslinkProfilePictureManagerProvider;

  /**
   * Kept as a Provider and passed on unwrapped, so AppUiManager can call get() on it as often as
   * it likes and receives whatever the binding yields each time. No memoization is added here.
   */
  private final Provider<History> historyProvider;

  private final Provider<SignInManager> signInManagerProvider;

  /**
   * Like historyProvider, this is handed through as a raw Provider rather than a Lazy.
   */
  private final Provider<MessageEnvironment> messageEnvironmentProvider;

  private final Provider<SsoCustomTabsController> ssoCustomTabsControllerProvider;

  private final Provider<CustomTabsSeldezoWorkController> customTabsSeldezoWorkControllerProvider;

  private final Provider<Runner> uiRunnerProvider;

  private final Provider<Accounts> accountsProvider;

  private final Provider<Emergency> emergencyProvider;

  private final Provider<CoroutineDispatcher> mainDispatcherProvider;

  /**
   * Only stores the providers. Nothing is resolved until get() is called, so building the factory
   * creates no dependency.
   */
  public AppUiManager_Factory(Provider<Logger> loggerProvider,
      Provider<LanguageManager> languageManagerProvider, Provider<Config> configProvider,
      Provider<PttBus> pttBusProvider, Provider<AudioManager> audioManagerProvider,
      Provider<Crypto> cryptoProvider, Provider<Time> timeProvider,
      Provider<PowerManager> powerManagerProvider,
      Provider<GetActiveAccountUseCase> activeAccountProvider, Provider<Context> contextProvider,
      Provider<MessageNotificationManager> messageNotificationManagerProvider,
      Provider<ProfileManager> temporaryProfileCacheProvider,
      Provider<PersistingProfileCache> persistingProfileCacheProvider,
      Provider<PictureCacheManager> smallProfilePictureManagerProvider,
      Provider<PictureCacheManager> largeProfilePictureManagerProvider,
      Provider<CrosslinkPictureCacheManager> crosslinkProfilePictureManagerProvider,
      Provider<History> historyProvider, Provider<SignInManager> signInManagerProvider,
      Provider<MessageEnvironment> messageEnvironmentProvider,
      Provider<SsoCustomTabsController> ssoCustomTabsControllerProvider,
      Provider<CustomTabsSeldezoWorkController> customTabsSeldezoWorkControllerProvider,
      Provider<Runner> uiRunnerProvider, Provider<Accounts> accountsProvider,
      Provider<Emergency> emergencyProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider) {
    // The assignments mirror the parameter list one to one, and because every field is final,
    // leaving one unassigned would not compile.
    this.loggerProvider = loggerProvider;
    this.languageManagerProvider = languageManagerProvider;
    this.configProvider = configProvider;
    this.pttBusProvider = pttBusProvider;
    this.audioManagerProvider = audioManagerProvider;
    this.cryptoProvider = cryptoProvider;
    this.timeProvider = timeProvider;
    this.powerManagerProvider = powerManagerProvider;
    this.activeAccountProvider = activeAccountProvider;
    this.contextProvider = contextProvider;
    this.messageNotificationManagerProvider = messageNotificationManagerProvider;
    this.temporaryProfileCacheProvider = temporaryProfileCacheProvider;
    this.persistingProfileCacheProvider = persistingProfileCacheProvider;
    this.smallProfilePictureManagerProvider = smallProfilePictureManagerProvider;
    this.largeProfilePictureManagerProvider = largeProfilePictureManagerProvider;
    this.crosslinkProfilePictureManagerProvider = crosslinkProfilePictureManagerProvider;
    this.historyProvider = historyProvider;
    this.signInManagerProvider = signInManagerProvider;
    this.messageEnvironmentProvider = messageEnvironmentProvider;
    this.ssoCustomTabsControllerProvider = ssoCustomTabsControllerProvider;
    this.customTabsSeldezoWorkControllerProvider = customTabsSeldezoWorkControllerProvider;
    this.uiRunnerProvider = uiRunnerProvider;
    this.accountsProvider = accountsProvider;
    this.emergencyProvider = emergencyProvider;
    this.mainDispatcherProvider = mainDispatcherProvider;
  }

  @Override
  public AppUiManager get() {
    // The six eager providers run right here. Each DoubleCheck.lazy wrapper is new per call, so
    // two AppUiManager instances never share a Lazy wrapper, and a wrapped provider runs at most
    // once per wrapper, on its first get(). The argument order must match newInstance exactly.
    return newInstance(loggerProvider.get(), DoubleCheck.lazy(languageManagerProvider), DoubleCheck.lazy(configProvider), DoubleCheck.lazy(pttBusProvider), DoubleCheck.lazy(audioManagerProvider), cryptoProvider.get(), timeProvider.get(), DoubleCheck.lazy(powerManagerProvider), DoubleCheck.lazy(activeAccountProvider), contextProvider.get(), DoubleCheck.lazy(messageNotificationManagerProvider), DoubleCheck.lazy(temporaryProfileCacheProvider), DoubleCheck.lazy(persistingProfileCacheProvider), DoubleCheck.lazy(smallProfilePictureManagerProvider), DoubleCheck.lazy(largeProfilePictureManagerProvider), DoubleCheck.lazy(crosslinkProfilePictureManagerProvider), historyProvider, DoubleCheck.lazy(signInManagerProvider), messageEnvironmentProvider, DoubleCheck.lazy(ssoCustomTabsControllerProvider), DoubleCheck.lazy(customTabsSeldezoWorkControllerProvider), uiRunnerProvider.get(), DoubleCheck.lazy(accountsProvider), DoubleCheck.lazy(emergencyProvider), mainDispatcherProvider.get());
  }

  /**
   * Static entry point equal to calling the constructor, taking the providers in the same order.
   */
  public static AppUiManager_Factory create(Provider<Logger> loggerProvider,
      Provider<LanguageManager> languageManagerProvider, Provider<Config> configProvider,
      Provider<PttBus> pttBusProvider, Provider<AudioManager> audioManagerProvider,
      Provider<Crypto> cryptoProvider, Provider<Time> timeProvider,
      Provider<PowerManager> powerManagerProvider,
      Provider<GetActiveAccountUseCase> activeAccountProvider, Provider<Context> contextProvider,
      Provider<MessageNotificationManager> messageNotificationManagerProvider,
      Provider<ProfileManager> temporaryProfileCacheProvider,
      Provider<PersistingProfileCache> persistingProfileCacheProvider,
      Provider<PictureCacheManager> smallProfilePictureManagerProvider,
      Provider<PictureCacheManager> largeProfilePictureManagerProvider,
      Provider<CrosslinkPictureCacheManager> crosslinkProfilePictureManagerProvider,
      Provider<History> historyProvider, Provider<SignInManager> signInManagerProvider,
      Provider<MessageEnvironment> messageEnvironmentProvider,
      Provider<SsoCustomTabsController> ssoCustomTabsControllerProvider,
      Provider<CustomTabsSeldezoWorkController> customTabsSeldezoWorkControllerProvider,
      Provider<Runner> uiRunnerProvider, Provider<Accounts> accountsProvider,
      Provider<Emergency> emergencyProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider) {
    // Passes the providers through unchanged and in order, with no wrapping at creation time.
    return new AppUiManager_Factory(loggerProvider, languageManagerProvider, configProvider, pttBusProvider, audioManagerProvider, cryptoProvider, timeProvider, powerManagerProvider, activeAccountProvider, contextProvider, messageNotificationManagerProvider, temporaryProfileCacheProvider, persistingProfileCacheProvider, smallProfilePictureManagerProvider, largeProfilePictureManagerProvider, crosslinkProfilePictureManagerProvider, historyProvider, signInManagerProvider, messageEnvironmentProvider, ssoCustomTabsControllerProvider, customTabsSeldezoWorkControllerProvider, uiRunnerProvider, accountsProvider, emergencyProvider, mainDispatcherProvider);
  }

  /**
   * Takes each dependency in its final form: plain objects for the six eager ones, Provider for
   * history and message environment, and Lazy for the rest. It can therefore build an AppUiManager
   * without any factory or providers.
   */
  public static AppUiManager newInstance(Logger logger, Lazy<LanguageManager> languageManager,
      Lazy<Config> configProvider, Lazy<PttBus> pttBusProvider,
      Lazy<AudioManager> audioManagerProvider, Crypto crypto, Time time,
      Lazy<PowerManager> powerManagerProvider, Lazy<GetActiveAccountUseCase> activeAccount,
      Context context,
      Lazy<MessageNotificationManager> messageNotificationManagerProvider,
      Lazy<ProfileManager> temporaryProfileCacheProvider,
      Lazy<PersistingProfileCache> persistingProfileCacheProvider,
      Lazy<PictureCacheManager> smallProfilePictureManagerProvider,
      Lazy<PictureCacheManager> largeProfilePictureManagerProvider,
      Lazy<CrosslinkPictureCacheManager> crosslinkProfilePictureManagerProvider,
      Provider<History> historyProvider, Lazy<SignInManager> signInManagerProvider,
      Provider<MessageEnvironment> messageEnvironmentProvider,
      Lazy<SsoCustomTabsController> ssoCustomTabsControllerProvider,
      Lazy<CustomTabsSeldezoWorkController> customTabsSeldezoWorkControllerProvider, Runner uiRunner,
      Lazy<Accounts> accounts, Lazy<Emergency> emergency,
      CoroutineDispatcher mainDispatcher) {
    // The AppUiManager constructor receives all 25 arguments by position, in the order listed
    // here.
    return new AppUiManager(logger, languageManager, configProvider, pttBusProvider, audioManagerProvider, crypto, time, powerManagerProvider, activeAccount, context, messageNotificationManagerProvider, temporaryProfileCacheProvider, persistingProfileCacheProvider, smallProfilePictureManagerProvider, largeProfilePictureManagerProvider, crosslinkProfilePictureManagerProvider, historyProvider, signInManagerProvider, messageEnvironmentProvider, ssoCustomTabsControllerProvider, customTabsSeldezoWorkControllerProvider, uiRunner, accounts, emergency, mainDispatcher);
  }
}
