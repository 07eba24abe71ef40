/*
 * Contract for deciding whether onboarding shows and which intro steps it lists.
 */
package com.seldezo.ui.introflow.domain

import com.seldezo.ui.introflow.model.IntroStep

interface IntroFlowSource {
    fun shouldShowOnboarding(): Boolean
    fun hasIntroSteps(): Boolean
    operator fun invoke(): List<IntroStep>
}
