/*
 * Hilt binding that supplies SettingsRootRouter wherever a SettingsRootEnvironment is requested.
 */
package com.seldezo.ui.settings.root

import dagger.Binds
import dagger.Module

@Module
interface SettingsRootEnvironmentModule {
    @Binds
    fun provideSettingsEnvironment(environment: SettingsRootRouter): SettingsRootEnvironment
}
