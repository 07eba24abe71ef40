/*
 * Builds InviteRequiredViewModel instances from a LanguageManager and a Time, each held as its own
 * Provider. create wraps the two providers in a factory, and get resolves them and hands both
 * values to newInstance, which calls the constructor.
 */
package com.seldezo.ui.workDomainFlow;

import com.seldezo.localization.LanguageManager;
import com.seldezo.util.Time;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InviteRequiredViewModel_Factory implements Factory<InviteRequiredViewModel> {
  private final Provider<LanguageManager> languageManagerProvider;

  private final Provider<Time> timeProvider;

  public InviteRequiredViewModel_Factory(Provider<LanguageManager> languageManagerProvider,
      Provider<Time> timeProvider) {
    this.languageManagerProvider = languageManagerProvider;
    this.timeProvider = timeProvider;
  }

  @Override
  public InviteRequiredViewModel get() {
    // Both providers are asked again on every call, so each get builds a new view model.
    return newInstance(languageManagerProvider.get(), timeProvider.get());
  }

  public static InviteRequiredViewModel_Factory create(
      Provider<LanguageManager> languageManagerProvider, Provider<Time> timeProvider) {
    return new InviteRequiredViewModel_Factory(languageManagerProvider, timeProvider);
  }

  public static InviteRequiredViewModel newInstance(LanguageManager languageManager, Time time) {
    return new InviteRequiredViewModel(languageManager, time);
  }
}
