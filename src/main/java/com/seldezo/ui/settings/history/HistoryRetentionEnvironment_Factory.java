/*
 * Builds a HistoryRetentionEnvironment for Dagger from five providers kept by the constructor.
 * get() is the instance path. It wraps the controller, message environment and permissions
 * providers in DoubleCheck.lazy, hands the History provider through unchanged, and resolves the
 * SettingsEnvironment at once. create() builds the factory itself, and newInstance() builds the
 * environment from values that are already wrapped or resolved.
 */
package com.seldezo.ui.settings.history;

import com.seldezo.core.Permissions;
import com.seldezo.history.History;
import com.seldezo.messages.MessageEnvironment;
import com.seldezo.platform.history.HistoryRetentionController;
import com.seldezo.ui.settings.SettingsEnvironment;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class HistoryRetentionEnvironment_Factory implements Factory<HistoryRetentionEnvironment> {
  /**
   * Held here and not resolved until get() runs, and each call to get() wraps it in a fresh Lazy.
   */
  private final Provider<HistoryRetentionController> historyRetentionIntegrationProvider;

  private final Provider<History> historyProvider;

  private final Provider<MessageEnvironment> messageEnvironmentProvider;

  private final Provider<Permissions> permissionsProvider;

  private final Provider<SettingsEnvironment> settingsEnvironmentProvider;

  public HistoryRetentionEnvironment_Factory(
      Provider<HistoryRetentionController> historyRetentionIntegrationProvider,
      Provider<History> historyProvider, Provider<MessageEnvironment> messageEnvironmentProvider,
      Provider<Permissions> permissionsProvider,
      Provider<SettingsEnvironment> settingsEnvironmentProvider) {
    this.historyRetentionIntegrationProvider = historyRetentionIntegrationProvider;
    this.historyProvider = historyProvider;
    this.messageEnvironmentProvider = messageEnvironmentProvider;
    this.permissionsProvider = permissionsProvider;
    this.settingsEnvironmentProvider = settingsEnvironmentProvider;
  }

  /**
   * Each call returns a new environment with its own Lazy wrappers. A dependency resolved through
   * one environment's Lazy is cached in that environment only. The History Provider may yield a
   * new value on every use. Only SettingsEnvironment is fetched before the constructor runs.
   */
  @Override
  public HistoryRetentionEnvironment get() {
    return newInstance(DoubleCheck.lazy(historyRetentionIntegrationProvider), historyProvider, DoubleCheck.lazy(messageEnvironmentProvider), DoubleCheck.lazy(permissionsProvider), settingsEnvironmentProvider.get());
  }

  public static HistoryRetentionEnvironment_Factory create(
      Provider<HistoryRetentionController> historyRetentionIntegrationProvider,
      Provider<History> historyProvider, Provider<MessageEnvironment> messageEnvironmentProvider,
      Provider<Permissions> permissionsProvider,
      Provider<SettingsEnvironment> settingsEnvironmentProvider) {
    return new HistoryRetentionEnvironment_Factory(historyRetentionIntegrationProvider, historyProvider, messageEnvironmentProvider, permissionsProvider, settingsEnvironmentProvider);
  }

  /**
   * Takes values that are already wrapped, so the caller chooses how lazily each one is resolved.
   */
  public static HistoryRetentionEnvironment newInstance(
      Lazy<HistoryRetentionController> historyRetentionIntegration, Provider<History> historyProvider,
      Lazy<MessageEnvironment> messageEnvironment, Lazy<Permissions> permissions,
      SettingsEnvironment settingsEnvironment) {
    return new HistoryRetentionEnvironment(historyRetentionIntegration, historyProvider, messageEnvironment, permissions, settingsEnvironment);
  }
}
