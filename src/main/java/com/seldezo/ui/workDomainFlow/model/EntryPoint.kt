package com.seldezo.ui.workDomainFlow.model

/**
 * Entry point launching the signup flow.
 */
enum class EntryPoint(val value: String) {
    /**
     * These value strings are the keys fromOrigin matches on, so renaming one sends that origin to
     * SignUp.
     */
    SeldezoWorkTab("zwtab"),
    EmergencyUpsell("emergencyUpsell"),
    SignUp("signup");

    companion object {

        /** Maps an origin value to its entry point; unknown origins fall back to [SignUp]. */
        fun fromOrigin(origin: String?): EntryPoint {
            return when(origin) {
                SeldezoWorkTab.value -> SeldezoWorkTab
                EmergencyUpsell.value -> EmergencyUpsell
                SignUp.value -> SignUp
                else -> SignUp
            }
        }
    }
}
