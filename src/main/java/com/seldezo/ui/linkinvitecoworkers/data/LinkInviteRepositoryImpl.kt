package com.seldezo.ui.linkinvitecoworkers.data

import com.seldezo.accounts.Accounts
import com.seldezo.core.Logger
import com.seldezo.crypto.Crypto
import com.seldezo.di.MainDispatcher
import com.seldezo.network.HttpClient
import com.seldezo.network.NoOpHttpClientListener
import com.seldezo.ui.linkinvitecoworkers.model.LinkInviteResult
import com.seldezo.util.ServerClock
import com.seldezo.util.StringUtils
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Asks the account's server for a link that invites co-workers into the network. The request is
 * signed like the other admin requests: the Signature header is the account's signature over the
 * hex form of the encrypted URL.
 */
class LinkInviteRepositoryImpl @Inject constructor(
    private val httpClientProvider: Provider<HttpClient>,
    private val accounts: Accounts,
    private val crypto: Crypto,
    @MainDispatcher private val mainDispatcher: CoroutineDispatcher,
    private val logger: Logger,
) : InviteCoworkersRepository {

    private val scope: CoroutineScope by lazy { CoroutineScope(mainDispatcher) }

    override fun observeState(): Flow<LinkInviteResult> {
        // One result per call; replay keeps it for a collector that subscribes after the emission.
        val result = MutableSharedFlow<LinkInviteResult>(replay = 1)
        val account = accounts.lastAccount
        val server = account.phone?.let { StringUtils.nullIfEmpty(it) }
        val keyPair = account.keyPair
        if (server == null || keyPair == null) {
            scope.launch { result.emit(LinkInviteResult.NoRequest) }
            return result
        }
        val url = "https://$server/api/getInviteLink?ts=${ServerClock.getLocalTime() / 1000}"
        val client = httpClientProvider.get()
        client.setAcceptErrorResponses(true)
        client.addHeader("Username", account.displayLabel)
        client.addHeader(
            "Signature",
            keyPair.privateKey.sign(StringUtils.toUtf8Bytes(crypto.bytesToHex(crypto.encryptBytes(StringUtils.toUtf8Bytes(url)))))
        )
        client.setListener(object : NoOpHttpClientListener() {
            override fun onResponse(sender: HttpClient?, response: Array<ByteArray?>?) {
                client.setListener(null)
                val json = StringUtils.decodeUtf8Chunks(response?.requireNoNulls())?.let { runCatching { JSONObject(it) }.getOrNull() }
                val link = json?.optString("link", "").orEmpty()
                val value = when {
                    json == null -> LinkInviteResult.UnknownError
                    json.optString("status", "") == "success" && link.isNotEmpty() -> LinkInviteResult.Success(link)
                    else -> when (json.optString("code", "")) {
                        "network_full" -> LinkInviteResult.NetworkFull
                        "only_trial_networks" -> LinkInviteResult.OnlyTrialNetworks
                        "only_network_owner" -> LinkInviteResult.OnlyNetworkOwner
                        "invite_code_creation_failure" -> LinkInviteResult.InviteCodeCreationFailure
                        else -> json.optString("message", "").let {
                            if (it.isEmpty()) LinkInviteResult.UnknownError else LinkInviteResult.Error(it)
                        }
                    }
                }
                scope.launch { result.emit(value) }
            }

            override fun onError(sender: HttpClient?, error: Int, message: String?, response: Array<ByteArray?>?) {
                client.setListener(null)
                logger.warn("(INVITE) Failed to get the invite link: $error $message")
                scope.launch { result.emit(LinkInviteResult.Error(message.orEmpty())) }
            }
        })
        client.startGet(url, null, true, true, null)
        return result
    }
}
