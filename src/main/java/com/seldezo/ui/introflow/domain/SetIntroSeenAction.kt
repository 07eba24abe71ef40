/*
 * Marks the intro as seen in the shared repository, after which shouldShowOnboarding returns false
 * while the flag stays true.
 */
package com.seldezo.ui.introflow.domain

import com.seldezo.ui.introflow.model.IntroFlowRepository
import javax.inject.Inject

class SetIntroSeenAction @Inject constructor(
    private val introFlowRepository: IntroFlowRepository,
) : () -> Unit {
    fun setIntroSeen() {
        introFlowRepository.setIntroSeen(true)
    }

    override fun invoke() = setIntroSeen()
}
