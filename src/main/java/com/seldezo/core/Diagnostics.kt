package com.seldezo.core

/** Diagnostics, error reporting. */
interface Diagnostics {

    fun getAppVersion(): String

    fun getNetworkType(): String

    fun getUsername(): String

    fun getAccountName(): String

    fun getDeviceModel(): String

    fun getOsVersion(): String

    fun setReportTag(tag: String)

    fun getReportCount(): Int

    fun getLastReportTime(): Long

    fun sendLogs(to: List<String>)

    fun sendReport(body: String)

    fun reportError(t: Throwable)

    /**
     * Only body is required; the defaults give no callbacks, logOnly false and since 0L.
     */
    fun submitReport(
        body: String,
        onSuccess: (() -> Unit)? = null,
        onError: (() -> Unit)? = null,
        logOnly: Boolean = false,
        since: Long = 0L
    )
}
