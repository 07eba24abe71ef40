/*
 * Marks the intro as dismissed in the shared repository; it only ever writes true, so it never
 * clears the flag.
 */
package com.seldezo.ui.introflow.domain

import com.seldezo.ui.introflow.model.IntroFlowRepository
import javax.inject.Inject

class SetIntroDismissedAction @Inject constructor(
    private val introFlowRepository: IntroFlowRepository,
) : () -> Unit {
    fun setIntroDismissed() {
        introFlowRepository.setIntroDismissed(true)
    }

    override operator fun invoke() = setIntroDismissed()
}
