/*
 * Dagger module mapping CustomTabs to CustomTabsImpl, ClipFrameHost to ClipAnimator and
 * EmergencyDialogFactory to EmergencyExitDialog, each @Binds method naming the implementation
 * supplied for an interface.
 */
package com.seldezo.di

import com.seldezo.customtabs.CustomTabs
import com.seldezo.customtabs.CustomTabsImpl
import com.seldezo.ui.ClipAnimator
import com.seldezo.ui.ClipFrameHost
import com.seldezo.ui.EmergencyDialogFactory
import com.seldezo.ui.EmergencyExitDialog
import dagger.Binds
import dagger.Module

@Module
interface ActivityRetainedDependencies {
    @Binds
    fun customTabs(customTabsImpl: CustomTabsImpl): CustomTabs

    /**
     * Method names play no part in resolution; Dagger matches on the parameter and return types.
     */
    @Binds
    fun emergencyButtonAnimationHelper(emergencyButtonAnimationHelperImpl: ClipAnimator): ClipFrameHost

    @Binds
    fun emergencyCancelHandler(emergencyCancelHandlerImpl: EmergencyExitDialog): EmergencyDialogFactory
}
