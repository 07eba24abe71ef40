/*
 * Builds SeldezoWorkAdminWelcomeViewModel instances from six providers, one per constructor
 * argument. The constructor or create only stores the providers and calls none of them. Each later
 * get pulls one value from every provider and hands them to newInstance, which calls the view
 * model constructor, so every get returns a new view model. newInstance can also be called
 * directly with ready values, skipping the providers.
 */
package com.seldezo.ui.introflow;

import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.analytics.AnalyticsController;
import com.seldezo.core.DisplayNames;
import com.seldezo.localization.LanguageManager;
import com.seldezo.ui.introflow.domain.AnalyticsIdSupplier;
import com.seldezo.util.Time;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SeldezoWorkAdminWelcomeViewModel_Factory implements Factory<SeldezoWorkAdminWelcomeViewModel> {
  private final Provider<LanguageManager> languageManagerProvider;

  private final Provider<GetActiveAccountUseCase> activeAccountProvider;

  private final Provider<AnalyticsController> analyticsProvider;

  private final Provider<Time> timeProvider;

  private final Provider<DisplayNames> displayNamesProvider;

  /**
   * Supplies the sixth and last constructor argument, of type AnalyticsIdSupplier.
   */
  private final Provider<AnalyticsIdSupplier> getWorkspaceNameUseCaseProvider;

  public SeldezoWorkAdminWelcomeViewModel_Factory(Provider<LanguageManager> languageManagerProvider,
      Provider<GetActiveAccountUseCase> activeAccountProvider,
      Provider<AnalyticsController> analyticsProvider, Provider<Time> timeProvider,
      Provider<DisplayNames> displayNamesProvider,
      Provider<AnalyticsIdSupplier> getWorkspaceNameUseCaseProvider) {
    this.languageManagerProvider = languageManagerProvider;
    this.activeAccountProvider = activeAccountProvider;
    this.analyticsProvider = analyticsProvider;
    this.timeProvider = timeProvider;
    this.displayNamesProvider = displayNamesProvider;
    this.getWorkspaceNameUseCaseProvider = getWorkspaceNameUseCaseProvider;
  }

  @Override
  public SeldezoWorkAdminWelcomeViewModel get() {
    // Providers are read left to right in constructor order, so any side effect of one provider's
    // get happens before the next one runs. Whether a value is shared or fresh depends on how each
    // provider is bound.
    return newInstance(languageManagerProvider.get(), activeAccountProvider.get(), analyticsProvider.get(), timeProvider.get(), displayNamesProvider.get(), getWorkspaceNameUseCaseProvider.get());
  }

  public static SeldezoWorkAdminWelcomeViewModel_Factory create(
      Provider<LanguageManager> languageManagerProvider,
      Provider<GetActiveAccountUseCase> activeAccountProvider,
      Provider<AnalyticsController> analyticsProvider, Provider<Time> timeProvider,
      Provider<DisplayNames> displayNamesProvider,
      Provider<AnalyticsIdSupplier> getWorkspaceNameUseCaseProvider) {
    return new SeldezoWorkAdminWelcomeViewModel_Factory(languageManagerProvider, activeAccountProvider, analyticsProvider, timeProvider, displayNamesProvider, getWorkspaceNameUseCaseProvider);
  }

  public static SeldezoWorkAdminWelcomeViewModel newInstance(LanguageManager languageManager,
      GetActiveAccountUseCase activeAccount, AnalyticsController analytics, Time time,
      DisplayNames displayNames, AnalyticsIdSupplier getWorkspaceNameUseCase) {
    // Arguments reach the constructor in the order received, so if the view model's constructor
    // parameters change, this call and both signatures above must change with them.
    return new SeldezoWorkAdminWelcomeViewModel(languageManager, activeAccount, analytics, time, displayNames, getWorkspaceNameUseCase);
  }
}
