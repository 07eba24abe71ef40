package com.seldezo.ui.vibration

import com.seldezo.core.SeldezoHapticEffect

data class EmergencyButtonHaptic(val duration: Int) :
    SeldezoHapticEffect {

    // each of the 36 steps takes an equal share of the duration
    private val stepDuration = (duration / 36).toLong()

    // the profile rises step by step and finishes at maximum
    override val amplitudes: List<Int> = listOf(
        12, 13, 15, 17, 19, 21, 23, 26, 29, 32, 36, 40,
        45, 50, 56, 62, 69, 76, 84, 92, 101, 111, 122, 134,
        146, 159, 172, 185, 199, 213, 227, 241, 255, 255, 255, 255
    )

    // cumulative end time of each amplitude step
    override val timings = buildList<Long> {
        // Integer division drops the remainder, e.g. duration 1000 gives steps of 27 ms, ending at
        // 972; durations under 36 give all zeros.
        for (i in 0..amplitudes.lastIndex) {
            add(stepDuration * (i + 1))
        }
    }
}
