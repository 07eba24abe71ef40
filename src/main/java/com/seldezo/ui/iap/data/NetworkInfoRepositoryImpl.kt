/*
 * Fetches IAP network information for a named network through a signed GET request and delivers
 * the outcome as a NetworkInfoResponse through a callback-based Flow. getNetworkInfo builds the
 * request URL with a timestamp query and signs the URL bytes through SeldezoWorkApiRequestHelper.
 * It then sends the account label and the signature as headers. The HTTP listener turns the reply
 * into a result, sends it and closes the channel, which lets awaitClose return and completes the
 * flow.
 */
package com.seldezo.ui.iap.data

import com.seldezo.accounts.Accounts
import com.seldezo.core.Logger
import com.seldezo.crypto.Crypto
import com.seldezo.iap.NetworkInfoRepository
import com.seldezo.iap.model.IapNetworkInfo
import com.seldezo.iap.model.NetworkInfoResponse
import com.seldezo.network.HttpClient
import com.seldezo.network.NoOpHttpClientListener
import com.seldezo.ui.channelmanagement.model.SeldezoWorkApiRequestHelper
import com.seldezo.util.StringUtils
import com.seldezo.util.Time
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import org.json.JSONObject

class NetworkInfoRepositoryImpl @Inject constructor(
    private val httpClientProvider: Provider<HttpClient>,
    private val logger: Logger,
    private val accounts: Accounts,
    private val crypto: Crypto,
    private val time: Time,
) : NetworkInfoRepository {

    /**
     * Sends a single result and then completes. That result is InvalidData when the last account
     * has no key pair, and otherwise whatever the listener produces.
     */
    override fun getNetworkInfo(networkName: String): Flow<NetworkInfoResponse> = callbackFlow {
        val lastAccount = accounts.lastAccount
        val keyPair = accounts.lastAccount.keyPair
        // Without a key pair no signature can be made, so the flow reports InvalidData and returns
        // before any HTTP client is obtained.
        if (keyPair == null) {
            trySend(NetworkInfoResponse.InvalidData)
            close()
            return@callbackFlow
        }
        val workApiRequestHelper = SeldezoWorkApiRequestHelper("/network", lastAccount, networkName, crypto, keyPair)
        val client = httpClientProvider.get()
        val account = accounts.lastAccount
        val sb = StringBuilder()
        sb.append(workApiRequestHelper.getUrl())
        sb.append("?&ts=")
        // The ts value is time.currentSeconds() divided by 1000, the same derivation
        // SupportRepositoryImpl uses for its ts field.
        val currentSeconds = time.currentSeconds() / 1000
        sb.append(currentSeconds)
        val string = sb.toString()
        // The bytes signed are the full URL including the ts query, and that same string is later
        // passed to startGet, so the request matches its signature exactly.
        val bytes = string.toByteArray(Charsets.UTF_8)
        val sign2 = workApiRequestHelper.sign2(bytes)
        // The listener is set before startGet so that its callbacks are in place when the request
        // finishes.
        client.setListener(object : NoOpHttpClientListener() {
            override fun onResponse(sender: HttpClient?, response: Array<ByteArray?>?) {
                val stringResponse: JSONObject? = StringUtils.decodeUtf8Chunks(response?.filterNotNull()?.toTypedArray())?.let { runCatching { JSONObject(it) }.getOrNull() }
                // A body that cannot be decoded as UTF-8 or parsed as JSON reaches here as null and
                // is reported as GenericError.
                if (stringResponse == null) {
                    logger.info("(IapNetworkManagement) Error getting IAP network info: empty response")
                    trySend(NetworkInfoResponse.GenericError)
                    close()
                } else {
                    val networkinfo = IapNetworkInfo.fromJson(stringResponse)
                    logger.info("(IapNetworkManagement) IAP network info: $networkinfo")
                    trySend(NetworkInfoResponse.Success(networkinfo))
                    close()
                }
            }

            override fun onError(sender: HttpClient?, httpStatusCode: Int, errorMessage: String?, response: Array<ByteArray?>?) {
                logger.info("(IapNetworkManagement) Error getting IAP network info: $httpStatusCode $errorMessage")
                // A 400 status maps to GenericError, and every other error status maps to
                // PrivilegeError.
                if (httpStatusCode == 400) {
                    trySend(NetworkInfoResponse.GenericError)
                } else {
                    trySend(NetworkInfoResponse.PrivilegeError)
                }
                close()
            }
        })
        client.addHeader("Username", account.displayLabel)
        client.addHeader("Signature", sign2)
        client.startGet(string, null, true, true, null)
        // Suspends until one of the listener callbacks calls close().
        awaitClose()
    }

    companion object {
        private const val TAG = "(IapNetworkManagement)"
    }
}
