/*
 * Binds the HistoryRowProvider under the DispatchHistory qualifier to a HistoryRowFactory built
 * from the active account, display names and the transcription and translation state use cases.
 */
package com.seldezo.ui.history.di

import com.seldezo.accounts.GetActiveAccountUseCase
import com.seldezo.core.DisplayNames
import com.seldezo.di.DispatchHistory
import com.seldezo.history.HistoryListItemTranscriptionStateUseCase
import com.seldezo.history.HistoryListItemTranslationStateUseCase
import com.seldezo.ui.history.HistoryRowFactory
import com.seldezo.ui.history.HistoryRowProvider

import dagger.Module
import dagger.Provides

@Module
interface HistoryViewModelDispatchDependencies {
    companion object {
        /**
         * Unscoped, so each injection builds a new factory; this factory gets no date header
         * provider, unlike the MainHistory binding.
         */
        @Provides @DispatchHistory
        fun provideListCellResolver(
            activeAccount: GetActiveAccountUseCase,
            displayNames: DisplayNames,
            transcriptionStateUseCase: HistoryListItemTranscriptionStateUseCase,
            translationStateUseCase: HistoryListItemTranslationStateUseCase
        ): HistoryRowProvider = HistoryRowFactory(activeAccount, displayNames, transcriptionStateUseCase, translationStateUseCase)
    }
}
