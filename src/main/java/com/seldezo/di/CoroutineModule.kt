/*
 * Provides coroutine dispatchers and a main scope under qualifiers, so injection sites choose IO,
 * Main, Default or the scope by annotation rather than by type. The @Provides functions sit in the
 * companion object because the module itself is an interface.
 */
package com.seldezo.di

import com.seldezo.util.coroutines.CoroutineScopes
import dagger.Module
import dagger.Provides
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher

@Module
interface CoroutineModule {
    companion object {
        @IoDispatcher
        @Provides
        fun provideIoDispatcher(): CoroutineDispatcher = Dispatchers.IO

        @MainDispatcher
        @Provides
        fun provideMainDispatcher(): MainCoroutineDispatcher = Dispatchers.Main

        @ComputationDispatcher
        @Provides
        fun provideComputationDispatcher(): CoroutineDispatcher = Dispatchers.Default

        /**
         * No scope annotation is present, so this function is called again for each injection.
         */
        @MainScope
        @Provides
        fun provideMainScope(): CoroutineScope = CoroutineScopes.supervisedMain()
    }
}
