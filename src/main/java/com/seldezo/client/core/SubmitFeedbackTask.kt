/*
 * Background task that builds a problem report and posts it as a form to the report URL from the
 * local customization. run() gathers text lines and then adds log entries recorded since a given
 * time. Unless logOnly is set, it first adds the user's report, Firebase, licensee and host
 * details, diagnostics, audio thread stacks and a config dump. The lines are encoded into form
 * parts and posted. ReportCallback logs the outcome and runs the success or failure Runnable. When
 * onSuccess is given, the lines are also written to a local file.
 */
package com.seldezo.client.core

import com.seldezo.core.Customization
import com.seldezo.core.Diagnostics
import com.seldezo.core.LogSnapshot
import com.seldezo.core.ServiceLocator
import com.seldezo.config.FirebaseConfigImpl
import com.seldezo.network.HttpClientImpl
import com.seldezo.network.HttpClient
import com.seldezo.network.NoOpHttpClientListener
import com.seldezo.platform.DeviceUtils
import com.seldezo.platform.SafeFile
import com.seldezo.util.BackgroundTask
import com.seldezo.util.DeviceInfo
import com.seldezo.util.UrlEncoder
import com.seldezo.utils.DataStream
import com.seldezo.utils.StringHelper

class SubmitFeedbackTask(client: CoreClient, diagnostics: Diagnostics, startReport: String?,
                                   logOnly: Boolean, since: Long, onSuccess: Runnable?, onFailure: Runnable?) :
    BackgroundTask("submit feedback") {

    private val client: CoreClient = client
    private val diagnostics: Diagnostics = diagnostics
    private val onSuccess: Runnable? = onSuccess
    val onFailure: Runnable? = onFailure
    private val report: String? = startReport
    /**
     * When true, run() skips everything but the log entries and form fields.
     */
    private val forceMode: Boolean = logOnly
    private val since: Long = since

    /**
     * Receives the HTTP outcome. It logs it with the target URL and runs the owner's matching
     * Runnable, if one was given.
     */
    private class ReportCallback internal constructor(sentTo: String?, owner: SubmitFeedbackTask) :
        NoOpHttpClientListener() {
        private val sentTo: String? = sentTo
        private val owner: SubmitFeedbackTask = owner

        override fun onResponse(sender: HttpClient?, response: Array<ByteArray?>?) {
            ServiceLocator.logger.info("Report sent to " + sentTo)
            if (owner.onSuccess != null) {
                owner.onSuccess.run()
            }
        }

        override fun onError(sender: HttpClient?, error: Int, message: String?, response: Array<ByteArray?>?) {
            ServiceLocator.logger.info("Report not sent to " + sentTo
                                                   + " (" + error
                                                   + "; " + message + ")")
            if (owner.onFailure != null) {
                owner.onFailure.run()
            }
        }
    }

    override fun run() {
        val customization: Customization = ServiceLocator.customizations.localCustomization
        var lines: MutableList<String> = java.util.ArrayList<String>()
        if (!forceMode) {
            client.logConfig()
            if (report != null) {
                // The user's text has its whitespace collapsed and is ended with a newline, so it
                // takes one line.
                lines.add(StringHelper.collapseWhitespace(report, true) + "\n")
            }

            // Log Firebase config
            val config: FirebaseConfigImpl = FirebaseConfigImpl.instance
            lines.add("----------- FIREBASE -----------\n")
            lines.addAll(config.debugEntries)

            // Licensee and sign-in host
            var host: String? = null
            // The licensee and host section is added only when a web URL base is set.
            val licensee: String? = ClientConfig.getWebUrlBaseValue()
            if (!licensee.isNullOrEmpty()) {
                lines.add(SEPARATOR)
                lines.add("Licensee: " + licensee + "}" + " \n")
                // Host fallback order: auth URL override, then customization server name, then
                // "Unknown host".
                host = ClientConfig.getAuthUrlOverride()
                if (host.isNullOrEmpty()) {
                    host = customization.getServerName()
                }
                if (host.isNullOrEmpty()) {
                    host = "Unknown host"
                }
                lines.add("Host: " + host + "\n")
            }
            lines.add(SEPARATOR)

            // The lines gathered so far are handed to diagnostics before the audio stacks and
            // config dump are added.
            diagnostics.sendLogs(lines)

            DeviceUtils.appendAudioThreadStacks(lines)

            // Dump config
            val options: List<String> = DeviceUtils.dumpConfig(ServiceLocator.config)
            lines.addAll(options)
        }

        // Log entries recorded since the given time
        val log: LogSnapshot = ServiceLocator.logger.getSnapshot(since)
        val logLines: List<String> = log.logs
        for (line in logLines) {
            lines.add(line + "\n")
        }

        // Build the form fields
        var key: String = customization.getNetworkName() ?: ""
        // The network name is appended when it is set, for example "a" and "b" give "a.b".
        var userName: String? = client.networkUrl
        if (key.isNotEmpty()) {
            userName += "." + key
        }
        var parts: MutableList<ByteArray?> = java.util.ArrayList<ByteArray?>()
        parts.add(StringHelper.getBytes("username=" + UrlEncoder.encode(userName!!)))
        parts.add(StringHelper.getBytes("&timestamp=" + UrlEncoder.encode(log.timestamp.toString())))
        parts.add(StringHelper.getBytes("&version=" + UrlEncoder.encode(DeviceInfo.getProductName())))
        // The network field is sent only while the account is pending.
        if (client.account.isPending) {
            parts.add(StringHelper.getBytes("&network=" + UrlEncoder.encode(key)))
        }

        // Every line is URL-encoded on its own and the pieces follow "data=". Encoding each piece
        // separately gives the same text as encoding the whole, since the encoding works character
        // by character.
        parts.add(StringHelper.getBytes("&data="))
        for (line in lines) {
            parts.add(StringHelper.getBytes(UrlEncoder.encode(line)))
        }

        var http: HttpClient = HttpClientImpl()
        var userAgent: String? = DeviceInfo.getUserAgent()
        val sendTo: String? = customization.getReportUrl()
        http.setListener(ReportCallback(sendTo, this))
        // The listener is set before posting so the result reaches ReportCallback.
        http.postList(sendTo, parts, "application/x-www-form-urlencoded", userAgent,
                             false, true, null, true)

        // Keep a local copy of the report
        if (onSuccess != null) {
            val safePath: String? = ServiceLocator.paths.getFilePath("seldezo-problem-report.txt")
            if (safePath != null) {
                val d: DataStream = SafeFile(safePath, 1)
                if (d.isOpen()) {
                    for (line in lines) {
                        d.write(StringHelper.getBytes(line))
                    }
                    d.close()
                }
            }
        }
    }

    companion object {
        const val SEPARATOR: String = "----------------------\n"
    }
}
