/*
 * Defines an eight-segment vibration pattern of durations and amplitudes; timingsArray copies the
 * same durations into a LongArray when the instance is built.
 */
package com.seldezo.ui.chatbotOnboarding.domain

import com.seldezo.core.SeldezoHapticEffect

internal class ChatbotOnboardingHapticEffect : SeldezoHapticEffect {
    private val durations = listOf<Long>(
        0, 250, 50, 10, 190, 400, 50, 10
    )

    override val amplitudes = listOf(0, 150, 0, 255, 0, 150, 0, 255)

    override val timings: List<Long> get() = durations

    val timingsArray: LongArray = timings.toLongArray()
}
