/*
 * Lists the account kinds; only CONSUMER handles taps on an empty list.
 */
package com.seldezo.ui

enum class AccountType(val handlesEmptyListTap: Boolean) {
    CONSUMER(true),
    SELDEZO_WORK(false)
}
