/*
 * Builds EmptyStateViewModel objects for Dagger from five dependencies: LanguageManager,
 * QuickJoinAnalytics, EmptyStateFactory, PttBus and InviteCoworkersCoordinator. Each dependency is
 * held as a Provider and resolved on every get. The values are then passed by position through
 * newInstance to the view model constructor. The EmptyStateFactory is obtained through its own
 * Provider, so it is built by whatever binding Dagger holds for that type.
 */
package com.seldezo.ui.emptystate;

import com.seldezo.analytics.QuickJoinAnalytics;
import com.seldezo.localization.LanguageManager;
import com.seldezo.pttbus.PttBus;
import com.seldezo.ui.linkinvitecoworkers.domain.InviteCoworkersCoordinator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EmptyStateViewModel_Factory implements Factory<EmptyStateViewModel> {
  private final Provider<LanguageManager> languageManagerProvider;

  private final Provider<QuickJoinAnalytics> analyticsProvider;

  private final Provider<EmptyStateFactory> emptyStateUseCaseProvider;

  private final Provider<PttBus> pttBusProvider;

  private final Provider<InviteCoworkersCoordinator> linkInviterManagerProvider;

  public EmptyStateViewModel_Factory(Provider<LanguageManager> languageManagerProvider,
      Provider<QuickJoinAnalytics> analyticsProvider,
      Provider<EmptyStateFactory> emptyStateUseCaseProvider, Provider<PttBus> pttBusProvider,
      Provider<InviteCoworkersCoordinator> linkInviterManagerProvider) {
    this.languageManagerProvider = languageManagerProvider;
    this.analyticsProvider = analyticsProvider;
    this.emptyStateUseCaseProvider = emptyStateUseCaseProvider;
    this.pttBusProvider = pttBusProvider;
    this.linkInviterManagerProvider = linkInviterManagerProvider;
  }

  @Override
  public EmptyStateViewModel get() {
    // The five values are passed by position, in the constructor parameter order used by
    // newInstance. Each Provider is queried once per get, so every call builds a new view model.
    return newInstance(languageManagerProvider.get(), analyticsProvider.get(), emptyStateUseCaseProvider.get(), pttBusProvider.get(), linkInviterManagerProvider.get());
  }

  public static EmptyStateViewModel_Factory create(
      Provider<LanguageManager> languageManagerProvider,
      Provider<QuickJoinAnalytics> analyticsProvider,
      Provider<EmptyStateFactory> emptyStateUseCaseProvider, Provider<PttBus> pttBusProvider,
      Provider<InviteCoworkersCoordinator> linkInviterManagerProvider) {
    return new EmptyStateViewModel_Factory(languageManagerProvider, analyticsProvider, emptyStateUseCaseProvider, pttBusProvider, linkInviterManagerProvider);
  }

  /**
   * Takes dependencies that are already built, so a caller can make a view model without going
   * through Providers.
   */
  public static EmptyStateViewModel newInstance(LanguageManager languageManager,
      QuickJoinAnalytics analytics, EmptyStateFactory emptyStateUseCase, PttBus pttBus,
      InviteCoworkersCoordinator linkInviterManager) {
    return new EmptyStateViewModel(languageManager, analytics, emptyStateUseCase, pttBus, linkInviterManager);
  }
}
