/*
 * Submits an IAP support ticket by posting a signed JSON body and reports the outcome as an
 * EmailCheckResult through a callback-based Flow. submitTicket builds the body from the category,
 * a fixed type and a timestamp. It signs the body's UTF-8 bytes through
 * SeldezoWorkApiRequestHelper and posts them with Username and Signature headers. The listener
 * maps a response body or an error status to a result, sends it and closes the channel, which ends
 * the flow.
 */
package com.seldezo.ui.iap.data

import com.seldezo.accounts.Accounts
import com.seldezo.analytics.AnalyticsIdentity
import com.seldezo.core.Logger
import com.seldezo.crypto.Crypto
import com.seldezo.network.HttpClient
import com.seldezo.network.NoOpHttpClientListener
import com.seldezo.ui.channelmanagement.model.SeldezoWorkApiRequestHelper
import com.seldezo.ui.iap.model.EmailCheckResult
import com.seldezo.ui.iap.model.IapSupportFormCategory
import com.seldezo.util.StringUtils
import com.seldezo.util.Time
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import org.json.JSONObject

class SupportRepositoryImpl @Inject constructor(
    private val httpClientProvider: Provider<HttpClient>,
    private val logger: Logger,
    private val accounts: Accounts,
    private val crypto: Crypto,
    private val time: Time,
) : SupportRepository {

    /**
     * Any failure before the network call yields InvalidData without contacting the server: a
     * missing key pair, a failed UTF-8 conversion or a null signature.
     */
    override fun submitTicket(category: IapSupportFormCategory): Flow<EmailCheckResult> = callbackFlow {
        val lastAccount = accounts.lastAccount
        val accountLabel = AnalyticsIdentity.getAccountLabel(lastAccount.customization)
        val keyPair = lastAccount.keyPair
        if (keyPair == null) {
            trySend(EmailCheckResult.InvalidData)
            close()
            return@callbackFlow
        }

        // Unlike the network-info request, the helper here receives the account label and an extra
        // true argument.
        val workApiRequestHelper = SeldezoWorkApiRequestHelper("/forms/support", lastAccount, accountLabel, crypto, keyPair, true)
        val obj = JSONObject()
        obj.put("category", category.value)
        obj.put("type", "iapSupport")

        val currentSeconds = time.currentSeconds()
        val seconds = currentSeconds / 1000
        // ts sits inside the JSON body, so the signature over requestBytes covers it.
        obj.put("ts", seconds)
        val request = obj.toString()
        val requestBytes = StringUtils.toUtf8Bytes(request)

        // The signature is computed over the exact bytes later passed to postBytes, so the body
        // must not be rebuilt between signing and posting.
        val signature = if (requestBytes == null) null else workApiRequestHelper.sign2(requestBytes)
        if (requestBytes == null || signature == null) {
            trySend(EmailCheckResult.InvalidData)
            close()
        } else {
            val client = httpClientProvider.get()
            client.setListener(object : NoOpHttpClientListener() {

                override fun onResponse(sender: HttpClient?, response: Array<ByteArray?>?) {
                    logger.info("(IapSupportRepository) Ticket created")
                    // A null or undecodable body becomes "", which still goes through
                    // fromResponse. A body that is not JSON is reported as InvalidData.
                    val responseString = StringUtils.decodeUtf8Chunks(response?.filterNotNull()?.toTypedArray()) ?: ""
                    trySend(runCatching { EmailCheckResult.parse(responseString) }.getOrDefault(EmailCheckResult.InvalidData))
                    close()
                }

                override fun onError(sender: HttpClient?, httpStatusCode: Int, message: String?, response: Array<ByteArray?>?) {
                    logger.warn("(IapSupportRepository) Error submitting ticket: $httpStatusCode, $message")
                    // Only the HTTP status decides the result here, and the error body is not
                    // read.
                    trySend(EmailCheckResult.fromStatusCode(httpStatusCode))
                    close()
                }
            })
            client.addHeader("Username", workApiRequestHelper.account.displayLabel)
            client.addHeader("Signature", signature)
            client.postBytes(workApiRequestHelper.getUrl(), requestBytes, "application/json", null, true, true, null, false)
            // Keeps the flow open until a listener callback closes it.
            awaitClose()
        }
    }

    companion object {
        private const val TAG = "(IapSupportRepository)"
    }
}
