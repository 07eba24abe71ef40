package com.seldezo.plugins

import android.content.Context
import com.seldezo.accounts.GetActiveAccountUseCase
import com.seldezo.accounts.ImportAccountsUseCase
import com.seldezo.accounts.RemoveAllAccountsUseCase
import com.seldezo.core.Logger
import com.seldezo.imprivataplugin.ImprivataEntryPoint
import com.seldezo.pluginapphealth.AppHealthEntryPoint
import com.seldezo.ui.AppInitDelayedAction
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent

/**
 * Singleton objects for plug-ins and other code that Hilt does not inject.
 */
object EntryPoints {

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface DelayedActionEntryPoint {
        fun delayedAction(): AppInitDelayedAction
    }

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface GetActiveAccountEntryPoint {
        fun getActiveAccount(): GetActiveAccountUseCase
    }

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface ImportAccountsUseCaseEntryPoint {
        fun importAccounts(): ImportAccountsUseCase
    }

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface LoggerEntryPoint {
        fun logger(): Logger
    }

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface PluginRegistryEntryPoint {
        fun pluginRegistry(): PluginRegistry
    }

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface RemoveAllAccountsEntryPoint {
        fun removeAllAccounts(): RemoveAllAccountsUseCase
    }

    /**
     * The plug-in registry of the application that the context belongs to.
     */
    @JvmStatic
    fun get(context: Context): PluginRegistry =
        EntryPointAccessors.fromApplication(context, PluginRegistryEntryPoint::class.java).pluginRegistry()

    @JvmStatic
    fun getAppHealthEntryPoint(context: Context): AppHealthEntryPoint =
        EntryPointAccessors.fromApplication(context, AppHealthEntryPoint::class.java)

    @JvmStatic
    fun getImprivataEntryPoint(context: Context): ImprivataEntryPoint =
        EntryPointAccessors.fromApplication(context, ImprivataEntryPoint::class.java)
}
