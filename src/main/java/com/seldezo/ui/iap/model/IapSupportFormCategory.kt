/*
 * Support form categories, each carrying the string value sent for it.
 */
package com.seldezo.ui.iap.model

enum class IapSupportFormCategory(val value: String) {
    MORE_USERS("more_users"),
    LESS_USERS("less_users"),
    LESS_TIME("less_time"),
    PRICING_HELP("pricing_help"),
    DIFFERENT_CARD("different_card"),
    DIFFERENT_PAYER("different_payer"),
    OTHER("other")
}
