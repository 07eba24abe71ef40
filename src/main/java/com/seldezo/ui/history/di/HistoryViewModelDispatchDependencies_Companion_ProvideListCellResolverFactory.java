/*
 * Supplies a HistoryRowProvider by resolving four dependencies and passing them to
 * HistoryViewModelDispatchDependencies.Companion.provideListCellResolver. The factory itself holds
 * only providers and resolves nothing until get is called. Each get resolves all four again and
 * calls the companion method again, and nothing is kept between calls. Unlike the Main variant,
 * this one takes no Crypto.
 */
package com.seldezo.ui.history.di;

import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.core.DisplayNames;
import com.seldezo.history.HistoryListItemTranscriptionStateUseCase;
import com.seldezo.history.HistoryListItemTranslationStateUseCase;
import com.seldezo.ui.history.HistoryRowProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HistoryViewModelDispatchDependencies_Companion_ProvideListCellResolverFactory implements Factory<HistoryRowProvider> {
  private final Provider<GetActiveAccountUseCase> activeAccountProvider;

  private final Provider<DisplayNames> displayNamesProvider;

  private final Provider<HistoryListItemTranscriptionStateUseCase> transcriptionStateUseCaseProvider;

  private final Provider<HistoryListItemTranslationStateUseCase> translationStateUseCaseProvider;

  /**
   * Stores the providers as given, with no null checks; a null provider would only show up as a
   * NullPointerException on the first get.
   */
  public HistoryViewModelDispatchDependencies_Companion_ProvideListCellResolverFactory(
      Provider<GetActiveAccountUseCase> activeAccountProvider,
      Provider<DisplayNames> displayNamesProvider,
      Provider<HistoryListItemTranscriptionStateUseCase> transcriptionStateUseCaseProvider,
      Provider<HistoryListItemTranslationStateUseCase> translationStateUseCaseProvider) {
    this.activeAccountProvider = activeAccountProvider;
    this.displayNamesProvider = displayNamesProvider;
    this.transcriptionStateUseCaseProvider = transcriptionStateUseCaseProvider;
    this.translationStateUseCaseProvider = translationStateUseCaseProvider;
  }

  @Override
  public HistoryRowProvider get() {
    // Providers are called in parameter order, so if any of them throws, the companion method
    // never runs.
    return provideListCellResolver(activeAccountProvider.get(), displayNamesProvider.get(), transcriptionStateUseCaseProvider.get(), translationStateUseCaseProvider.get());
  }

  /**
   * Equivalent to calling the constructor with the same four providers in the same order.
   */
  public static HistoryViewModelDispatchDependencies_Companion_ProvideListCellResolverFactory create(
      Provider<GetActiveAccountUseCase> activeAccountProvider,
      Provider<DisplayNames> displayNamesProvider,
      Provider<HistoryListItemTranscriptionStateUseCase> transcriptionStateUseCaseProvider,
      Provider<HistoryListItemTranslationStateUseCase> translationStateUseCaseProvider) {
    return new HistoryViewModelDispatchDependencies_Companion_ProvideListCellResolverFactory(activeAccountProvider, displayNamesProvider, transcriptionStateUseCaseProvider, translationStateUseCaseProvider);
  }

  /**
   * checkNotNullFromProvides returns the companion's result unchanged, or throws
   * NullPointerException if it is null, so callers never receive a null HistoryRowProvider.
   */
  public static HistoryRowProvider provideListCellResolver(
      GetActiveAccountUseCase activeAccount, DisplayNames displayNames,
      HistoryListItemTranscriptionStateUseCase transcriptionStateUseCase,
      HistoryListItemTranslationStateUseCase translationStateUseCase) {
    return Preconditions.checkNotNullFromProvides(HistoryViewModelDispatchDependencies.Companion.provideListCellResolver(activeAccount, displayNames, transcriptionStateUseCase, translationStateUseCase));
  }
}
