/*
 * Sets an IapManageChangeFragment's uiManager and languageManager fields from two stored
 * providers. Nothing is resolved at construction. injectMembers calls each get() and assigns the
 * result through the public static setters, which can also be called alone to set one field.
 */
package com.seldezo.ui.iap.view;

import com.seldezo.core.UiManager;
import com.seldezo.localization.LanguageManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class IapManageChangeFragment_MembersInjector implements MembersInjector<IapManageChangeFragment> {
  private final Provider<UiManager> uiManagerProvider;

  private final Provider<LanguageManager> languageManagerProvider;

  public IapManageChangeFragment_MembersInjector(Provider<UiManager> uiManagerProvider,
      Provider<LanguageManager> languageManagerProvider) {
    this.uiManagerProvider = uiManagerProvider;
    this.languageManagerProvider = languageManagerProvider;
  }

  public static MembersInjector<IapManageChangeFragment> create(
      Provider<UiManager> uiManagerProvider, Provider<LanguageManager> languageManagerProvider) {
    return new IapManageChangeFragment_MembersInjector(uiManagerProvider, languageManagerProvider);
  }

  /**
   * uiManager is fetched and set before languageManager; if its get() throws, languageManager is
   * not set by this call.
   */
  @Override
  public void injectMembers(IapManageChangeFragment instance) {
    injectUiManager(instance, uiManagerProvider.get());
    injectLanguageManager(instance, languageManagerProvider.get());
  }

  public static void injectUiManager(IapManageChangeFragment instance, UiManager uiManager) {
    instance.uiManager = uiManager;
  }

  public static void injectLanguageManager(IapManageChangeFragment instance,
      LanguageManager languageManager) {
    instance.languageManager = languageManager;
  }
}
