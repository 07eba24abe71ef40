/*
 * Declares five read-only boolean flags, one for each numbered priming screen from one to five.
 */
package com.seldezo.config

interface PrimingScreenConfig {
    val isPrimingScreenOneEnabled: Boolean

    val isPrimingScreenTwoEnabled: Boolean

    val isPrimingScreenThreeEnabled: Boolean

    val isPrimingScreenFourEnabled: Boolean

    val isPrimingScreenFiveEnabled: Boolean
}
