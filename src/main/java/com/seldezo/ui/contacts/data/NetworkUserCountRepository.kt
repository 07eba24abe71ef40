/*
 * Fetches the user count of the last account's network with a signed HTTP GET and delivers it as a
 * flow of one value. fetchNetworkUserCount fills a URL template and appends a timestamp. It signs
 * the hex of the encrypted URL with the account's private key and sends the request with username
 * and signature headers. The listener parses the "users" field and emits it. A missing key pair,
 * an empty URL, an HTTP error or an unparsable body each emit null instead.
 */
package com.seldezo.ui.contacts.data

import com.seldezo.accounts.Accounts
import com.seldezo.analytics.AnalyticsIdentity
import com.seldezo.core.Logger
import com.seldezo.crypto.Crypto
import com.seldezo.di.MainDispatcher
import com.seldezo.network.HttpClient
import com.seldezo.network.NoOpHttpClientListener
import com.seldezo.util.StringUtils
import com.seldezo.util.Time
import com.seldezo.util.UrlEncoder
import com.seldezo.zac.AppFlags
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import org.json.JSONObject

class NetworkUserCountRepository @Inject constructor(
    private val httpClientProvider: Provider<HttpClient>,
    private val logger: Logger,
    private val accounts: Accounts,
    private val crypto: Crypto,
    private val time: Time,
    @MainDispatcher private val mainDispatcher: CoroutineDispatcher,
) : NetworkUserCountSource {

    /**
     * This scope is built on first use, so callbacks from any thread hand their emit to the main
     * dispatcher.
     */
    private val lazyScope: CoroutineScope by lazy { CoroutineScope(mainDispatcher) }

    override fun fetchNetworkUserCount(): Flow<Int?> {
        // replay = 1 keeps the single result, so a collector that subscribes after the emit still
        // receives it.
        val flow = MutableSharedFlow<Int?>(replay = 1)
        val account = accounts.lastAccount
        val networkName = AnalyticsIdentity.getAccountLabel(account.customization)
        val keyPair = account.keyPair ?: run {
            // missing keys of the account
            lazyScope.launch { flow.emit(null) }
            return flow
        }
        // %beta% becomes "beta." when the admin beta flag is on and empty otherwise, and %network%
        // becomes the account label.
        val unsigned = sourceUrl
            .replace("%network%", networkName)
            .replace(placeholderBeta, if (AppFlags.adminBeta.get()) "beta." else "")
        // This guard covers an empty URL after substitution and emits null, as in the missing-key
        // case.
        if (unsigned.isEmpty()) {
            lazyScope.launch { flow.emit(null) }
            return flow
        }

        val httpClient = httpClientProvider.get()
        val ts = time.currentSeconds()
        val encodedTs = UrlEncoder.encode(ts.toString())
        // The timestamp in seconds is the only query parameter, so the signed URL differs from one
        // second to the next.
        val url = "$unsigned?ts=$encodedTs"
        val listener = object : NoOpHttpClientListener() {
            override fun onResponse(sender: HttpClient?, response: Array<ByteArray?>?) {
                // Chunks are decoded to text, parsed as JSON, and "users" is read as a string. For
                // example, {"users":"42"} or {"users":42} gives 42, while bad JSON, a missing
                // field or a non-numeric value gives null.
                val amount = StringUtils.decodeUtf8Chunks(response?.requireNoNulls())?.let { json ->
                    runCatching { JSONObject(json) }.getOrNull()
                }?.optString("users", "")?.toIntOrNull()
                lazyScope.launch { flow.emit(amount) }
            }

            // Only the error code is logged, and the collector sees null, the same as for a parse
            // failure.
            override fun onError(sender: HttpClient?, errorCode: Int, errorString: String?, data: Array<ByteArray?>?) {
                lazyScope.launch { flow.emit(null) }
                logger.warn("(IAP) Failed to retrieve network user count: $errorCode")
            }
        }
        // The signature covers the hex text of the encrypted URL, but startGet still requests the
        // plain URL.
        val encryptedUrl = crypto.encryptBytes(url.toByteArray(Charsets.UTF_8))
        val payload = crypto.bytesToHex(encryptedUrl)
        val signature = keyPair.privateKey.sign(StringUtils.toUtf8Bytes(payload))
        httpClient.setAcceptErrorResponses(true)
        httpClient.setListener(listener)
        httpClient.addHeader("Username", account.displayLabel)
        httpClient.addHeader("Signature", signature)
        httpClient.startGet(url, null, true, true, null)
        return flow
    }

    companion object {
        private const val placeholderBeta = "%beta%"
        private const val sourceUrl = "https://%beta%zellowork.com/api/%network%/getNetworkUsersAmount"
    }
}
