/*
 * Holds one process-wide HardwareKeyIdentifier, which is null until identifyHardwareKey stores the
 * given use case's result.
 */
package com.seldezo.pttbuttons

import kotlin.jvm.JvmStatic

object HardwareKeyRegistry {
    @JvmStatic
    var hardwareKeyIdentifier: HardwareKeyIdentifier? = null
        private set

    @JvmStatic
    fun identifyHardwareKey(identifyHardwareKeyUseCase: IdentifyHardwareKeyUseCase) {
        hardwareKeyIdentifier = identifyHardwareKeyUseCase()
    }

    @JvmStatic
    fun warmUp() {
    }
}
