/*
 * Builds ToolbarStateUseCase objects for dependency injection from five collaborators: PttBus,
 * ContactSelector, DisplayNames, ProfileImageHelper and LanguageManager. The static create method
 * stores the five providers, and get() resolves them all at once and passes them to newInstance.
 * newInstance calls the constructor directly, so code outside the injector can build the use case
 * from plain objects.
 */
package com.seldezo.history;

import com.seldezo.contacts.ContactSelector;
import com.seldezo.contacts.profiles.ProfileImageHelper;
import com.seldezo.core.DisplayNames;
import com.seldezo.localization.LanguageManager;
import com.seldezo.pttbus.PttBus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HistoryToolbarStateUseCase_Factory implements Factory<ToolbarStateUseCase> {
  private final Provider<PttBus> pttBusProvider;

  private final Provider<ContactSelector> contactSelectorProvider;

  private final Provider<DisplayNames> displayNamesProvider;

  private final Provider<ProfileImageHelper> profileImageHelperProvider;

  private final Provider<LanguageManager> languageManagerProvider;

  /**
   * Provider order here, in create, in get and in newInstance must stay aligned with the
   * ToolbarStateUseCase constructor, since all five are passed positionally.
   */
  public HistoryToolbarStateUseCase_Factory(Provider<PttBus> pttBusProvider,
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
    // No provider is wrapped as Lazy, so all five dependencies are created or fetched before the
    // use case exists, and each call returns a new use case.
    return newInstance(pttBusProvider.get(), contactSelectorProvider.get(), displayNamesProvider.get(), profileImageHelperProvider.get(), languageManagerProvider.get());
  }

  public static HistoryToolbarStateUseCase_Factory create(Provider<PttBus> pttBusProvider,
      Provider<ContactSelector> contactSelectorProvider,
      Provider<DisplayNames> displayNamesProvider,
      Provider<ProfileImageHelper> profileImageHelperProvider,
      Provider<LanguageManager> languageManagerProvider) {
    return new HistoryToolbarStateUseCase_Factory(pttBusProvider, contactSelectorProvider, displayNamesProvider, profileImageHelperProvider, languageManagerProvider);
  }

  public static ToolbarStateUseCase newInstance(PttBus pttBus, ContactSelector contactSelector,
      DisplayNames displayNames, ProfileImageHelper profileImageHelper,
      LanguageManager languageManager) {
    return new ToolbarStateUseCase(pttBus, contactSelector, displayNames, profileImageHelper, languageManager);
  }
}
