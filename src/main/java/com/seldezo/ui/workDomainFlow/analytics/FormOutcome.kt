/*
 * Maps each way a support form closes to its sent result string.
 */
package com.seldezo.ui.workDomainFlow.analytics

enum class FormOutcome(val value: String) {
    SUBMITTED("submitted"),
    CLOSED("exit"),
    ERROR("error")
}
