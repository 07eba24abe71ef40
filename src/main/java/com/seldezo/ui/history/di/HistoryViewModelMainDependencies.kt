/*
 * Supplies the MainHistory-qualified query provider and row provider. The row provider is a
 * DispatchHistoryItemResolver that wraps a HistoryRowFactory. The resolver also gets the same use
 * cases, a crypto object and a date header provider. Neither method is scoped, so each injection
 * gets new instances.
 */
package com.seldezo.ui.history.di

import com.seldezo.accounts.GetActiveAccountUseCase
import com.seldezo.client.core.dispatch.DispatchHistoryItemResolver
import com.seldezo.client.history.DispatchHistoryQueryProvider
import com.seldezo.client.history.HistoryQueryProvider
import com.seldezo.core.DisplayNames
import com.seldezo.crypto.Crypto
import com.seldezo.di.MainHistory
import com.seldezo.history.HistoryListItemTranscriptionStateUseCase
import com.seldezo.history.HistoryListItemTranslationStateUseCase
import com.seldezo.ui.history.DateHeaderRowProvider
import com.seldezo.ui.history.HistoryRowFactory
import com.seldezo.ui.history.HistoryRowProvider

import dagger.Module
import dagger.Provides

@Module
interface HistoryViewModelMainDependencies {
    companion object {
        /**
         * Needs no dependencies; it simply constructs a DispatchHistoryQueryProvider.
         */
        @Provides @MainHistory
        fun provideHistoryLoader(): HistoryQueryProvider = DispatchHistoryQueryProvider()

        @Provides @MainHistory
        fun provideListCellResolver(
            activeAccount: GetActiveAccountUseCase,
            displayNames: DisplayNames,
            transcriptionStateUseCase: HistoryListItemTranscriptionStateUseCase,
            translationStateUseCase: HistoryListItemTranslationStateUseCase,
            crypto: Crypto,
        ): HistoryRowProvider {
            // This single instance goes to both the factory and the resolver, so both work with
            // the same date header provider object.
            val dateHeaderRowProvider = DateHeaderRowProvider(activeAccount, displayNames)
            return DispatchHistoryItemResolver(
                activeAccount,
                displayNames,
                transcriptionStateUseCase,
                translationStateUseCase,
                HistoryRowFactory(activeAccount, displayNames, transcriptionStateUseCase, translationStateUseCase, dateHeaderRowProvider),
                dateHeaderRowProvider,
                crypto
            )
        }
    }
}
