/*
 * Declares one read-only boolean flag, isPlaceholderAccountsEnabled, with no setter.
 */
package com.seldezo.config

interface PlaceholderAccountsConfig {
    val isPlaceholderAccountsEnabled: Boolean
}
