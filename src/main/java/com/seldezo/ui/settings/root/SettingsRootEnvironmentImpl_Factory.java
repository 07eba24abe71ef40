/*
 * Builds SettingsRootRouter objects for Dagger from six providers: an application Context, a
 * UiManager, a SignInManager, a Time, a ConsumerUpsellManager and a SettingsEnvironment. get()
 * resolves five of them and calls newInstance, which runs the router's constructor, so each call
 * returns a new router. The upsell manager alone is passed on as its Provider. The router then
 * decides when, or whether, a ConsumerUpsellManager is obtained.
 */
package com.seldezo.ui.settings.root;

import android.content.Context;

import com.seldezo.consumer.ConsumerUpsellManager;
import com.seldezo.core.SignInManager;
import com.seldezo.core.UiManager;
import com.seldezo.ui.settings.SettingsEnvironment;
import com.seldezo.util.Time;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsRootEnvironmentImpl_Factory implements Factory<SettingsRootRouter> {
  private final Provider<Context> appContextProvider;

  private final Provider<UiManager> uiManagerProvider;

  private final Provider<SignInManager> signInManagerProvider;

  private final Provider<Time> timeProvider;

  /**
   * Kept and handed on unresolved; get() never calls get() on it.
   */
  private final Provider<ConsumerUpsellManager> upsellManagerProvider;

  private final Provider<SettingsEnvironment> settingsEnvironmentProvider;

  public SettingsRootEnvironmentImpl_Factory(Provider<Context> appContextProvider,
      Provider<UiManager> uiManagerProvider, Provider<SignInManager> signInManagerProvider,
      Provider<Time> timeProvider, Provider<ConsumerUpsellManager> upsellManagerProvider,
      Provider<SettingsEnvironment> settingsEnvironmentProvider) {
    this.appContextProvider = appContextProvider;
    this.uiManagerProvider = uiManagerProvider;
    this.signInManagerProvider = signInManagerProvider;
    this.timeProvider = timeProvider;
    this.upsellManagerProvider = upsellManagerProvider;
    this.settingsEnvironmentProvider = settingsEnvironmentProvider;
  }

  @Override
  public SettingsRootRouter get() {
    // upsellManagerProvider has no .get() here, which matches newInstance taking a
    // Provider<ConsumerUpsellManager>. Resolving it here would not compile.
    return newInstance(appContextProvider.get(), uiManagerProvider.get(), signInManagerProvider.get(), timeProvider.get(), upsellManagerProvider, settingsEnvironmentProvider.get());
  }

  public static SettingsRootEnvironmentImpl_Factory create(Provider<Context> appContextProvider,
      Provider<UiManager> uiManagerProvider, Provider<SignInManager> signInManagerProvider,
      Provider<Time> timeProvider, Provider<ConsumerUpsellManager> upsellManagerProvider,
      Provider<SettingsEnvironment> settingsEnvironmentProvider) {
    return new SettingsRootEnvironmentImpl_Factory(appContextProvider, uiManagerProvider, signInManagerProvider, timeProvider, upsellManagerProvider, settingsEnvironmentProvider);
  }

  /**
   * Builds the router directly from values, for callers that already hold them; the upsell
   * argument still has to be a Provider.
   */
  public static SettingsRootRouter newInstance(Context appContext, UiManager uiManager,
      SignInManager signInManager, Time time,
      Provider<ConsumerUpsellManager> upsellManagerProvider,
      SettingsEnvironment settingsEnvironment) {
    return new SettingsRootRouter(appContext, uiManager, signInManager, time, upsellManagerProvider, settingsEnvironment);
  }
}
