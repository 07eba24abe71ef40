/*
 * Builds DispatchActiveCallViewModel instances from eight graph dependencies, none of them
 * supplied by the caller. The factory is created once with a Provider per dependency, and each
 * get() resolves all eight at that moment and passes them to newInstance, which invokes the view
 * model constructor. Nothing is held between calls except the providers themselves, so every get
 * yields a new view model. Any sharing of collaborators comes only from how their providers are
 * bound.
 */
package com.seldezo.dispatch.ui;

import com.seldezo.config.Config;
import com.seldezo.contacts.ContactListProvider2;
import com.seldezo.contacts.ContactSelector;
import com.seldezo.contacts.profiles.ProfileImageHelper;
import com.seldezo.core.DisplayNames;
import com.seldezo.core.UiManager;
import com.seldezo.localization.LanguageManager;
import com.seldezo.plugins.dispatch.DispatchApiConnection;

import javax.inject.Provider;

/**
 * This class produces instances of {@link com.seldezo.dispatch.ui.DispatchActiveCallViewModel} directly via Dagger.
 */
public final class DispatchActiveCallViewModel_Factory {
  private final Provider<ContactSelector> contactSelectorProvider;

  private final Provider<ContactListProvider2> getContactsProvider;

  private final Provider<DisplayNames> displayNamesProvider;

  private final Provider<LanguageManager> languageManagerProvider;

  private final Provider<ProfileImageHelper> profileImageHelperProvider;

  private final Provider<Config> configProvider;

  private final Provider<UiManager> uiManagerProvider;

  private final Provider<DispatchApiConnection> apiProvider;

  /**
   * Stores the providers without calling them, so no dependency is built until the first get().
   */
  public DispatchActiveCallViewModel_Factory(Provider<ContactSelector> contactSelectorProvider,
      Provider<ContactListProvider2> getContactsProvider,
      Provider<DisplayNames> displayNamesProvider,
      Provider<LanguageManager> languageManagerProvider,
      Provider<ProfileImageHelper> profileImageHelperProvider, Provider<Config> configProvider,
      Provider<UiManager> uiManagerProvider, Provider<DispatchApiConnection> apiProvider) {
    this.contactSelectorProvider = contactSelectorProvider;
    this.getContactsProvider = getContactsProvider;
    this.displayNamesProvider = displayNamesProvider;
    this.languageManagerProvider = languageManagerProvider;
    this.profileImageHelperProvider = profileImageHelperProvider;
    this.configProvider = configProvider;
    this.uiManagerProvider = uiManagerProvider;
    this.apiProvider = apiProvider;
  }

  /**
   * Provider results are passed by position and must follow newInstance's parameter order:
   * selector, contacts, display names, language, profile images, config, UI manager, API
   * connection. All eight types differ, so reordering them here fails to compile instead of
   * silently swapping values.
   */
  public DispatchActiveCallViewModel get() {
    return newInstance(contactSelectorProvider.get(), getContactsProvider.get(), displayNamesProvider.get(), languageManagerProvider.get(), profileImageHelperProvider.get(), configProvider.get(), uiManagerProvider.get(), apiProvider.get());
  }

  /**
   * Has the same effect as the constructor and gives callers a static way to obtain a factory.
   */
  public static DispatchActiveCallViewModel_Factory create(
      Provider<ContactSelector> contactSelectorProvider,
      Provider<ContactListProvider2> getContactsProvider,
      Provider<DisplayNames> displayNamesProvider,
      Provider<LanguageManager> languageManagerProvider,
      Provider<ProfileImageHelper> profileImageHelperProvider, Provider<Config> configProvider,
      Provider<UiManager> uiManagerProvider, Provider<DispatchApiConnection> apiProvider) {
    return new DispatchActiveCallViewModel_Factory(contactSelectorProvider, getContactsProvider, displayNamesProvider, languageManagerProvider, profileImageHelperProvider, configProvider, uiManagerProvider, apiProvider);
  }

  /**
   * Builds the view model directly when all eight values are already at hand, bypassing the
   * providers.
   */
  public static DispatchActiveCallViewModel newInstance(ContactSelector contactSelector,
      ContactListProvider2 getContacts, DisplayNames displayNames, LanguageManager languageManager,
      ProfileImageHelper profileImageHelper, Config config, UiManager uiManager,
      DispatchApiConnection api) {
    return new DispatchActiveCallViewModel(contactSelector, getContacts, displayNames, languageManager, profileImageHelper, config, uiManager, api);
  }
}
