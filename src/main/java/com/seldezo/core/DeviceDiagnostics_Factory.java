/*
 * Builds DeviceDiagnostics objects for Dagger from seven injected providers. get() resolves the
 * Context and the OnlineStatusUseCase at once. It wraps the other five in DoubleCheck lazies, so
 * those are created only when DeviceDiagnostics first asks for them. Generated component code gets
 * the factory through create(), and get() builds each object through newInstance().
 */
package com.seldezo.core;

import android.content.Context;

import com.seldezo.audio.AudioManager;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceDiagnostics_Factory implements Factory<DeviceDiagnostics> {
  private final Provider<Context> contextProvider;

  private final Provider<Customizations> customizationsProvider;

  private final Provider<UiManager> uiManagerProvider;

  private final Provider<PowerManager> powerManagerProvider;

  private final Provider<AudioManager> audioManagerProvider;

  private final Provider<Diagnostics> diagnosticsProvider;

  private final Provider<OnlineStatusUseCase> onlineStatusProvider;

  public DeviceDiagnostics_Factory(Provider<Context> contextProvider,
      Provider<Customizations> customizationsProvider, Provider<UiManager> uiManagerProvider,
      Provider<PowerManager> powerManagerProvider, Provider<AudioManager> audioManagerProvider,
      Provider<Diagnostics> diagnosticsProvider,
      Provider<OnlineStatusUseCase> onlineStatusProvider) {
    this.contextProvider = contextProvider;
    this.customizationsProvider = customizationsProvider;
    this.uiManagerProvider = uiManagerProvider;
    this.powerManagerProvider = powerManagerProvider;
    this.audioManagerProvider = audioManagerProvider;
    this.diagnosticsProvider = diagnosticsProvider;
    this.onlineStatusProvider = onlineStatusProvider;
  }

  @Override
  public DeviceDiagnostics get() {
    // Each call builds a new DeviceDiagnostics with fresh Lazy wrappers. A wrapper caches the
    // result of its first get(), so within one instance Customizations, UiManager, PowerManager,
    // AudioManager and Diagnostics are each resolved at most once. Whether instances share them
    // depends on how those bindings are scoped.
    return newInstance(contextProvider.get(), DoubleCheck.lazy(customizationsProvider), DoubleCheck.lazy(uiManagerProvider), DoubleCheck.lazy(powerManagerProvider), DoubleCheck.lazy(audioManagerProvider), DoubleCheck.lazy(diagnosticsProvider), onlineStatusProvider.get());
  }

  public static DeviceDiagnostics_Factory create(Provider<Context> contextProvider,
      Provider<Customizations> customizationsProvider, Provider<UiManager> uiManagerProvider,
      Provider<PowerManager> powerManagerProvider, Provider<AudioManager> audioManagerProvider,
      Provider<Diagnostics> diagnosticsProvider,
      Provider<OnlineStatusUseCase> onlineStatusProvider) {
    return new DeviceDiagnostics_Factory(contextProvider, customizationsProvider, uiManagerProvider, powerManagerProvider, audioManagerProvider, diagnosticsProvider, onlineStatusProvider);
  }

  public static DeviceDiagnostics newInstance(Context context,
      Lazy<Customizations> customizationsProvider, Lazy<UiManager> uiManagerProvider,
      Lazy<PowerManager> powerManagerProvider, Lazy<AudioManager> audioManagerProvider,
      Lazy<Diagnostics> diagnosticsProvider, OnlineStatusUseCase onlineStatus) {
    // Context and OnlineStatusUseCase arrive as plain values. A provider that throws for either of
    // them therefore fails inside the factory's get(), not later inside DeviceDiagnostics.
    return new DeviceDiagnostics(context, customizationsProvider, uiManagerProvider, powerManagerProvider, audioManagerProvider, diagnosticsProvider, onlineStatus);
  }
}
