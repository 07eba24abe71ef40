package com.seldezo.ui.iap.domain

import kotlinx.coroutines.flow.MutableStateFlow

sealed class PaywallState {
    data object Hidden : PaywallState()

    /** A blocking paywall keeps the talk page and its menu items from the user. */
    data class Visible(val isBlocking: Boolean) : PaywallState()
}

/**
 * The main screen's paywall; it starts hidden.
 */
class Paywall {
    val state = MutableStateFlow<PaywallState>(PaywallState.Hidden)
}
