/*
 * Supplies ToolbarStateUseCase with five collaborators: the PttBus, a ContactSelector,
 * DisplayNames, a ProfileImageHelper and the LanguageManager. All five providers are resolved
 * eagerly, in that order, on every get(), and the results go straight to the use case's
 * constructor, which receives ready objects rather than providers or lazies. Each call yields a
 * new use case; whether the collaborators are shared between calls is up to the providers.
 */
package com.seldezo.history;

import com.seldezo.contacts.ContactSelector;
import com.seldezo.contacts.profiles.ProfileImageHelper;
import com.seldezo.core.DisplayNames;
import com.seldezo.localization.LanguageManager;
import com.seldezo.pttbus.PttBus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ToolbarStateUseCase_Factory implements Factory<ToolbarStateUseCase> {
  private final Provider<PttBus> pttBusProvider;

  private final Provider<ContactSelector> contactSelectorProvider;

  private final Provider<DisplayNames> displayNamesProvider;

  private final Provider<ProfileImageHelper> profileImageHelperProvider;

  private final Provider<LanguageManager> languageManagerProvider;

  /**
   * Stores the providers only and neither checks nor calls them, so an unusable provider first
   * shows up when get() runs.
   */
  public ToolbarStateUseCase_Factory(Provider<PttBus> pttBusProvider,
      Provider<ContactSelector> contactSelectorProvider,
      Provider<DisplayNames> displayNamesProvider,
      Provider<ProfileImageHelper> profileImageHelperProvider,
      Provider<LanguageManager> languageManagerProvider) {
    this.pttBusProvider = pttBusProvider;
    this.contactSelectorProvider = contactSelectorProvider;
    this.displayNamesProvider = displayNamesProvider;
    this.profileImageHelperProvider = profileImageHelperProvider;
    this.languageManagerProvider = languageManagerProvider;
  }

  @Override
  public ToolbarStateUseCase get() {
    return newInstance(pttBusProvider.get(), contactSelectorProvider.get(), displayNamesProvider.get(), profileImageHelperProvider.get(), languageManagerProvider.get());
  }

  public static ToolbarStateUseCase_Factory create(Provider<PttBus> pttBusProvider,
      Provider<ContactSelector> contactSelectorProvider,
      Provider<DisplayNames> displayNamesProvider,
      Provider<ProfileImageHelper> profileImageHelperProvider,
      Provider<LanguageManager> languageManagerProvider) {
    return new ToolbarStateUseCase_Factory(pttBusProvider, contactSelectorProvider, displayNamesProvider, profileImageHelperProvider, languageManagerProvider);
  }

  /**
   * Direct construction path used by get(); callers outside the graph must pass the five objects
   * in the same order as the constructor.
   */
  public static ToolbarStateUseCase newInstance(PttBus pttBus, ContactSelector contactSelector,
      DisplayNames displayNames, ProfileImageHelper profileImageHelper,
      LanguageManager languageManager) {
    return new ToolbarStateUseCase(pttBus, contactSelector, displayNames, profileImageHelper, languageManager);
  }
}
