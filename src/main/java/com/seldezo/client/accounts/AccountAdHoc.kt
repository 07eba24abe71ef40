/*
 * Holds an account id with an optional, nullable list of subscriber strings.
 */
package com.seldezo.client.accounts

internal data class AccountAdHoc(
    var id: String,
    var subscribers: List<String>? = null
)
