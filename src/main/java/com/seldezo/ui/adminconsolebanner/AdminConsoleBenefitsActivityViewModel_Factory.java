/*
 * Builds AdminConsoleBenefitsActivityViewModel from two dependencies: a LanguageManager and a
 * BannerStateFlowProvider. create() stores the two providers. Each get() resolves both and passes
 * them to newInstance, which calls the view model's constructor, so every call yields a new view
 * model.
 */
package com.seldezo.ui.adminconsolebanner;

import com.seldezo.localization.LanguageManager;
import com.seldezo.ui.adminconsolebanner.domain.BannerStateFlowProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AdminConsoleBenefitsActivityViewModel_Factory implements Factory<AdminConsoleBenefitsActivityViewModel> {
  private final Provider<LanguageManager> languageManagerProvider;

  /**
   * Supplies the view model's second constructor argument, the BannerStateFlowProvider.
   */
  private final Provider<BannerStateFlowProvider> requestAsoEmailUseCaseProvider;

  public AdminConsoleBenefitsActivityViewModel_Factory(
      Provider<LanguageManager> languageManagerProvider,
      Provider<BannerStateFlowProvider> requestAsoEmailUseCaseProvider) {
    this.languageManagerProvider = languageManagerProvider;
    this.requestAsoEmailUseCaseProvider = requestAsoEmailUseCaseProvider;
  }

  @Override
  public AdminConsoleBenefitsActivityViewModel get() {
    // Java evaluates arguments left to right, so LanguageManager is requested before
    // BannerStateFlowProvider.
    return newInstance(languageManagerProvider.get(), requestAsoEmailUseCaseProvider.get());
  }

  public static AdminConsoleBenefitsActivityViewModel_Factory create(
      Provider<LanguageManager> languageManagerProvider,
      Provider<BannerStateFlowProvider> requestAsoEmailUseCaseProvider) {
    return new AdminConsoleBenefitsActivityViewModel_Factory(languageManagerProvider, requestAsoEmailUseCaseProvider);
  }

  public static AdminConsoleBenefitsActivityViewModel newInstance(LanguageManager languageManager,
      BannerStateFlowProvider requestAsoEmailUseCase) {
    return new AdminConsoleBenefitsActivityViewModel(languageManager, requestAsoEmailUseCase);
  }
}
