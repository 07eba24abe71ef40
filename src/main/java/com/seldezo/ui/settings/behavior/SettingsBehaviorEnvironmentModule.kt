package com.seldezo.ui.settings.behavior

import dagger.Binds
import dagger.Module

@Module
interface SettingsBehaviorEnvironmentModule {
    /**
     * Binds SettingsBehaviorEnvironmentImpl as the SettingsBehaviorEnvironment implementation.
     */
    @Binds
    fun provideSettingsEnvironment(environment: SettingsBehaviorEnvironmentImpl): SettingsBehaviorEnvironment
}
