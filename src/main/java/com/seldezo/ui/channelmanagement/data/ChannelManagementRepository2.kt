/*
 * Manages channels for the current account through a signed HTTP API: it adds users to channels,
 * checks and creates channel names, and fetches channel details, user pages and usernames. Each
 * method returns a cold flow. When collected, the flow reads accounts.lastAccount and builds a
 * SeldezoWorkApiRequestHelper for one endpoint. It then signs the JSON body (POST) or the full URL
 * bytes (GET), sets Username and Signature headers on an HttpClient from the provider, and starts
 * the request. An anonymous listener turns each callback into one ChannelState and closes the
 * flow, while awaitClose keeps the producer suspended until then.
 */
package com.seldezo.ui.channelmanagement.data

import com.seldezo.accounts.Accounts
import com.seldezo.analytics.AnalyticsIdentity
import com.seldezo.core.Logger
import com.seldezo.crypto.Crypto
import com.seldezo.network.HttpClient
import com.seldezo.network.NoOpHttpClientListener
import com.seldezo.ui.channelmanagement.model.ChannelData
import com.seldezo.ui.channelmanagement.model.ChannelManagementResultCode
import com.seldezo.ui.channelmanagement.model.ChannelState
import com.seldezo.ui.channelmanagement.model.SeldezoWorkApiRequestHelper
import com.seldezo.util.StringUtils
import com.seldezo.util.Time
import com.seldezo.util.UrlEncoder
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.channelFlow
import org.json.JSONArray
import org.json.JSONObject

/**
 * Holds no mutable state of its own; each call takes its HttpClient from httpClientProvider just
 * before setting the listener and headers on it.
 */
class ChannelManagementRepository2 @Inject constructor(
    private val httpClientProvider: Provider<HttpClient>,
    private val logger: Logger,
    private val accounts: Accounts,
    private val crypto: Crypto,
    private val time: Time,
) : ChannelManagementRepository {


    /**
     * Posts the user and channel name lists together in one JSON body to /user/channels and emits
     * Success once the request gets any response callback.
     */
    override fun addUsersToChannels(
        userNames: List<String>,
        channelNames: List<String>
    ): Flow<ChannelState> = callbackFlow {
        val account = accounts.lastAccount
        val accountDisplayLabel = AnalyticsIdentity.getAccountLabel(accounts.lastAccount.customization)
        val keyPair = accounts.lastAccount.keyPair
        // Without a key pair nothing can be signed, so the flow emits INVALID_DATA. close() must
        // come before the early return because callbackFlow throws if its block ends while the
        // channel is still open and no awaitClose was reached.
        if (keyPair == null) {
            trySend(ChannelState.Error(ChannelManagementResultCode.INVALID_DATA))
            close()
            return@callbackFlow
        }
        val requestHelper = SeldezoWorkApiRequestHelper(
            endpoint = "/user/channels",
            account = account,
            networkName = accountDisplayLabel,
            crypto = crypto,
            rsaKeyPair = keyPair
        )
        // JSONArray keeps list order, so users [a, b] and channels [c] become "users":["a","b"]
        // and "channels":["c"] in the body.
        val jsonArrayUsers = JSONArray(userNames)
        val jsonArrayChannels = JSONArray(channelNames)

        val jsonBody =
            JSONObject()
                .apply {
                    put("users", jsonArrayUsers)
                    put("channels", jsonArrayChannels)
                    // ts is put into the body before signing, so the signature covers it along
                    // with the two lists.
                    put("ts", time.currentSeconds() / 1000)
                }
        // The same byte array is signed and posted, so the signature matches exactly what is sent;
        // changing data after signing would break that match.
        val data = StringUtils.toUtf8Bytes(jsonBody.toString())
        // sign2 runs only when UTF-8 encoding produced bytes; a null from either step ends the
        // flow with INVALID_DATA below.
        val signature = data?.let { requestHelper.sign2(it) }
        if (data == null || signature == null) {
            trySend(ChannelState.Error(ChannelManagementResultCode.INVALID_DATA))
            close()
            return@callbackFlow
        }
        val httpClient = httpClientProvider.get()
        val listener = object : NoOpHttpClientListener() {
            // Any response counts as success here; the response bytes are not read.
            override fun onResponse(sender: HttpClient?, response: Array<ByteArray?>?) {
                logger.info("$LOG_PREFIX Users added to channels successfully")
                trySend(ChannelState.Success)
                close()
            }

            override fun onError(
                sender: HttpClient?,
                error: Int,
                message: String?,
                response: Array<ByteArray?>?
            ) {
                logger.info("$LOG_PREFIX Error adding users to channels: $error, $message")
                trySend(ChannelState.Error(ChannelManagementResultCode.GENERIC_ERROR))
                close()
            }

        }
        logger.info(
            "$LOG_PREFIX Adding users $userNames to channels $channelNames with json body $jsonBody"
        )
        // Listener and headers are set on this client before postBytes starts the request, so they
        // apply to it.
        httpClient.setListener(listener)
        httpClient.addHeader("Username", requestHelper.account.displayLabel)
        httpClient.addHeader("Signature", signature)
        httpClient.postBytes(
            requestHelper.getUrl(),
            data,
            "application/json", // content type
            null,
            true,
            true,
            null,
            false
        )
        // Suspends the producer until a listener callback calls close(); the collector receives
        // the emitted state and then completion.
        awaitClose()
    }

    /**
     * Asks /channel/check-name whether a name is taken and emits ChannelNameAvailability, where
     * true means the name is free.
     */
    override fun checkChannelNameAvailability(channelName: String): Flow<ChannelState> =
        callbackFlow {
            val account = accounts.lastAccount
            val accountDisplayLabel = AnalyticsIdentity.getAccountLabel(accounts.lastAccount.customization)
            val keyPair = accounts.lastAccount.keyPair
            if (keyPair == null) {
                trySend(ChannelState.Error(ChannelManagementResultCode.INVALID_DATA))
                close()
                return@callbackFlow
            }

            val requestHelper =
                SeldezoWorkApiRequestHelper(
                    "/channel/check-name",
                    account = account,
                    networkName = accountDisplayLabel,
                    crypto = crypto,
                    rsaKeyPair = keyPair
                )
            // The name is URL-encoded into the query string, and the signature covers the whole
            // URL, query included.
            val nameEncoded = UrlEncoder.encode(channelName)
            val queryString = "name=$nameEncoded&ts=${time.currentSeconds() / 1000}"
            val url = "${requestHelper.getUrl()}?$queryString"

            // A GET has no body, so the bytes of the URL string are what get signed; startGet
            // below must request this same url string.
            val data = url.toByteArray()
            val signature = requestHelper.sign2(data)
            val httpClient = httpClientProvider.get()
            val listener = object : NoOpHttpClientListener() {
                override fun onResponse(sender: HttpClient?, response: Array<ByteArray?>?) {
                    val text = StringUtils.decodeUtf8Chunks(response)
                    val jsonObject = text?.let { runCatching { JSONObject(it) }.getOrNull() }

                    // The true default applies only when the body is missing or not valid JSON,
                    // which reports the name as unavailable. A parsed object without "exists"
                    // gives optBoolean false, so the name is reported free. For example,
                    // {"exists":false} yields ChannelNameAvailability(true).
                    var doesExist = jsonObject?.optBoolean("exists") ?: true
                    logger.info("$LOG_PREFIX Channel name availability check result: $jsonObject")
                    trySend(ChannelState.ChannelNameAvailability(!doesExist))
                    close()
                }

                override fun onError(
                    sender: HttpClient?,
                    error: Int,
                    message: String?,
                    response: Array<ByteArray?>?
                ) {
                    logger.info("$LOG_PREFIX Error checking channel name availability: $error, $message")
                    trySend(ChannelState.Error(ChannelManagementResultCode.GENERIC_ERROR))
                    close()
                }
            }
            logger.info("$LOG_PREFIX Checking channel name availability for $channelName using url $url")
            httpClient.setListener(listener)
            httpClient.addHeader("Username", requestHelper.account.displayLabel)
            httpClient.addHeader("Signature", signature)
            httpClient.startGet(url, null, true, true, null)
            awaitClose()
        }

    /**
     * Posts a new channel's name and initial member list to /channel and emits Success on any
     * response.
     */
    override fun createChannel(
        channelName: String,
        userNames: List<String>
    ): Flow<ChannelState> = callbackFlow {
        val account = accounts.lastAccount
        val accountDisplayLabel = AnalyticsIdentity.getAccountLabel(accounts.lastAccount.customization)
        val keyPair = accounts.lastAccount.keyPair
        if (keyPair == null) {
            trySend(ChannelState.Error(ChannelManagementResultCode.INVALID_DATA))
            close()
            return@callbackFlow
        }
        val requestHelper = SeldezoWorkApiRequestHelper(
            endpoint = "/channel",
            account = account,
            networkName = accountDisplayLabel,
            crypto = crypto,
            rsaKeyPair = keyPair
        )
        val jsonArrayUsernames = JSONArray(userNames)
        val jsonBody =
            JSONObject().apply {
                put("name", channelName)
                put("users", jsonArrayUsernames)
                put("ts", time.currentSeconds() / 1000)
            }
        // Encoding and signing are checked separately with elvis branches, but both failures end
        // the same way: INVALID_DATA, close, then return.
        val data = StringUtils.toUtf8Bytes(jsonBody.toString()) ?: run {
            trySend(ChannelState.Error(ChannelManagementResultCode.INVALID_DATA))
            close()
            return@callbackFlow
        }
        val signature = requestHelper.sign2(data) ?: run {
            trySend(ChannelState.Error(ChannelManagementResultCode.INVALID_DATA))
            close()
            return@callbackFlow
        }

        val httpClient = httpClientProvider.get()
        val listener = object : NoOpHttpClientListener() {
            override fun onResponse(sender: HttpClient?, response: Array<ByteArray?>?) {
                logger.info("$LOG_PREFIX Channel created successfully")
                trySend(ChannelState.Success)
                close()
            }

            override fun onError(

                sender: HttpClient?,
                error: Int,
                message: String?,
                response: Array<ByteArray?>?
            ) {
                logger.info("$LOG_PREFIX Error creating channel: $error, $message")
                trySend(ChannelState.Error(ChannelManagementResultCode.GENERIC_ERROR))
                close()
            }

        }
        logger.info(
            "$LOG_PREFIX Creating channel $channelName using url ${requestHelper.getUrl()} and payload $jsonBody"
        )
        httpClient.setListener(listener)
        httpClient.addHeader("Username", requestHelper.account.displayLabel)
        httpClient.addHeader("Signature", signature)
        httpClient.postBytes(
            requestHelper.getUrl(),
            data,
            "application/json", // content type
            null,
            true,
            true,
            null,
            false
        )
        awaitClose()
    }

    /**
     * Fetches one page of details for the named channels from /channel. It emits
     * ChannelsInformation built by ChannelData.parse from the response's "channels" object.
     */
    override fun getChannelsInfo(
        channelNames: List<String>,
        page: Int,
        pageSize: Int
    ): Flow<ChannelState> =
        callbackFlow {
            val account = accounts.lastAccount
            val accountDisplayLabel = AnalyticsIdentity.getAccountLabel(accounts.lastAccount.customization)
            val keyPair = accounts.lastAccount.keyPair
            if (keyPair == null) {
                trySend(ChannelState.Error(ChannelManagementResultCode.INVALID_DATA))
                close()
                return@callbackFlow
            }

            val requestHelper =
                SeldezoWorkApiRequestHelper(
                    endpoint = "/channel",
                    account = account,
                    networkName = accountDisplayLabel,
                    crypto = crypto,
                    rsaKeyPair = keyPair
                )
            // Each name becomes its own channels[] parameter (percent-encoded brackets). For
            // example, ["a","b"] with page 0 and pageSize 20 gives
            // "?channels%5B%5D=a&channels%5B%5D=b&page=0&pageSize=20&ts=…". An empty list still
            // yields the prefix, "?channels%5B%5D=&page=…".
            val queryString =
                channelNames.joinToString(
                    "&channels%5B%5D=", "?channels%5B%5D=", "",
                    transform = { UrlEncoder.encode(it) }
                ) +
                        "&page=$page&pageSize=$pageSize&ts=${time.currentSeconds() / 1000}"
            val url = "${requestHelper.getUrl()}$queryString"
            logger.info("$LOG_PREFIX Going to sign url: $url")
            val data = url.toByteArray()
            val signature = requestHelper.sign2(data)
            logger.info("$LOG_PREFIX Signed Hash: $signature")
            val httpClient = httpClientProvider.get()
            val listener = object : NoOpHttpClientListener() {
                override fun onResponse(sender: HttpClient?, response: Array<ByteArray?>?) {
                    val text = StringUtils.decodeUtf8Chunks(response)
                    val jsonObject = text?.let { runCatching { JSONObject(it) }.getOrNull() }

                    // When the body failed to parse or "channels" is absent or not an object, the
                    // let block is skipped and GENERIC_ERROR is sent instead.
                    var channels = jsonObject?.optJSONObject("channels")
                    logger.info("$LOG_PREFIX Channels info response: $jsonObject")
                    channels?.let {
                        val channelData = ChannelData.parse(it)
                        logger.info("$LOG_PREFIX Channel data: $channelData")
                        trySend(ChannelState.ChannelsInformation(channelData))
                        close()
                        // let is inline, so this return leaves onResponse itself and the fallback
                        // error below is not also sent.
                        return
                    }
                    trySend(ChannelState.Error(ChannelManagementResultCode.GENERIC_ERROR))
                    close()
                    return
                }

                override fun onError(
                    sender: HttpClient?,
                    error: Int,
                    message: String?,
                    response: Array<ByteArray?>?
                ) {
                    logger.info("$LOG_PREFIX Error getting channels info: $error, $message")
                    trySend(ChannelState.Error(ChannelManagementResultCode.GENERIC_ERROR))
                    close()
                    return
                }

            }
            logger.info("$LOG_PREFIX Getting channels info for $channelNames using url $url")
            httpClient.setListener(listener)
            httpClient.addHeader("Username", requestHelper.account.displayLabel)
            httpClient.addHeader("Signature", signature)
            httpClient.startGet(url, null, true, true, null)
            awaitClose()
        }

    /**
     * Loads the usernames returned by /usernames and emits them as NetworkUsernames. It is built
     * with channelFlow rather than callbackFlow, and awaitClose still holds it open until a
     * callback closes it.
     */
    override fun getAllNetworkUsers(): Flow<ChannelState> = channelFlow {
        val account = accounts.lastAccount
        val accountDisplayLabel = AnalyticsIdentity.getAccountLabel(accounts.lastAccount.customization)
        val keyPair = accounts.lastAccount.keyPair
        if (keyPair == null) {
            trySend(ChannelState.Error(ChannelManagementResultCode.INVALID_DATA))
            close()
            return@channelFlow
        }

        val requestHelper =
            SeldezoWorkApiRequestHelper(
                endpoint = "/usernames",
                account = account,
                networkName = accountDisplayLabel,
                crypto = crypto,
                rsaKeyPair = keyPair,
            )
        // The query carries only ts, and the signed URL includes it.
        val queryString =
            "ts=${time.currentSeconds() / 1000}"
        val url = "${requestHelper.getUrl()}?$queryString"

        val data = url.toByteArray()
        val signature = requestHelper.sign2(data)

        val httpClient = httpClientProvider.get()
        val listener = object : NoOpHttpClientListener() {
            override fun onResponse(sender: HttpClient?, response: Array<ByteArray?>?) {
                val text = StringUtils.decodeUtf8Chunks(response)
                val jsonObject = text?.let { runCatching { JSONObject(it) }.getOrNull() }
                // Reads the "users" array into a list of strings. An empty array still counts as
                // success and emits an empty list; only a missing array or an unparseable body
                // falls through to GENERIC_ERROR.
                var networkUserNames = jsonObject?.optJSONArray("users")?.let { json ->
                    (0 until json.length()).map { json.getString(it) }
                }
                networkUserNames?.let {
                    logger.info("$LOG_PREFIX Emitting all network users: $it")
                    trySend(ChannelState.NetworkUsernames(it))
                    close()
                    return
                }
                logger.info("$LOG_PREFIX Error getting all network users: $jsonObject")
                trySend(ChannelState.Error(ChannelManagementResultCode.GENERIC_ERROR))
                close()
                return
            }

            override fun onError(
                sender: HttpClient?,
                error: Int,
                message: String?,
                response: Array<ByteArray?>?
            ) {
                logger.info("$LOG_PREFIX Error getting all network users: $error, $message")
                trySend(ChannelState.Error(ChannelManagementResultCode.GENERIC_ERROR))
                close()
                return
            }

        }
        logger.info("$LOG_PREFIX Getting all network users using url $url")
        httpClient.setListener(listener)
        httpClient.addHeader("Username", requestHelper.account.displayLabel)
        httpClient.addHeader("Signature", signature)
        httpClient.startGet(url, null, true, true, null)
        awaitClose()
    }

    /**
     * Requests one page of users from /user. A response containing a "users" array emits plain
     * Success, and the array itself is only logged.
     */
    override fun getUsersInfo(
        page: Int,
        pageSize: Int
    ): Flow<ChannelState> = callbackFlow {
        val account = accounts.lastAccount
        val accountDisplayLabel = AnalyticsIdentity.getAccountLabel(accounts.lastAccount.customization)
        val keyPair = accounts.lastAccount.keyPair
        if (keyPair == null) {
            trySend(ChannelState.Error(ChannelManagementResultCode.INVALID_DATA))
            close()
            return@callbackFlow
        }

        val requestHelper =
            SeldezoWorkApiRequestHelper(
                endpoint = "/user",
                account = account,
                networkName = accountDisplayLabel,
                crypto = crypto,
                rsaKeyPair = keyPair,
            )
        // Appended after "?", so page 2 with pageSize 50 gives ".../user?page=2&pageSize=50&ts=…",
        // and this whole URL is signed.
        val queryString =
            "page=$page&pageSize=$pageSize&ts=${time.currentSeconds() / 1000}"
        val url = "${requestHelper.getUrl()}?$queryString"

        val data = url.toByteArray()
        val signature = requestHelper.sign2(data)
        val httpClient = httpClientProvider.get()
        val listener = object : NoOpHttpClientListener() {
            override fun onResponse(sender: HttpClient?, response: Array<ByteArray?>?) {
                val text = StringUtils.decodeUtf8Chunks(response)
                val jsonObject = text?.let { runCatching { JSONObject(it) }.getOrNull() }
                // Only the presence of an array under "users" is checked; an empty array still
                // leads to Success.
                var users = jsonObject?.optJSONArray("users")
                users?.let {
                    logger.info("$LOG_PREFIX Emitting users info: $users")
                    trySend(ChannelState.Success)
                    close()
                    return
                }
                logger.info("$LOG_PREFIX Error getting users info: $jsonObject")
                trySend(ChannelState.Error(ChannelManagementResultCode.GENERIC_ERROR))
                close()
                return
            }

            override fun onError(
                sender: HttpClient?,
                error: Int,
                message: String?,
                response: Array<ByteArray?>?
            ) {
                logger.info("$LOG_PREFIX Error getting users info: $error, $message")
                trySend(ChannelState.Error(ChannelManagementResultCode.GENERIC_ERROR))
                close()
                return
            }

        }
        logger.info("$LOG_PREFIX Getting users info using url $url")
        httpClient.setListener(listener)
        httpClient.addHeader("Username", requestHelper.account.displayLabel)
        httpClient.addHeader("Signature", signature)
        httpClient.startGet(url, null, true, true, null)
        awaitClose()
    }

    companion object {
        /**
         * Prepended to every log message written by this class.
         */
        private const val LOG_PREFIX = "(ChannelManagementRepository)"
    }
}
