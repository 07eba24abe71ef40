/*
 * Declares device, app and account details for error reports, plus ways to send logs, report an
 * error or submit a report body.
 */
package com.seldezo.core

/** Diagnostics, error reporting. */
interface Diagnostics {

    val appVersion: String

    val networkType: String

    val username: String?

    val accountName: String

    val deviceModel: String

    val osVersion: String

    fun setReportTag(tag: String?)

    val reportCount: Int

    val lastReportTime: Long

    fun sendLogs(to: MutableList<String>)

    fun reportError(body: String)

    fun reportError(t: Throwable)

    /**
     * A call passing only body gets null onSuccess and onError, logOnly false and since 0L.
     */
    fun submitReport(
        body: String,
        onSuccess: (() -> Unit)? = null,
        onError: (() -> Unit)? = null,
        logOnly: Boolean = false,
        since: Long = 0L
    )
}
