/*
 * Keeps the intro seen and dismissed flags in memory on one singleton, so every injected user
 * reads and writes the same values.
 */
package com.seldezo.ui.introflow.model

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class IntroFlowRepository @Inject constructor() {
    /**
     * Both flags start false, which lets onboarding show on a fresh instance.
     */
    private var introSeen = false
    private var introDismissed = false

    fun getIntroSeen(): Boolean = introSeen
    fun getIntroDismissed(): Boolean = introDismissed

    fun setIntroSeen(value: Boolean) {
        introSeen = value
    }

    fun setIntroDismissed(value: Boolean) {
        introDismissed = value
    }
}
