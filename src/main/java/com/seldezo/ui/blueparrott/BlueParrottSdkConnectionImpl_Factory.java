/*
 * Builds BlueParrottSdkManager objects for Dagger from nine stored providers, in three different
 * ways. The context, runner and logger are resolved when get() runs. The button and diagnostics
 * providers are wrapped so their value is created only when first needed. The key processor,
 * permissions, UI manager and audio manager providers are passed through unresolved. newInstance
 * takes exactly this mix and calls the manager constructor, so its parameter types must stay in
 * step with how get() prepares each argument.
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

public final class BlueParrottSdkConnectionImpl_Factory implements Factory<BlueParrottSdkManager> {
  /**
   * The nine fields only keep providers; none is called until get() runs.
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

  public BlueParrottSdkConnectionImpl_Factory(Provider<Context> contextProvider,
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
    // Resolved now: context, runner and logger. Wrapped by DoubleCheck.lazy: buttons and
    // diagnostics, so each is created on the first Lazy.get() call, and that same value is
    // returned afterwards. Passed as providers: key processor, permissions, UI manager and audio
    // manager, so the manager can call get() each time it needs one. Each call to this method
    // builds a new manager and new Lazy wrappers, so lazy values are not shared between managers.
    return newInstance(contextProvider.get(), pttKeyProcessorProvider, DoubleCheck.lazy(buttonsProvider), runnerProvider.get(), loggerProvider.get(), permissionsProvider, uiManagerProvider, audioManagerProvider, DoubleCheck.lazy(diagnosticsProvider));
  }

  /**
   * Static equivalent of the constructor; it stores the nine providers in the same order and
   * resolves none of them.
   */
  public static BlueParrottSdkConnectionImpl_Factory create(Provider<Context> contextProvider,
      Provider<PttKeyProcessor> pttKeyProcessorProvider, Provider<PttButtons> buttonsProvider,
      Provider<Runner> runnerProvider, Provider<Logger> loggerProvider,
      Provider<Permissions> permissionsProvider, Provider<UiManager> uiManagerProvider,
      Provider<AudioManager> audioManagerProvider, Provider<Diagnostics> diagnosticsProvider) {
    return new BlueParrottSdkConnectionImpl_Factory(contextProvider, pttKeyProcessorProvider, buttonsProvider, runnerProvider, loggerProvider, permissionsProvider, uiManagerProvider, audioManagerProvider, diagnosticsProvider);
  }

  /**
   * The parameter types tell the caller what to supply: plain values, Lazy wrappers or Providers,
   * as get() prepares them.
   */
  public static BlueParrottSdkManager newInstance(Context context,
      Provider<PttKeyProcessor> pttKeyProcessorProvider, Lazy<PttButtons> buttons, Runner runner,
      Logger logger, Provider<Permissions> permissionsProvider,
      Provider<UiManager> uiManagerProvider, Provider<AudioManager> audioManagerProvider,
      Lazy<Diagnostics> diagnostics) {
    // Arguments go to the constructor in the same order they arrive, so swapping two Provider
    // parameters of different types is caught at compile time, while the order of the values is
    // not otherwise checked.
    return new BlueParrottSdkManager(context, pttKeyProcessorProvider, buttons, runner, logger, permissionsProvider, uiManagerProvider, audioManagerProvider, diagnostics);
  }
}
