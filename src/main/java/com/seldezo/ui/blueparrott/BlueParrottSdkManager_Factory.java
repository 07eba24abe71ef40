/*
 * Builds BlueParrottSdkManager objects for Dagger from nine stored providers, handled in three
 * ways. Context, runner and logger are resolved on each get(). The buttons and diagnostics
 * providers are wrapped with DoubleCheck.lazy, so each is created on first use. The key processor,
 * permissions, UI manager and audio manager providers go to the manager unresolved. The result is
 * the same type, built in the same way, as from BlueParrottSdkConnectionImpl_Factory.
 */
package com.seldezo.ui.blueparrott;

import android.content.Context;

import com.seldezo.audio.AudioManager;
import com.seldezo.core.Diagnostics;
import com.seldezo.core.Logger;
import com.seldezo.core.Permissions;
import com.seldezo.core.UiManager;
import com.seldezo.pttbuttons.PttButtons;
import com.seldezo.pttbuttons.PttKeyProcessor;
import com.seldezo.util.Runner;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class BlueParrottSdkManager_Factory implements Factory<BlueParrottSdkManager> {
  /**
   * Providers are only stored here; the choice of resolving, wrapping or passing each one is made
   * in get().
   */
  private final Provider<Context> contextProvider;

  private final Provider<PttKeyProcessor> pttKeyProcessorProvider;

  private final Provider<PttButtons> buttonsProvider;

  private final Provider<Runner> runnerProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<Permissions> permissionsProvider;

  private final Provider<UiManager> uiManagerProvider;

  private final Provider<AudioManager> audioManagerProvider;

  private final Provider<Diagnostics> diagnosticsProvider;

  public BlueParrottSdkManager_Factory(Provider<Context> contextProvider,
      Provider<PttKeyProcessor> pttKeyProcessorProvider, Provider<PttButtons> buttonsProvider,
      Provider<Runner> runnerProvider, Provider<Logger> loggerProvider,
      Provider<Permissions> permissionsProvider, Provider<UiManager> uiManagerProvider,
      Provider<AudioManager> audioManagerProvider, Provider<Diagnostics> diagnosticsProvider) {
    this.contextProvider = contextProvider;
    this.pttKeyProcessorProvider = pttKeyProcessorProvider;
    this.buttonsProvider = buttonsProvider;
    this.runnerProvider = runnerProvider;
    this.loggerProvider = loggerProvider;
    this.permissionsProvider = permissionsProvider;
    this.uiManagerProvider = uiManagerProvider;
    this.audioManagerProvider = audioManagerProvider;
    this.diagnosticsProvider = diagnosticsProvider;
  }

  @Override
  public BlueParrottSdkManager get() {
    // For example, if the manager never calls get() on its diagnostics Lazy, the diagnostics
    // provider is never asked. If it calls get() twice, the provider is asked only once. Every
    // call here yields a separate manager with its own Lazy wrappers.
    return newInstance(contextProvider.get(), pttKeyProcessorProvider, DoubleCheck.lazy(buttonsProvider), runnerProvider.get(), loggerProvider.get(), permissionsProvider, uiManagerProvider, audioManagerProvider, DoubleCheck.lazy(diagnosticsProvider));
  }

  /**
   * Same effect as the public constructor; nothing is resolved until get() is called on the
   * returned factory.
   */
  public static BlueParrottSdkManager_Factory create(Provider<Context> contextProvider,
      Provider<PttKeyProcessor> pttKeyProcessorProvider, Provider<PttButtons> buttonsProvider,
      Provider<Runner> runnerProvider, Provider<Logger> loggerProvider,
      Provider<Permissions> permissionsProvider, Provider<UiManager> uiManagerProvider,
      Provider<AudioManager> audioManagerProvider, Provider<Diagnostics> diagnosticsProvider) {
    return new BlueParrottSdkManager_Factory(contextProvider, pttKeyProcessorProvider, buttonsProvider, runnerProvider, loggerProvider, permissionsProvider, uiManagerProvider, audioManagerProvider, diagnosticsProvider);
  }

  /**
   * A caller using this directly must supply its own Lazy and Provider objects, since nothing is
   * wrapped here.
   */
  public static BlueParrottSdkManager newInstance(Context context,
      Provider<PttKeyProcessor> pttKeyProcessorProvider, Lazy<PttButtons> buttons, Runner runner,
      Logger logger, Provider<Permissions> permissionsProvider,
      Provider<UiManager> uiManagerProvider, Provider<AudioManager> audioManagerProvider,
      Lazy<Diagnostics> diagnostics) {
    // The constructor receives the Lazy and Provider objects as they are, so when and how often
    // they are resolved depends on the manager.
    return new BlueParrottSdkManager(context, pttKeyProcessorProvider, buttons, runner, logger, permissionsProvider, uiManagerProvider, audioManagerProvider, diagnostics);
  }
}
