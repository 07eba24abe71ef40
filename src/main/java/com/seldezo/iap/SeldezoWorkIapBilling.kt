/*
 * Reports each purchase emitted by the in-app purchase client to an endpoint taken from the last
 * account's customization. On success it acknowledges the purchase; on failure it reopens the
 * purchase flow. refresh starts collectors on a main-dispatcher scope: PurchaseCollector hands
 * non-null purchases to setupIapBilling, and CancelCollector only logs. setupIapBilling builds a
 * JSON payload, signs it with the account key pair and posts it through a fresh HttpClient. That
 * client's BillingSetupListener handles the asynchronous result. The observing flag is the only
 * state kept between refresh calls.
 */
package com.seldezo.iap

import com.seldezo.accounts.Accounts
import com.seldezo.analytics.AnalyticsController
import com.seldezo.analytics.FlaggedAnalyticsEvent
import com.seldezo.core.Logger
import com.seldezo.core.UiManager
import com.seldezo.crypto.Crypto
import com.seldezo.di.MainDispatcher
import com.seldezo.localization.LanguageManager
import com.seldezo.network.HttpClient
import com.seldezo.network.NoOpHttpClientListener
import com.seldezo.util.ServerClock
import com.seldezo.util.StringUtils
import dagger.Lazy
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import org.json.JSONObject

class SeldezoWorkIapBilling @Inject constructor(
    private val iap: Lazy<IapClient>,
    @MainDispatcher private val mainDispatcher: CoroutineDispatcher,
    private val accounts: Accounts,
    private val logger: Logger,
    private val crypto: Crypto,
    private val uiManager: UiManager,
    private val languageManager: LanguageManager,
    private val httpClientProvider: Provider<HttpClient>,
    private val analytics: AnalyticsController
) : IapSeldezoWorkClient {
    /**
     * All coroutines launched here, and so every read and write of observing, run on the main
     * dispatcher.
     */
    private val scope = CoroutineScope(mainDispatcher)
    /**
     * Set once the purchase collector starts and never reset, since collect keeps suspending while
     * the flow runs.
     */
    private var observing = false

    override fun refresh() {
        scope.launch {
            // Keeps repeated refresh calls from starting a second purchase collector.
            if (observing) {
                return@launch
            }
            observing = true

            iap.get().purchaseEvents.collect(PurchaseCollector(this@SeldezoWorkIapBilling))
        }
        scope.launch {
            iap.get().selectedPurchaseFlow.collect(CancelCollector(this@SeldezoWorkIapBilling))
        }
    }

    /**
     * Needs both the endpoint and the key pair. If either is null, the purchase is only logged,
     * and nothing is sent or acknowledged.
     */
    private fun setupIapBilling(purchase: IapPurchase) {
        val account = accounts.lastAccount
        val googleEndpoint = account.customization.settingsJson
        if (googleEndpoint == null) {
            logger.warn("$LOG_PREFIX Failed to setup iap billing for ${accounts.lastAccount.phone} (no endpoint)")

            return
        }
        val keyPair = account.keyPair
        if (keyPair == null) {
            logger.warn("$LOG_PREFIX Failed to setup iap billing for ${accounts.lastAccount.phone} (null rsa key pair)")

            return
        }

        logger.info("$LOG_PREFIX Setting iap billing for ${accounts.lastAccount.phone} using $googleEndpoint")

        val payload = JSONObject().apply {
            put("username", accounts.lastAccount.displayLabel)
            put("platform", "android")
            put("productId", purchase.productName)
            put("token", purchase.purchaseToken)
            // Server clock time is in milliseconds, so integer division gives whole seconds; for
            // example, 12_345 ms becomes 12.
            put("ts", ServerClock.getLocalTime() / 1000)
            iap.get()?.let { client ->
                if (!client.username.isNullOrBlank()) {
                    analytics.trackEvent(FlaggedAnalyticsEvent("subscription_changed")
                        .withProperty("previous_sku", client.username)
                        .withProperty("new_sku", client.lastError))
                }
                // Currency and local price are added only when the client holds a current
                // subscription; otherwise the payload goes without them.
                client.currentSubscription.value?.let { activeSubscription ->
                    put("currency", activeSubscription.currency)
                    put("price_local_currency", activeSubscription.priceText)
                }
            }
        }

        // The UTF-8 bytes of the JSON text are both the posted body and the input to encryption.
        val payloadBytes = StringUtils.toUtf8Bytes(payload.toString())
        val encryptedPayload = crypto.encryptBytes(payloadBytes)
        // The request body is sent as is; the signature is made with the account's private key
        val signature = keyPair.privateKey.sign(StringUtils.toUtf8Bytes(crypto.bytesToHex(encryptedPayload)))
        // A fresh client comes from the provider on each call, so each purchase gets its own
        // listener; postBytes runs asynchronously and reports to it.
        with(httpClientProvider.get()) {
            // The listener is attached before posting, so the asynchronous reply always has a
            // handler. It carries the purchase for acknowledgement or retry.
            setListener(BillingSetupListener(this, this@SeldezoWorkIapBilling, purchase))
            addHeader("Username", account.displayLabel)
            addHeader("Signature", signature)
            postBytes(googleEndpoint, payloadBytes, "application/json", null, true, true, null, false)
        }
    }

    /**
     * Drops null emissions, so only real purchases reach setupIapBilling.
     */
    private class PurchaseCollector(
        private val owner: SeldezoWorkIapBilling
    ) : FlowCollector<IapPurchase?> {
        override suspend fun emit(value: IapPurchase?) {
            value ?: return
            owner.setupIapBilling(value)
        }
    }

    /**
     * Only logs; a selected purchase here triggers no network call.
     */
    private class CancelCollector(
        private val owner: SeldezoWorkIapBilling
    ) : FlowCollector<IapPurchase?> {
        override suspend fun emit(value: IapPurchase?) {
            value ?: return

            owner.logger.info("$LOG_PREFIX IAP billing cancellation requested for ${owner.accounts.lastAccount.phone}")
        }
    }

    /**
     * Handles the outcome of one setup request. Both paths first detach the listener from its
     * client, so the client keeps no reference to it.
     */
    private class BillingSetupListener(
        private val client: HttpClient,
        private val owner: SeldezoWorkIapBilling,
        private val purchase: IapPurchase
    ) : NoOpHttpClientListener() {
        override fun onResponse(sender: HttpClient?, response: Array<ByteArray?>?) {
            client.setListener(null)
            owner.logger.info("$LOG_PREFIX Successfully setup iap billing for ${owner.accounts.lastAccount.phone}")
            // Acknowledgement happens only after the server has accepted the setup request.
            owner.iap.get().acknowledgePurchase(purchase.purchaseTokenHash)
        }

        override fun onError(sender: HttpClient?, error: Int, message: String?, response: Array<ByteArray?>?) {
            client.setListener(null)
            owner.logger.warn("$LOG_PREFIX Failed to setup iap billing for ${owner.accounts.lastAccount.phone} ($message)")
            owner.uiManager.showToast(owner.languageManager.getString("iap_billing_error_toast"))
            // The purchase flow reopens for the same token hash only when a main activity exists;
            // otherwise the user sees just the toast.
            owner.uiManager.mainActivity?.let {
                owner.iap.get().launchPurchaseFlow(it, purchase.purchaseTokenHash)
            }
        }
    }

    companion object {
        private const val LOG_PREFIX = "(ZW)"
    }
}
