/*
 * Names where a support form was opened from, sent as the source property.
 */
package com.seldezo.ui.workDomainFlow.analytics

enum class SupportSource(val value: String) {
    NEED_HELP("need_help"),
    SUBSCRIPTION("subscription")
}
