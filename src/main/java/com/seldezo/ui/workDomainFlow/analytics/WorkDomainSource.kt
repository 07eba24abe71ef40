/*
 * Source strings sent in analytics, reached from EntryPoint through the analytics class's mapping.
 */
package com.seldezo.ui.workDomainFlow.analytics

enum class WorkDomainSource(val value: String) {
    SignUp("new_install"),
    SeldezoWorkTab("zw_tab"),
    EmergencyUpsell("emergency_upsell")
}
