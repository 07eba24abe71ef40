/*
 * Builds WorkDomainUpsellViewModel instances for Dagger from providers of the language manager,
 * customizations and time. get resolves the three providers in that order and passes the values to
 * newInstance, which calls the constructor. newInstance can also be used directly with plain
 * values.
 */
package com.seldezo.ui.workDomainFlow;

import com.seldezo.core.Customizations;
import com.seldezo.localization.LanguageManager;
import com.seldezo.util.Time;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class WorkDomainUpsellViewModel_Factory implements Factory<WorkDomainUpsellViewModel> {
  private final Provider<LanguageManager> languageManagerProvider;

  private final Provider<Customizations> customizationsProvider;

  private final Provider<Time> timeProvider;

  public WorkDomainUpsellViewModel_Factory(Provider<LanguageManager> languageManagerProvider,
      Provider<Customizations> customizationsProvider, Provider<Time> timeProvider) {
    this.languageManagerProvider = languageManagerProvider;
    this.customizationsProvider = customizationsProvider;
    this.timeProvider = timeProvider;
  }

  @Override
  public WorkDomainUpsellViewModel get() {
    // Nothing is cached: each get returns a new view model built from freshly resolved provider
    // values.
    return newInstance(languageManagerProvider.get(), customizationsProvider.get(), timeProvider.get());
  }

  public static WorkDomainUpsellViewModel_Factory create(
      Provider<LanguageManager> languageManagerProvider,
      Provider<Customizations> customizationsProvider, Provider<Time> timeProvider) {
    return new WorkDomainUpsellViewModel_Factory(languageManagerProvider, customizationsProvider, timeProvider);
  }

  public static WorkDomainUpsellViewModel newInstance(LanguageManager languageManager,
      Customizations customizations, Time time) {
    // The arguments follow the constructor's order: language manager, customizations, time.
    return new WorkDomainUpsellViewModel(languageManager, customizations, time);
  }
}
