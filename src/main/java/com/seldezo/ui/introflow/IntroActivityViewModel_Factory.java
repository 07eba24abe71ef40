/*
 * Builds IntroActivityViewModel instances for Dagger from three providers: the intro flow source,
 * the dismissed action, and the seen action. get() pulls one value from each provider and passes
 * them to newInstance, the single constructor call site. The static create wraps the providers
 * into a factory.
 */
package com.seldezo.ui.introflow;

import com.seldezo.ui.introflow.domain.IntroFlowSource;
import com.seldezo.ui.introflow.domain.SetIntroDismissedAction;
import com.seldezo.ui.introflow.domain.SetIntroSeenAction;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IntroActivityViewModel_Factory implements Factory<IntroActivityViewModel> {
  private final Provider<IntroFlowSource> getActiveAccountIntroFlowProvider;

  private final Provider<SetIntroDismissedAction> markIntroStartedUseCaseProvider;

  private final Provider<SetIntroSeenAction> markIntroCompleteUseCaseProvider;

  public IntroActivityViewModel_Factory(
      Provider<IntroFlowSource> getActiveAccountIntroFlowProvider,
      Provider<SetIntroDismissedAction> markIntroStartedUseCaseProvider,
      Provider<SetIntroSeenAction> markIntroCompleteUseCaseProvider) {
    this.getActiveAccountIntroFlowProvider = getActiveAccountIntroFlowProvider;
    this.markIntroStartedUseCaseProvider = markIntroStartedUseCaseProvider;
    this.markIntroCompleteUseCaseProvider = markIntroCompleteUseCaseProvider;
  }

  @Override
  public IntroActivityViewModel get() {
    // The providers are read in constructor order on every call. Whether the view model receives
    // shared or fresh dependencies depends on each provider's binding scope.
    return newInstance(getActiveAccountIntroFlowProvider.get(), markIntroStartedUseCaseProvider.get(), markIntroCompleteUseCaseProvider.get());
  }

  public static IntroActivityViewModel_Factory create(
      Provider<IntroFlowSource> getActiveAccountIntroFlowProvider,
      Provider<SetIntroDismissedAction> markIntroStartedUseCaseProvider,
      Provider<SetIntroSeenAction> markIntroCompleteUseCaseProvider) {
    return new IntroActivityViewModel_Factory(getActiveAccountIntroFlowProvider, markIntroStartedUseCaseProvider, markIntroCompleteUseCaseProvider);
  }

  public static IntroActivityViewModel newInstance(
      IntroFlowSource getActiveAccountIntroFlow, SetIntroDismissedAction markIntroStartedUseCase,
      SetIntroSeenAction markIntroCompleteUseCase) {
    // The arguments must match constructor order: the IntroFlowSource, then the
    // SetIntroDismissedAction held as markIntroStartedUseCase, then the SetIntroSeenAction held as
    // markIntroCompleteUseCase.
    return new IntroActivityViewModel(getActiveAccountIntroFlow, markIntroStartedUseCase, markIntroCompleteUseCase);
  }
}
