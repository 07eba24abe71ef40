/*
 * Builds SettingsRootRouter objects for Dagger from six providers. get() resolves five of them at
 * once, in parameter order, and passes the upsell manager's Provider through untouched, so the
 * router decides when, and whether, to obtain a ConsumerUpsellManager. newInstance mirrors that
 * mix of five plain values and one Provider. create only wraps the providers in a new factory, and
 * no router is cached between get() calls.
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

public final class SettingsRootRouter_Factory implements Factory<SettingsRootRouter> {
  private final Provider<Context> appContextProvider;

  private final Provider<UiManager> uiManagerProvider;

  private final Provider<SignInManager> signInManagerProvider;

  private final Provider<Time> timeProvider;

  /**
   * Kept as a Provider all the way into the router; this class never calls its get().
   */
  private final Provider<ConsumerUpsellManager> upsellManagerProvider;

  private final Provider<SettingsEnvironment> settingsEnvironmentProvider;

  public SettingsRootRouter_Factory(Provider<Context> appContextProvider,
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
    // Values are resolved in this order: context, UI manager, sign-in manager, time, then settings
    // environment. An exception from any get() stops the rest, and no router is made.
    return newInstance(appContextProvider.get(), uiManagerProvider.get(), signInManagerProvider.get(), timeProvider.get(), upsellManagerProvider, settingsEnvironmentProvider.get());
  }

  public static SettingsRootRouter_Factory create(Provider<Context> appContextProvider,
      Provider<UiManager> uiManagerProvider, Provider<SignInManager> signInManagerProvider,
      Provider<Time> timeProvider, Provider<ConsumerUpsellManager> upsellManagerProvider,
      Provider<SettingsEnvironment> settingsEnvironmentProvider) {
    return new SettingsRootRouter_Factory(appContextProvider, uiManagerProvider, signInManagerProvider, timeProvider, upsellManagerProvider, settingsEnvironmentProvider);
  }

  public static SettingsRootRouter newInstance(Context appContext, UiManager uiManager,
      SignInManager signInManager, Time time,
      Provider<ConsumerUpsellManager> upsellManagerProvider,
      SettingsEnvironment settingsEnvironment) {
    return new SettingsRootRouter(appContext, uiManager, signInManager, time, upsellManagerProvider, settingsEnvironment);
  }
}
