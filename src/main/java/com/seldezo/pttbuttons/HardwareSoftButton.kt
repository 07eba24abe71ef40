/*
 * Describes an on-screen soft button: its position, an optional label and an optional click
 * action.
 */
package com.seldezo.pttbuttons

data class HardwareSoftButton(
    val buttonType: SoftButtonPosition,
    val buttonText: String?,
    val clickListener: (() -> Unit)?
) {
    enum class SoftButtonPosition {
        LEFT,
        CENTER,
        RIGHT,
    }
}
