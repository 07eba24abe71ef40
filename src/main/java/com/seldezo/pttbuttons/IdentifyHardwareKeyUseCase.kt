package com.seldezo.pttbuttons

interface IdentifyHardwareKeyUseCase {
    /**
     * Called as a function; null when the device has no recognized hardware keys.
     */
    operator fun invoke(): HardwareKeyIdentifier?
}
