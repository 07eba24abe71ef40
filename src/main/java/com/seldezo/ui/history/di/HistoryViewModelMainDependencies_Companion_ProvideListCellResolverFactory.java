/*
 * Supplies a HistoryRowProvider in the same way as the Dispatch variant, with one extra
 * dependency, Crypto, passed to
 * HistoryViewModelMainDependencies.Companion.provideListCellResolver. Each get resolves all five
 * providers in declaration order and calls the companion method again. The factory keeps no result
 * between calls.
 */
package com.seldezo.ui.history.di;

import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.core.DisplayNames;
import com.seldezo.crypto.Crypto;
import com.seldezo.history.HistoryListItemTranscriptionStateUseCase;
import com.seldezo.history.HistoryListItemTranslationStateUseCase;
import com.seldezo.ui.history.HistoryRowProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HistoryViewModelMainDependencies_Companion_ProvideListCellResolverFactory implements Factory<HistoryRowProvider> {
  private final Provider<GetActiveAccountUseCase> activeAccountProvider;

  private final Provider<DisplayNames> displayNamesProvider;

  private final Provider<HistoryListItemTranscriptionStateUseCase> transcriptionStateUseCaseProvider;

  private final Provider<HistoryListItemTranslationStateUseCase> translationStateUseCaseProvider;

  /**
   * Crypto is the one input this factory has that the Dispatch factory lacks.
   */
  private final Provider<Crypto> cryptoProvider;

  /**
   * Stores the five providers without checking them; a null provider only shows up as a
   * NullPointerException when get calls it.
   */
  public HistoryViewModelMainDependencies_Companion_ProvideListCellResolverFactory(
      Provider<GetActiveAccountUseCase> activeAccountProvider,
      Provider<DisplayNames> displayNamesProvider,
      Provider<HistoryListItemTranscriptionStateUseCase> transcriptionStateUseCaseProvider,
      Provider<HistoryListItemTranslationStateUseCase> translationStateUseCaseProvider,
      Provider<Crypto> cryptoProvider) {
    this.activeAccountProvider = activeAccountProvider;
    this.displayNamesProvider = displayNamesProvider;
    this.transcriptionStateUseCaseProvider = transcriptionStateUseCaseProvider;
    this.translationStateUseCaseProvider = translationStateUseCaseProvider;
    this.cryptoProvider = cryptoProvider;
  }

  @Override
  public HistoryRowProvider get() {
    // The provider calls follow the parameter order of provideListCellResolver; an exception from
    // any provider stops the build before the companion method runs.
    return provideListCellResolver(activeAccountProvider.get(), displayNamesProvider.get(), transcriptionStateUseCaseProvider.get(), translationStateUseCaseProvider.get(), cryptoProvider.get());
  }

  /**
   * Arguments go in the constructor's order: active account, display names, transcription state,
   * translation state, crypto.
   */
  public static HistoryViewModelMainDependencies_Companion_ProvideListCellResolverFactory create(
      Provider<GetActiveAccountUseCase> activeAccountProvider,
      Provider<DisplayNames> displayNamesProvider,
      Provider<HistoryListItemTranscriptionStateUseCase> transcriptionStateUseCaseProvider,
      Provider<HistoryListItemTranslationStateUseCase> translationStateUseCaseProvider,
      Provider<Crypto> cryptoProvider) {
    return new HistoryViewModelMainDependencies_Companion_ProvideListCellResolverFactory(activeAccountProvider, displayNamesProvider, transcriptionStateUseCaseProvider, translationStateUseCaseProvider, cryptoProvider);
  }

  /**
   * Can be called directly with already-resolved instances; checkNotNullFromProvides throws
   * NullPointerException if the companion returns null, so the HistoryRowProvider returned is
   * never null.
   */
  public static HistoryRowProvider provideListCellResolver(
      GetActiveAccountUseCase activeAccount, DisplayNames displayNames,
      HistoryListItemTranscriptionStateUseCase transcriptionStateUseCase,
      HistoryListItemTranslationStateUseCase translationStateUseCase, Crypto crypto) {
    return Preconditions.checkNotNullFromProvides(HistoryViewModelMainDependencies.Companion.provideListCellResolver(activeAccount, displayNames, transcriptionStateUseCase, translationStateUseCase, crypto));
  }
}
