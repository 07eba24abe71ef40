/*
 * Records one transfer of a call: a dispatcher and a timestamp, both nullable.
 */
package com.seldezo.plugins.dispatch

data class DispatchCallTransfer(
    val dispatcher: String?,
    val ts: Long?
)
