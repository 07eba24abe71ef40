/*
 * Dagger factory that builds an EmergencyExitDialog from a LanguageManager provider and an
 * Emergency provider. get() resolves both providers on every call and hands them to newInstance,
 * so each call yields a separate dialog.
 */
package com.seldezo.ui;

import com.seldezo.emergency.Emergency;
import com.seldezo.localization.LanguageManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EmergencyCancelHandlerImpl_Factory implements Factory<EmergencyExitDialog> {
  private final Provider<LanguageManager> languageManagerProvider;

  private final Provider<Emergency> emergencyProvider;

  public EmergencyCancelHandlerImpl_Factory(Provider<LanguageManager> languageManagerProvider,
      Provider<Emergency> emergencyProvider) {
    this.languageManagerProvider = languageManagerProvider;
    this.emergencyProvider = emergencyProvider;
  }

  @Override
  public EmergencyExitDialog get() {
    // Each provider is queried on each call, so whether the arguments are shared depends on how
    // the providers were bound, not on this factory.
    return newInstance(languageManagerProvider.get(), emergencyProvider.get());
  }

  public static EmergencyCancelHandlerImpl_Factory create(
      Provider<LanguageManager> languageManagerProvider, Provider<Emergency> emergencyProvider) {
    return new EmergencyCancelHandlerImpl_Factory(languageManagerProvider, emergencyProvider);
  }

  public static EmergencyExitDialog newInstance(LanguageManager languageManager,
      Emergency emergency) {
    return new EmergencyExitDialog(languageManager, emergency);
  }
}
