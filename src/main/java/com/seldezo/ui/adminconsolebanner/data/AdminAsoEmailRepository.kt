/*
 * Asks the server to send an email for the last signed-in account and reports the outcome as a
 * stream of banner results. observeViewState checks the account, builds a signed GET request and
 * gives the result flow to a private listener. The listener emits a success or an error when the
 * HTTP client calls back. Every emission is launched on one main-dispatcher scope that the
 * repository and its listener share.
 */
package com.seldezo.ui.adminconsolebanner.data

import com.seldezo.accounts.Accounts
import com.seldezo.core.Logger
import com.seldezo.crypto.Crypto
import com.seldezo.di.MainDispatcher
import com.seldezo.network.HttpClient
import com.seldezo.network.NoOpHttpClientListener
import com.seldezo.ui.adminconsolebanner.model.AdminConsoleBannerResult
import com.seldezo.util.ServerClock
import com.seldezo.util.StringUtils
import com.seldezo.zac.AppFlags
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject

@Singleton
class AdminAsoEmailRepository @Inject constructor(
    private val httpClientProvider: Provider<HttpClient>,
    private val accounts: Accounts,
    private val crypto: Crypto,
    @MainDispatcher private val mainDispatcher: CoroutineDispatcher,
    private val logger: Logger
) : AdminConsoleStateProvider {

    /**
     * The scope is created on first use, and the listener reaches it through the repository.
     */
    private val scope: CoroutineScope by lazy { CoroutineScope(mainDispatcher) }

    override fun observeViewState(): Flow<AdminConsoleBannerResult> {
        // With replay = 1, a collector that subscribes after the emission still gets the single
        // result. Each call returns a new flow, so callers must collect the instance they were
        // given.
        val result = MutableSharedFlow<AdminConsoleBannerResult>(replay = 1)
        val account = accounts.lastAccount
        // The host is read from the account's phone field; when it is missing or empty,
        // GenericError is emitted and no request is made.
        val server = account.phone?.let { StringUtils.nullIfEmpty(it) }
        if (server == null) {
            scope.launch {
                result.emit(AdminConsoleBannerResult.GenericError)
            }
            return result
        }
        val keyPair = account.keyPair
        if (keyPair == null) {
            scope.launch {
                result.emit(AdminConsoleBannerResult.GenericError)
            }
            return result
        }
        // Switch to the beta host when the beta flag is on and the host is not a beta one yet
        val useBeta = AppFlags.adminBeta.get() && !server.contains("beta.")
        // With the flag on, the host "console.example.org" becomes "beta.console.example.org".
        val finalServer = if (useBeta) server.replace("console.example", "beta.console.example") else server
        // The ts parameter is local time in whole seconds, so 12345678 ms gives ts=12345.
        val url = "https://$finalServer/api/sendAdminAsoEmail?ts=${ServerClock.getLocalTime() / 1000}"
        val client = httpClientProvider.get()
        client.setAcceptErrorResponses(true)
        // The listener keeps this client, this repository and the returned flow, so its callbacks
        // emit into the same flow the caller observes.
        val requestCallback = AsoEmailResponseListener(client, this, result)
        val urlBytes = StringUtils.toUtf8Bytes(url)
        // The request is signed with the account's private key over the hex form of the processed URL
        val encUrlBytes = crypto.encryptBytes(urlBytes)
        val encUrl = crypto.bytesToHex(encUrlBytes)
        val signature = keyPair.privateKey.sign(StringUtils.toUtf8Bytes(encUrl))
        client.addHeader("Username", accounts.lastAccount.displayLabel)
        client.addHeader("Signature", signature)
        client.setListener(requestCallback)
        // The headers and listener are set before the request starts, so the request carries them
        // and its callbacks reach the listener.
        client.startGet(url, null, true, true, null)
        return result
    }

    private class AsoEmailResponseListener(
            private val client: HttpClient,
            private val repository: AdminAsoEmailRepository,
            private val flow: MutableSharedFlow<AdminConsoleBannerResult>
    ) : NoOpHttpClientListener() {

        override fun onError(sender: HttpClient?, message: Int, description: String?, data: Array<ByteArray?>?) {
            // The reported text is the response body if there is one, otherwise the description,
            // otherwise an empty string.
            val msg = if (data != null) {
                StringUtils.decodeUtf8Chunks(data.requireNoNulls())
            } else if (description != null) {
                description
            } else {
                ""
            }
            repository.logger.warn("(ASO) Failed to send ASO email: $message $msg")
            repository.scope.launch {
                flow.emit(AdminConsoleBannerResult.RequestError(msg ?: "", message))
            }
        }

        override fun onResponse(sender: HttpClient?, data: Array<ByteArray?>?) {
            // The listener is detached here so the client no longer calls back into it.
            client.setListener(null)
            var json: JSONObject? = null
            StringUtils.decodeUtf8Chunks(data?.requireNoNulls())?.let {
                json = try { JSONObject(it) } catch (e: JSONException) { null }
            }

            // A result counts as success only when the body parses as JSON and its status is
            // "success"; the email defaults to empty. An empty or unparsable body emits
            // RequestError with an empty message and code 0.
            if (json != null && json!!.optString("status", "") == "success") {
                val email = json!!.optString("email", "")
                repository.scope.launch {
                    flow.emit(AdminConsoleBannerResult.Success(email))
                }
            } else {
                repository.scope.launch {
                    flow.emit(AdminConsoleBannerResult.RequestError("", 0))
                }
            }
        }
    }
}
