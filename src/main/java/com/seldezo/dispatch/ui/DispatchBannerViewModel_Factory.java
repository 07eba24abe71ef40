/*
 * Produces DispatchBannerViewModel objects by resolving eight dependencies, including a Runner
 * passed as uiRunner, from providers captured at construction. Calling get() fetches each
 * dependency in turn and forwards them to newInstance, which calls the view model constructor, so
 * each call results in a new view model. The provider order here differs from
 * DispatchActiveCallViewModel_Factory, so argument lists cannot be copied between the two when
 * editing.
 */
package com.seldezo.dispatch.ui;

import com.seldezo.config.Config;
import com.seldezo.contacts.ContactListProvider2;
import com.seldezo.contacts.ContactSelector;
import com.seldezo.contacts.profiles.ProfileImageHelper;
import com.seldezo.core.DisplayNames;
import com.seldezo.localization.LanguageManager;
import com.seldezo.plugins.dispatch.DispatchApiConnection;
import com.seldezo.util.Runner;

import javax.inject.Provider;

/**
 * This class produces instances of {@link com.seldezo.dispatch.ui.DispatchBannerViewModel} directly via Dagger.
 */
public final class DispatchBannerViewModel_Factory {
  private final Provider<LanguageManager> languageManagerProvider;

  private final Provider<ContactSelector> contactSelectorProvider;

  private final Provider<Config> configProvider;

  /**
   * Supplies the Runner that the view model receives as uiRunner.
   */
  private final Provider<Runner> uiRunnerProvider;

  private final Provider<ProfileImageHelper> profileImageHelperProvider;

  private final Provider<DisplayNames> displayNamesProvider;

  private final Provider<ContactListProvider2> getContactsProvider;

  private final Provider<DispatchApiConnection> apiProvider;

  public DispatchBannerViewModel_Factory(Provider<LanguageManager> languageManagerProvider,
      Provider<ContactSelector> contactSelectorProvider, Provider<Config> configProvider,
      Provider<Runner> uiRunnerProvider, Provider<ProfileImageHelper> profileImageHelperProvider,
      Provider<DisplayNames> displayNamesProvider,
      Provider<ContactListProvider2> getContactsProvider,
      Provider<DispatchApiConnection> apiProvider) {
    this.languageManagerProvider = languageManagerProvider;
    this.contactSelectorProvider = contactSelectorProvider;
    this.configProvider = configProvider;
    this.uiRunnerProvider = uiRunnerProvider;
    this.profileImageHelperProvider = profileImageHelperProvider;
    this.displayNamesProvider = displayNamesProvider;
    this.getContactsProvider = getContactsProvider;
    this.apiProvider = apiProvider;
  }

  /**
   * Argument order follows newInstance: language, selector, config, runner, profile images,
   * display names, contacts, API connection. Every type is distinct, so a misordered call fails to
   * compile.
   */
  public DispatchBannerViewModel get() {
    return newInstance(languageManagerProvider.get(), contactSelectorProvider.get(), configProvider.get(), uiRunnerProvider.get(), profileImageHelperProvider.get(), displayNamesProvider.get(), getContactsProvider.get(), apiProvider.get());
  }

  /**
   * Has the same effect as calling the constructor directly.
   */
  public static DispatchBannerViewModel_Factory create(
      Provider<LanguageManager> languageManagerProvider,
      Provider<ContactSelector> contactSelectorProvider, Provider<Config> configProvider,
      Provider<Runner> uiRunnerProvider, Provider<ProfileImageHelper> profileImageHelperProvider,
      Provider<DisplayNames> displayNamesProvider,
      Provider<ContactListProvider2> getContactsProvider,
      Provider<DispatchApiConnection> apiProvider) {
    return new DispatchBannerViewModel_Factory(languageManagerProvider, contactSelectorProvider, configProvider, uiRunnerProvider, profileImageHelperProvider, displayNamesProvider, getContactsProvider, apiProvider);
  }

  /**
   * Builds the view model from values already in hand, bypassing the stored providers.
   */
  public static DispatchBannerViewModel newInstance(LanguageManager languageManager,
      ContactSelector contactSelector, Config config, Runner uiRunner,
      ProfileImageHelper profileImageHelper, DisplayNames displayNames,
      ContactListProvider2 getContacts, DispatchApiConnection api) {
    return new DispatchBannerViewModel(languageManager, contactSelector, config, uiRunner, profileImageHelper, displayNames, getContacts, api);
  }
}
