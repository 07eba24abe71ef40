/*
 * Builds a HistoryRetentionEnvironment, not a type named after this class, with the same wiring as
 * HistoryRetentionEnvironment_Factory. get() wraps the controller, message environment and
 * permissions providers with DoubleCheck.lazy, so each is resolved at most once per built
 * environment and only when first used. It passes the History provider on as it is and fetches
 * SettingsEnvironment eagerly. create() builds the factory from providers, and newInstance()
 * builds the environment from ready values.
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

public final class SettingsHistoryEnvironmentImpl_Factory implements Factory<HistoryRetentionEnvironment> {
  /**
   * Stored untouched. get() is the only place it is read, and there it is wrapped rather than
   * called.
   */
  private final Provider<HistoryRetentionController> historyRetentionIntegrationProvider;

  private final Provider<History> historyProvider;

  private final Provider<MessageEnvironment> messageEnvironmentProvider;

  private final Provider<Permissions> permissionsProvider;

  private final Provider<SettingsEnvironment> settingsEnvironmentProvider;

  public SettingsHistoryEnvironmentImpl_Factory(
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
   * Builds a new environment per call. A failure in the SettingsEnvironment provider surfaces
   * here. Failures of the three lazily wrapped providers surface only when the environment first
   * uses them.
   */
  @Override
  public HistoryRetentionEnvironment get() {
    return newInstance(DoubleCheck.lazy(historyRetentionIntegrationProvider), historyProvider, DoubleCheck.lazy(messageEnvironmentProvider), DoubleCheck.lazy(permissionsProvider), settingsEnvironmentProvider.get());
  }

  public static SettingsHistoryEnvironmentImpl_Factory create(
      Provider<HistoryRetentionController> historyRetentionIntegrationProvider,
      Provider<History> historyProvider, Provider<MessageEnvironment> messageEnvironmentProvider,
      Provider<Permissions> permissionsProvider,
      Provider<SettingsEnvironment> settingsEnvironmentProvider) {
    return new SettingsHistoryEnvironmentImpl_Factory(historyRetentionIntegrationProvider, historyProvider, messageEnvironmentProvider, permissionsProvider, settingsEnvironmentProvider);
  }

  /**
   * Callers that pass their own Lazy values decide how often each one is resolved.
   */
  public static HistoryRetentionEnvironment newInstance(
      Lazy<HistoryRetentionController> historyRetentionIntegration, Provider<History> historyProvider,
      Lazy<MessageEnvironment> messageEnvironment, Lazy<Permissions> permissions,
      SettingsEnvironment settingsEnvironment) {
    return new HistoryRetentionEnvironment(historyRetentionIntegration, historyProvider, messageEnvironment, permissions, settingsEnvironment);
  }
}
