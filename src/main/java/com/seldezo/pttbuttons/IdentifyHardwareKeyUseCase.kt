package com.seldezo.pttbuttons

interface IdentifyHardwareKeyUseCase {
    /**
     * Called as a function, and the result is always non-null.
     */
    operator fun invoke(): HardwareKeyIdentifier
}
