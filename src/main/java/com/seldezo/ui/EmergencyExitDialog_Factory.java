/*
 * Creates EmergencyExitDialog instances through the Factory interface. Each get() call pulls a
 * LanguageManager and an Emergency from the two providers and passes them to the dialog's
 * constructor. create wraps the providers in a new factory, and newInstance builds a dialog from
 * values that are already resolved, without going through providers.
 */
package com.seldezo.ui;

import com.seldezo.emergency.Emergency;
import com.seldezo.localization.LanguageManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EmergencyExitDialog_Factory implements Factory<EmergencyExitDialog> {
  private final Provider<LanguageManager> languageManagerProvider;

  private final Provider<Emergency> emergencyProvider;

  public EmergencyExitDialog_Factory(Provider<LanguageManager> languageManagerProvider,
      Provider<Emergency> emergencyProvider) {
    this.languageManagerProvider = languageManagerProvider;
    this.emergencyProvider = emergencyProvider;
  }

  @Override
  public EmergencyExitDialog get() {
    return newInstance(languageManagerProvider.get(), emergencyProvider.get());
  }

  public static EmergencyExitDialog_Factory create(
      Provider<LanguageManager> languageManagerProvider,
      Provider<Emergency> emergencyProvider) {
    return new EmergencyExitDialog_Factory(languageManagerProvider, emergencyProvider);
  }

  public static EmergencyExitDialog newInstance(LanguageManager languageManager, Emergency emergency) {
    return new EmergencyExitDialog(languageManager, emergency);
  }
}
