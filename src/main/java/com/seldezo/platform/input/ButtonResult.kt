/*
 * Outcomes that handlers return to steer the dispatcher's handler chain.
 */
package com.seldezo.platform.input

enum class ButtonResult {
    HANDLED,
    IGNORED,
    NOT_HANDLED,
    ERROR,
    MIC_NOT_AVAILABLE,
}
