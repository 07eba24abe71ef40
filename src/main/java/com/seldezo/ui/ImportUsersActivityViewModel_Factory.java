/*
 * Builds an ImportUsersActivityViewModel for Dagger from six providers stored at construction.
 * Each get() call makes a new view model: the notification, power, language and UI managers are
 * wrapped with DoubleCheck.lazy, so each is fetched only when the view model first asks for it and
 * then reused by that wrapper. The active-account use case and the contact picker are fetched from
 * their providers right away. create() and the constructor only store the providers, and
 * newInstance() is the one place that calls the view model constructor, so its argument order must
 * match that constructor.
 */
package com.seldezo.ui;

import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.client.core.notifications.PendingNotificationManager;
import com.seldezo.contactpicker.ContactPicker;
import com.seldezo.core.PowerManager;
import com.seldezo.core.UiManager;
import com.seldezo.localization.LanguageManager;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ImportUsersActivityViewModel_Factory implements Factory<ImportUsersActivityViewModel> {
  /**
   * Supplies the first constructor argument; each of the six providers feeds exactly one argument
   * of the view model constructor.
   */
  private final Provider<PendingNotificationManager> contactInvitationNotificationManagerProvider;

  private final Provider<PowerManager> powerManagerProvider;

  private final Provider<LanguageManager> languageManagerProvider;

  private final Provider<GetActiveAccountUseCase> activeAccountUseCaseProvider;

  private final Provider<UiManager> uiManagerProvider;

  private final Provider<ContactPicker> contactPickerProvider;

  public ImportUsersActivityViewModel_Factory(
      Provider<PendingNotificationManager> contactInvitationNotificationManagerProvider,
      Provider<PowerManager> powerManagerProvider,
      Provider<LanguageManager> languageManagerProvider,
      Provider<GetActiveAccountUseCase> activeAccountUseCaseProvider,
      Provider<UiManager> uiManagerProvider, Provider<ContactPicker> contactPickerProvider) {
    this.contactInvitationNotificationManagerProvider = contactInvitationNotificationManagerProvider;
    this.powerManagerProvider = powerManagerProvider;
    this.languageManagerProvider = languageManagerProvider;
    this.activeAccountUseCaseProvider = activeAccountUseCaseProvider;
    this.uiManagerProvider = uiManagerProvider;
    this.contactPickerProvider = contactPickerProvider;
  }

  @Override
  public ImportUsersActivityViewModel get() {
    // New Lazy wrappers are made on every call, so two view models never share one wrapper's
    // cached value. Only the two eager providers are called during get(), so an error in one of
    // them surfaces here rather than later.
    return newInstance(
        DoubleCheck.lazy(contactInvitationNotificationManagerProvider), DoubleCheck.lazy(powerManagerProvider), DoubleCheck.lazy(languageManagerProvider), activeAccountUseCaseProvider.get(), DoubleCheck.lazy(uiManagerProvider), contactPickerProvider.get());
  }

  public static ImportUsersActivityViewModel_Factory create(
      Provider<PendingNotificationManager> contactInvitationNotificationManagerProvider,
      Provider<PowerManager> powerManagerProvider,
      Provider<LanguageManager> languageManagerProvider,
      Provider<GetActiveAccountUseCase> activeAccountUseCaseProvider,
      Provider<UiManager> uiManagerProvider, Provider<ContactPicker> contactPickerProvider) {
    return new ImportUsersActivityViewModel_Factory(contactInvitationNotificationManagerProvider, powerManagerProvider, languageManagerProvider, activeAccountUseCaseProvider, uiManagerProvider, contactPickerProvider);
  }

  /**
   * Lets callers that already hold Lazy values and instances build the view model without a
   * factory object. Nothing is resolved here; the Lazy arguments are passed through untouched.
   */
  public static ImportUsersActivityViewModel newInstance(
      Lazy<PendingNotificationManager> contactInvitationNotificationManager,
      Lazy<PowerManager> powerManager, Lazy<LanguageManager> languageManager,
      GetActiveAccountUseCase activeAccountUseCase, Lazy<UiManager> uiManager,
      ContactPicker contactPicker) {
    return new ImportUsersActivityViewModel(contactInvitationNotificationManager, powerManager, languageManager, activeAccountUseCase, uiManager, contactPicker);
  }
}
