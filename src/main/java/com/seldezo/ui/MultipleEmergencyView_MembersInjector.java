/*
 * Gives a MultipleEmergencyView two providers, one for History and one for LanguageManager,
 * without calling either. injectMembers passes the stored providers straight to the static inject
 * methods, so the view calls get() itself when it needs them and nothing is created during
 * injection.
 */
package com.seldezo.ui;

import com.seldezo.history.History;
import com.seldezo.localization.LanguageManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MultipleEmergencyView_MembersInjector implements MembersInjector<MultipleEmergencyView> {
  private final Provider<History> historyProvider;

  private final Provider<LanguageManager> languageManagerProvider;

  public MultipleEmergencyView_MembersInjector(Provider<History> historyProvider,
      Provider<LanguageManager> languageManagerProvider) {
    this.historyProvider = historyProvider;
    this.languageManagerProvider = languageManagerProvider;
  }

  public static MembersInjector<MultipleEmergencyView> create(Provider<History> historyProvider,
      Provider<LanguageManager> languageManagerProvider) {
    return new MultipleEmergencyView_MembersInjector(historyProvider, languageManagerProvider);
  }

  @Override
  public void injectMembers(MultipleEmergencyView instance) {
    injectHistoryProvider(instance, historyProvider);
    injectLanguageManager(instance, languageManagerProvider);
  }

  public static void injectHistoryProvider(MultipleEmergencyView instance,
      Provider<History> historyProvider) {
    instance.historyProvider = historyProvider;
  }

  /**
   * The field named languageManager holds a Provider, not a LanguageManager, so the view must call
   * get() on it before use.
   */
  public static void injectLanguageManager(MultipleEmergencyView instance,
      Provider<LanguageManager> languageManager) {
    instance.languageManager = languageManager;
  }
}
