/*
 * Handles a button state with an optional id and display name, returning a Boolean.
 */
package com.seldezo.pttbuttons

interface CodaWheelIntentProcessorUseCase {
    fun process(buttonState: Int, id: String?, displayName: String?, compareNameAsId: Boolean): Boolean
}
