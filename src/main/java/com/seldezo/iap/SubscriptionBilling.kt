/*
 * Wraps the Play Billing client for subscriptions. restorePurchases builds the client once and
 * connects, setup completion triggers a product-details query, and a successful details response
 * fills the plan flows and then queries existing purchases. Purchase callbacks turn Play purchases
 * for catalog SKUs into IapPurchase records, keyed by a hex string derived from the purchase token
 * through Crypto, and publish them through StateFlows, SharedFlows and a version counter. Callers
 * pick a plan with addSubscription, removeSubscription or updateSubscription, which store flow
 * parameters, then call purchase to launch them. Reconnects and detail retries share one doubling
 * delay, and login separately checks an admin status URL with a signed HTTP request.
 */
package com.seldezo.iap

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingFlowParams.SubscriptionUpdateParams.ReplacementMode
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.seldezo.accounts.Accounts
import com.seldezo.core.Customization
import com.seldezo.core.Logger
import com.seldezo.crypto.Crypto
import com.seldezo.di.MainDispatcher
import com.seldezo.iap.helper.SkuCatalog
import com.seldezo.iap.model.PurchaseResult
import com.seldezo.network.HttpClient
import com.seldezo.network.NoOpHttpClientListener
import com.seldezo.util.StringUtils
import com.seldezo.util.UrlEncoder
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import org.json.JSONArray

/**
 * Handles interaction with the Google Play Billing Library, making it easier to
 * display products, launch the billing flow, and get information about the
 * user's purchases. It also notifies its caller of changes to billing data
 * such as subscription purchases.
 */
class SubscriptionBilling @Inject constructor(
    @ApplicationContext val context: Context,
    val logger: Logger,
    val crypto: Crypto,
    val accounts: Accounts,
    @MainDispatcher private val mainDispatcher: CoroutineDispatcher,
    private val httpClientProvider: Provider<HttpClient>,
) : IapClient, PurchasesUpdatedListener, PurchasesResponseListener,
    BillingClientStateListener, ProductDetailsResponseListener {

    /**
     * Bumped by one after setup, after purchase updates and after purchase queries, so observers
     * can tell that billing data changed.
     */
    override val version = MutableStateFlow(0L)
    /**
     * Holds only the CORE_SKU product, created without productDetailsParams, unlike the entries in
     * the plan maps below.
     */
    override val currentSubscription = MutableStateFlow<IapSubscription?>(null)
    /**
     * Holds only the PLUS_SKU product, also created without productDetailsParams.
     */
    override val lastSubscription = MutableStateFlow<IapSubscription?>(null)

    /**
     * Purchasable plans whose id lacks PLUS_PREFIX, keyed by product id and replaced whole on each
     * successful details response; findPlan looks here first.
     */
    override val activeSubscriptions = MutableStateFlow<HashMap<String, IapSubscription>>(hashMapOf())

    /**
     * Purchasable plans whose id contains PLUS_PREFIX (other than PLUS_SKU), keyed by product id;
     * findPlan falls back to this map.
     */
    override val pendingSubscriptions = MutableStateFlow<HashMap<String, IapSubscription>>(hashMapOf())

    /**
     * Gets each purchase seen for the first time in onPurchasesUpdated; it has no replay, so a
     * collector only receives purchases emitted after it subscribes.
     */
    private val _purchaseEvents = MutableSharedFlow<IapPurchase>()
    override val purchaseEvents: MutableSharedFlow<IapPurchase>
        get() = _purchaseEvents

    /**
     * Starts at INITIAL; login resets it there and then moves it to LOGGED_IN, LOGGED_OUT or
     * NETWORK_ERROR.
     */
    private val _loginStates = MutableStateFlow(IapClient.IapLoginState.INITIAL)
    override val loginStates: MutableStateFlow<IapClient.IapLoginState>
        get() = _loginStates

    /**
     * Set true only when onPurchasesUpdated sees a PURCHASED state; connect can only clear it.
     */
    override var isSubscriptionActive = false

    override val username: String?
        get() = accountId

    /**
     * Set to the hex identifier of the first entry in purchaseList, or null when that list is
     * empty.
     */
    override var token: String? = null // Unique identifier of the chosen purchase.

    override val lastError: String?
        get() = error

    /**
     * Created once in restorePurchases; until then, calls made through ?. on it are skipped.
     */
    private var billingClient: BillingClient? = null // Instance of the Google Play Billing Client.
    /**
     * Stored by addSubscription, removeSubscription or updateSubscription and consumed by
     * purchase; stays null until one of them builds it.
     */
    private var billingParams: BillingFlowParams? = null
    /**
     * Never reset, so restorePurchases builds the client only once.
     */
    private var started = false // Indicates if billing has been started.
    /**
     * Lets isReadyToPurchase tell an empty purchase list that was checked apart from one that was
     * never queried.
     */
    private var purchasesQueried = false // Indicates if the app checked the user's current purchases.

    private var accountId: String? = null
    /**
     * Written only through setUserToken and read back through lastError.
     */
    private var error: String? = null

    /**
     * Billing callbacks launch their work here, on the injected main dispatcher.
     */
    private val scope = CoroutineScope(mainDispatcher)

    /**
     * Seconds to wait before the next reconnect or details retry; shared by both schedulers and
     * reset to MIN_RETRY_DELAY after a successful details response.
     */
    private var retryDelaySeconds = MIN_RETRY_DELAY

    /**
     * Rebuilt from scratch by each purchase query and updated in place by purchase updates;
     * findPurchase, token and the plan-switch methods read it.
     */
    private val purchaseList = arrayListOf<IapPurchase>() // Current user purchases.

    /**
     * Sends one SUBS product entry per id in the core and plus catalog lists in a single async
     * query; the answer arrives in onProductDetailsResponse.
     */
    private fun queryProductDetails() {
        logger.info("(IAP) Querying product details")

        // Add all the known products.
        val skus = listOf(
            SkuCatalog.coreSkus(),
            SkuCatalog.plusSkus(),
        ).flatten()
        // The capacity of 10 is only a size hint; the list grows if the catalogs hold more ids.
        val products = ArrayList<QueryProductDetailsParams.Product>(10)
        skus.forEach {
            val product = QueryProductDetailsParams.Product.newBuilder()
                .setProductId(it)
                .setProductType(BillingClient.ProductType.SUBS)
                .build()
            products.add(product)
        }
        val params = QueryProductDetailsParams.newBuilder()
        params.setProductList(products)

        // Request details via this class.
        billingClient?.queryProductDetailsAsync(params.build(), this)
    }

    override fun queryProducts() = queryProductDetails()

    /**
     * The answer, including failures, comes back through onQueryPurchasesResponse.
     */
    private fun queryPurchases() {
        logger.info("(IAP) Querying purchases")

        // Request purchases via this class.
        val params = QueryPurchasesParams.newBuilder()
            .setProductType(BillingClient.ProductType.SUBS)
            .build()
        billingClient?.queryPurchasesAsync(params, this)
    }

    /**
     * Waits the current delay, then doubles it and queries details again. Starting from 10 s the
     * waits run 10, 20, 40, 80, 160, 320, then 640 s, staying at 640 because doubling stops once
     * the delay reaches 600 or more.
     */
    private fun scheduleProductDetailsRetry() {
        scope.launch {
            if (retryDelaySeconds < MIN_RETRY_DELAY) {
                retryDelaySeconds = MIN_RETRY_DELAY
            }
            logger.warn("(IAP) Waiting to request product details for $retryDelaySeconds s")
            delay(retryDelaySeconds * (1_000L))
            // The cap is checked before doubling, so the last step can overshoot MAX_RETRY_DELAY,
            // as 320 becomes 640.
            if (retryDelaySeconds < MAX_RETRY_DELAY) {
                retryDelaySeconds *= 2
            }
            queryProductDetails()
        }
    }

    /**
     * Uses the same backoff as scheduleProductDetailsRetry but ends in startConnection; because
     * both step one shared delay, a failure of either kind lengthens the next wait of the other.
     */
    private fun scheduleReconnect() {
        scope.launch {
            if (retryDelaySeconds < MIN_RETRY_DELAY) {
                retryDelaySeconds = MIN_RETRY_DELAY
            }
            logger.warn("(IAP) Waiting to reconnect to billing for $retryDelaySeconds s")
            delay(retryDelaySeconds * (1_000L))
            if (retryDelaySeconds < MAX_RETRY_DELAY) {
                retryDelaySeconds *= 2
            }
            startConnection()
        }
    }

    /**
     * Connects only when a client exists and is not ready, connecting or connected, so repeated
     * reconnect attempts don't stack; the outcome arrives in onBillingSetupFinished or
     * onBillingServiceDisconnected.
     */
    private fun startConnection() {
        val client = billingClient
        if ((client == null) || client.isReady) {
            return
        }
        if ((client.connectionState == BillingClient.ConnectionState.CONNECTING) ||
            (client.connectionState == BillingClient.ConnectionState.CONNECTED)
        ) {
            return
        }
        // An IllegalStateException is logged and swallowed, and no retry is scheduled from here.
        try {
            billingClient?.startConnection(this)
        } catch (e: IllegalStateException) {
            logger.logError("(IAP) Unable to start billing connection", e)
            return
        }
    }

    private fun incrementVersion() {
        version.value = version.value +1
    }

    /**
     * Builds the client with this object as purchase listener and pending purchases enabled, then
     * connects; later calls return at once because started stays true.
     */
    override fun restorePurchases() {
        scope.launch {
            if (started) {
                return@launch
            }
            started = true

            billingClient = BillingClient.newBuilder(context)
                .setListener(this@SubscriptionBilling)
                .enablePendingPurchases()
                .build()

            // Connect.
            startConnection()
        }
    }

    /**
     * Retries the connection after the shared backoff delay.
     */
    override fun onBillingServiceDisconnected() {
        // Try to restart the billing connection.
        logger.warn("(IAP) Billing disconnected")
        scheduleReconnect()
    }

    // Invoked by the Google Play Billing Client when it is ready to be used.
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        logger.info("(IAP) Billing setup is done")
        // Starts the chain: product details first, then, after a successful details response, the
        // purchase query.
        scope.launch {
            incrementVersion()
            queryProductDetails()
        }
    }

    override fun onProductDetailsResponse(
        billingResult: BillingResult,
        productDetailsList: MutableList<ProductDetails>,
    ) {
        val responseCode = billingResult.responseCode
        scope.launch {
            // A disconnected service needs a new connection; any other error just repeats the
            // details query after the backoff.
            if (responseCode != BillingResponseCode.OK) {
                logger.warn("(IAP) Failed to receive product details ($responseCode; ${billingResult.debugMessage})")
                if (responseCode == BillingResponseCode.SERVICE_DISCONNECTED) {
                    scheduleReconnect()
                } else {
                    scheduleProductDetailsRetry()
                }
                return@launch
            }

            // A good answer resets the backoff, so a later failure starts waiting at 10 s again.
            retryDelaySeconds = MIN_RETRY_DELAY

            // Find the plans.
            val tmpProducts = hashMapOf<String, IapSubscription>()
            val tmpProductsPlus = hashMapOf<String, IapSubscription>()
            for (productDetails in productDetailsList) {
                // Products without subscription offers are skipped; the first offer and its first
                // pricing phase supply the price, with empty text when no phase exists.
                val offerDetails = productDetails.subscriptionOfferDetails ?: continue
                val defaultOfferDetails = offerDetails.first()
                val formattedPrice = defaultOfferDetails.pricingPhases.pricingPhaseList.firstOrNull()?.formattedPrice ?: ""
                val currency = defaultOfferDetails.pricingPhases.pricingPhaseList.firstOrNull()?.priceCurrencyCode ?: ""
                val productId = productDetails.productId
                val title = productDetails.name
                val summary = productDetails.description
                // Sorting is by substring and ignores case: "Premium_PLUS_year" goes to the plus
                // map and "core_2" to the active map, while exactly PLUS_SKU or CORE_SKU only set
                // lastSubscription or currentSubscription.
                if (productId.contains(PLUS_PREFIX, ignoreCase = true)) {
                    if (productDetails.productId == PLUS_SKU) {
                        lastSubscription.value = IapSubscription(
                            title = title,
                            sku = productId,
                            summary = summary,
                            priceText = formattedPrice,
                            currency = currency,
                        )
                    } else {
                        // Binds the first offer's token, so launching this plan buys that offer.
                        val productDetailsParams =
                            BillingFlowParams.ProductDetailsParams.newBuilder()
                                .setProductDetails(productDetails)
                                .setOfferToken(defaultOfferDetails.offerToken)
                                .build()
                        val item = IapSubscription(
                            title = title,
                            sku = productId,
                            summary = summary,
                            priceText = formattedPrice,
                            currency = currency,
                            productDetailsParams = productDetailsParams,
                        )
                        tmpProductsPlus[productId] = item
                    }
                } else {
                    if (productDetails.productId == CORE_SKU) {
                        currentSubscription.value = IapSubscription(
                            title = title,
                            sku = productId,
                            summary = summary,
                            priceText = formattedPrice,
                            currency = currency,
                        )
                    } else {
                        val productDetailsParams =
                            BillingFlowParams.ProductDetailsParams.newBuilder()
                                .setProductDetails(productDetails)
                                .setOfferToken(defaultOfferDetails.offerToken)
                                .build()
                        val item = IapSubscription(
                            title = title,
                            sku = productId,
                            summary = summary,
                            priceText = formattedPrice,
                            currency = currency,
                            productDetailsParams = productDetailsParams,
                        )
                        tmpProducts[productId] = item
                    }
                }
            }
            // When no purchasable plan is found, the flows keep their previous maps and purchases
            // are not queried.
            if (tmpProductsPlus.isEmpty() && tmpProducts.isEmpty()) {
                logger.warn("(IAP) Failed to find a subscription plan")
                return@launch
            }
            // Both maps are replaced whole before purchases are queried, so findPlan can match the
            // purchases to these plans.
            this@SubscriptionBilling.pendingSubscriptions.emit(tmpProductsPlus)
            this@SubscriptionBilling.activeSubscriptions.value = tmpProducts
            queryPurchases()
        }
    }

    /**
     * Handles the results of launched purchase flows as well as purchase changes the library
     * reports.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, updatedPurchases: MutableList<Purchase>?) {
        val responseCode = billingResult.responseCode
        scope.launch {
            when (responseCode) {
                BillingResponseCode.OK -> {
                    // An OK result with no purchase list only bumps version.
                    if (updatedPurchases == null) {
                        incrementVersion()
                        return@launch
                    }
                    val skus = listOf(
                        SkuCatalog.coreSkus(),
                        SkuCatalog.plusSkus(),
                    ).flatten()
                    // Only catalog products are handled; each catalog id of a purchase yields its
                    // own IapPurchase, so a purchase with two catalog ids adds two entries.
                    updatedPurchases.forEach { purchase ->
                        purchase.products.filter { sku -> skus.contains(sku) }.forEach { sku ->
                            val plan = findPlan(sku)
                            // Publishes the plan for this sku on subscription, or null when
                            // neither plan map has it.
                            planFlow.emit(plan)
                            val purchaseTokenHash = hashPurchaseToken(purchase)
                            val iapPurchase = IapPurchase(
                                productName = sku,
                                purchaseToken = purchase.purchaseToken,
                                purchaseTokenHash = purchaseTokenHash,
                                state = purchase.purchaseState,
                                isAcknowledged = purchase.isAcknowledged,
                            )
                            // Matching uses IapPurchase.equals, so whether a change replaces an
                            // entry or adds a new one depends on how that type compares.
                            val index = purchaseList.indexOf(iapPurchase)
                            if (index < 0) {
                                logger.info("(IAP) Purchase $purchaseTokenHash succeeded")
                                purchaseList.add(iapPurchase)
                                if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                                    isSubscriptionActive = true
                                }
                                // Launched separately, so waiting for events collectors doesn't
                                // hold up the purchaseEvents emission.
                                scope.launch { _purchaseResults.emit(PurchaseResult.Success) }
                                _purchaseEvents.emit(iapPurchase)
                            } else {
                                logger.info("(IAP) Purchase $purchaseTokenHash changed")
                                purchaseList[index] = iapPurchase
                                if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                                    isSubscriptionActive = true
                                }
                            }
                            // Points at the first stored purchase, which may differ from the one
                            // just handled.
                            token = purchaseList.firstOrNull()?.purchaseTokenHash
                        }
                    }
                    incrementVersion()
                }
                // Cancellation emits UserCancelled and leaves purchaseList and version untouched.
                BillingResponseCode.USER_CANCELED -> {
                    scope.launch { _purchaseResults.emit(PurchaseResult.UserCancelled) }
                    logger.info("(IAP) Purchase was cancelled by the user")
                }
                else -> {
                    // Any other code reports Failure with that code; only SERVICE_DISCONNECTED
                    // also schedules a reconnect.
                    logger.warn("(IAP) Purchase failed (${billingResult.responseCode}; ${billingResult.debugMessage})")
                    scope.launch { _purchaseResults.emit(PurchaseResult.Failure(billingResult.responseCode)) }
                    if (responseCode == BillingResponseCode.SERVICE_DISCONNECTED) {
                        scheduleReconnect()
                    }
                }
            }
        }
    }

    /**
     * Rebuilds purchaseList from the catalog purchases Play reports.
     */
    override fun onQueryPurchasesResponse(billingResult: BillingResult, existingPurchases: MutableList<Purchase>) {
        val responseCode = billingResult.responseCode
        scope.launch {
            if (responseCode != BillingResponseCode.OK) {
                logger.warn("(IAP) Purchase list request failed (${billingResult.responseCode}; ${billingResult.debugMessage})")
                if (responseCode == BillingResponseCode.SERVICE_DISCONNECTED) {
                    scheduleReconnect()
                }
                return@launch
            }
            // Cleared before the emptiness check, so an OK answer with no purchases leaves
            // purchaseList empty.
            purchaseList.clear()
            if (existingPurchases.isEmpty()) {
                logger.info("(IAP) No purchases were found")
                return@launch
            }
            val skus = listOf(
                SkuCatalog.coreSkus(),
                SkuCatalog.plusSkus(),
            ).flatten()
            // Unlike onPurchasesUpdated, no events are emitted and isSubscriptionActive is not
            // changed; each catalog sku is simply appended.
            existingPurchases.forEach { purchase ->
                purchase.products.filter { sku -> skus.contains(sku) }.forEach { sku ->
                    val plan = findPlan(sku)
                    planFlow.emit(plan)
                    val purchaseTokenHash = hashPurchaseToken(purchase)
                    logger.info("(IAP) Found a purchase $purchaseTokenHash")
                    val iapPurchase = IapPurchase(
                        productName = sku,
                        purchaseToken = purchase.purchaseToken,
                        purchaseTokenHash = purchaseTokenHash,
                        state = purchase.purchaseState,
                        isAcknowledged = purchase.isAcknowledged,
                    )
                    purchaseList.add(iapPurchase)
                }
            }
        }
        token = purchaseList.firstOrNull()?.purchaseTokenHash
        purchasesQueried = true
        incrementVersion()
    }

    /**
     * Whatever is stored here is what username returns.
     */
    override fun setNetworkName(name: String?) {
        accountId = name
    }

    override fun setUserToken(token: String?) {
        error = token
    }

    /**
     * Finds the stored purchase by its hex identifier and, if the checks pass, sends its raw Play
     * token for acknowledgement; the result is only logged.
     */
    override fun acknowledgePurchase(purchaseTokenHash: String) {
        scope.launch {
            val purchase = findPurchase(purchaseTokenHash)
            if (purchase == null) {
                logger.warn("(IAP) Failed to acknowledge a purchase (can't find $purchaseTokenHash)")
                return@launch
            }
            // Only PURCHASED entries pass; pending ones are rejected.
            if (purchase.state != Purchase.PurchaseState.PURCHASED) {
                logger.warn("(IAP) Failed to acknowledge a purchase (incorrect purchase state ${purchase.state})")
                return@launch
            }
            if (purchase.isAcknowledged.not()) {
                logger.warn("(IAP) Failed to acknowledge a purchase (already acknowledged)")
                return@launch
            }
            // Acknowledge the purchase.
            val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchase.purchaseToken)
                .build()
            billingClient?.acknowledgePurchase(
                acknowledgePurchaseParams,
                AcknowledgePurchaseResponseListener { billingResult ->
                    val responseCode = billingResult.responseCode
                    if (responseCode != BillingResponseCode.OK) {
                        logger.warn("(IAP) Failed to acknowledge a purchase ($responseCode; ${billingResult.debugMessage})")
                        return@AcknowledgePurchaseResponseListener
                    }
                    logger.info("(IAP) Successfully acknowledged a purchase")
                },
            )
        }
    }

    // True when purchases were checked, none exist and billing is ready.
    override fun isReadyToPurchase(): Boolean {
        return purchasesQueried && purchaseList.isEmpty() && billingClient?.isReady == true
    }

    /**
     * Compares ignoring case, so upper- or lower-case hex finds the same purchase; returns the
     * first match or null.
     */
    override fun findPurchase(purchaseTokenHash: String): IapPurchase? {
        val purchase = purchaseList.firstOrNull {
            it.purchaseTokenHash.equals(purchaseTokenHash, ignoreCase = true)
        }
        return purchase
    }

    /**
     * Active plans take priority when an id is in both maps.
     */
    private fun findPlan(productId: String): IapSubscription? {
        return activeSubscriptions.value[productId] ?: pendingSubscriptions.value[productId]
    }

    private val planFlow = MutableStateFlow<IapSubscription?>(null)
    override val subscription: StateFlow<IapSubscription?>
        get() = planFlow

    /**
     * Produces the identifier used for a purchase throughout this class: the token's UTF-8 bytes
     * run through crypto.encryptBytes and written as hex. The raw token stays in IapPurchase for
     * Play calls.
     */
    private fun hashPurchaseToken(purchase: Purchase) : String {
        val source = purchase.purchaseToken.toByteArray(Charsets.UTF_8)
        val bytes = crypto.encryptBytes(source)
        return crypto.bytesToHex(bytes)
    }

    /**
     * Prepares a plain new purchase of the plan; a plan without productDetailsParams leaves
     * billingParams as it was. Nothing launches until purchase is called.
     */
    override fun addSubscription(iapSubscription: IapSubscription) {
        // Build the purchase parameters.
        val params = iapSubscription.productDetailsParams ?: return
        val productDetailsParamsList = arrayListOf(params)
        billingParams =
            BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailsParamsList)
                .build()
    }

    /**
     * Prepares a switch from the last stored purchase to the given plan with WITHOUT_PRORATION
     * replacement; with no stored purchases, billingParams is left unchanged.
     */
    override fun removeSubscription(iapSubscription: IapSubscription) {
        val params = iapSubscription.productDetailsParams ?: return
        val productDetailsParamsList = arrayListOf(params)

        if(purchaseList.isNotEmpty()) {
            val subscriptionUpdateParams = BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                .setSubscriptionReplacementMode(ReplacementMode.WITHOUT_PRORATION)
                .setOldPurchaseToken(purchaseList.last().purchaseToken)
                .build()

            // Build the purchase parameters.
            billingParams =
                BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(productDetailsParamsList)
                    .setSubscriptionUpdateParams(subscriptionUpdateParams)
                    .build()
        }
    }

    /**
     * Prepares a switch from the last stored purchase to the given plan with DEFERRED replacement;
     * with no stored purchases, billingParams is left unchanged.
     */
    override fun updateSubscription(iapSubscription: IapSubscription) {
        val params = iapSubscription.productDetailsParams ?: return
        val productDetailsParamsList = arrayListOf(params)

        if(purchaseList.isNotEmpty()) {
            val subscriptionUpdateParams = BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                .setSubscriptionReplacementMode(ReplacementMode.DEFERRED)
                .setOldPurchaseToken(purchaseList.last().purchaseToken)
                .build()

            // Build the purchase parameters.
            billingParams =
                BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(productDetailsParamsList)
                    .setSubscriptionUpdateParams(subscriptionUpdateParams)
                    .build()
        }
    }

    /**
     * Can only turn isSubscriptionActive off: it stays true only when it was already true and the
     * last account's contact list allows purchase.
     */
    override fun connect() {
        isSubscriptionActive = isSubscriptionActive && accounts.lastAccount.contactList.allowsPurchase()
    }

    /**
     * Returns true only when the client is ready, parameters exist and launchBillingFlow answers
     * OK; the outcome of the flow arrives later in onPurchasesUpdated. The returns inside let exit
     * purchase directly.
     */
    override fun purchase(activity: Activity): Boolean {
        return billingClient?.let { client ->
            if (!client.isReady) {
                logger.warn("(IAP) Failed to launch purchase flow (billing is not ready)")
                return false
            }
            val params = billingParams
            if (params != null) {
                val result = client.launchBillingFlow(activity, params)
                if (result.responseCode == BillingResponseCode.OK) {
                    logger.info("(IAP) Launched the purchase flow")
                    return true
                }
                logger.warn("(IAP) Failed to launch the purchase flow  (${result.responseCode}; ${result.debugMessage})")
                return false
            } else {
                logger.warn("(IAP) Failed to launch the purchase flow (billing info is not available)")
                return false
            }

        } ?: run {
            logger.warn("(IAP) Failed to launch the purchase flow (billing is not started)")
            false
        }
    }

    /**
     * Opens the Play subscriptions page for the purchase's sku and this app's package, both
     * URL-encoded into SUBSCRIPTIONS_URL; any Throwable from startActivity gives false.
     */
    override fun launchPurchaseFlow(activity: Activity, purchaseTokenHash: String): Boolean {
        val purchase = findPurchase(purchaseTokenHash)
        if (purchase == null) {
            logger.warn("(IAP) Failed to launch cancellation flow (can't find $purchaseTokenHash)")
            return false
        }
        val encodedSubId = UrlEncoder.encode(purchase.productName)
        val encodedPackage = UrlEncoder.encode(context.packageName)
        val url = String.format(SUBSCRIPTIONS_URL, encodedSubId, encodedPackage)
        val uri = Uri.parse(url)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        try {
            activity.startActivity(intent)
            // Set only after startActivity succeeds.
            selectedPurchaseFlow.value = purchase
        } catch (e: Throwable) {
            logger.logError("(IAP) Failed to launch cancellation flow", e)
            return false
        }
        return true
    }

    /**
     * Holds the purchase whose subscriptions page was opened last.
     */
    override val selectedPurchaseFlow = MutableStateFlow<IapPurchase?>(null)

    /**
     * Carries Success, UserCancelled or Failure from onPurchasesUpdated; without replay, late
     * collectors miss earlier results.
     */
    private val _purchaseResults = MutableSharedFlow<PurchaseResult>()
    override val events: Flow<PurchaseResult> = _purchaseResults

    /**
     * Asks the admin status URL whether the given username is logged in and reports the answer
     * through loginStates.
     */
    override fun login(
        customization: Customization,
        username: String,
    ) {
        // Without a URL, it returns before touching the login state.
        val uri = customization.adminLoginStatusUrl() ?: return
        val aClient = httpClientProvider.get()
        loginStates.value = IapClient.IapLoginState.INITIAL

        val listener = object: NoOpHttpClientListener() {
            override fun onResponse(
                httpClient: HttpClient?,
                sessionUri: Array<ByteArray?>?
            ) {
                // Detaches the listener once a response arrives, so this client stops calling back
                // into it.
                aClient.setListener(null)

                try {
                    val body = StringUtils.decodeUtf8Chunks(sessionUri)

                    val array = JSONArray(body)
                    // Any non-empty JSON array means logged in: "[{}]" gives LOGGED_IN and "[]"
                    // gives LOGGED_OUT, while a body that isn't a JSON array gives NETWORK_ERROR.
                    val _username = if(array.length() > 0) {
                        IapClient.IapLoginState.LOGGED_IN
                    } else {
                        IapClient.IapLoginState.LOGGED_OUT
                    }
                    loginStates.value = _username

                } catch (e: Throwable) {
                    loginStates.value = IapClient.IapLoginState.NETWORK_ERROR
                }
            }

            override fun onError(
                httpClient: HttpClient?,
                error: Int,
                reason: String?,
                body: Array<ByteArray?>?
            ) {
                loginStates.value = IapClient.IapLoginState.NETWORK_ERROR
            }
        }

        // The signature covers the hex string of the encrypted URL, not the URL itself; the
        // request goes to the plain URL with Username and Signature headers.
        val uriBytes = StringUtils.toUtf8Bytes(uri)
        val encryptedBytes = crypto.encryptBytes(uriBytes)
        val encryptedUri = crypto.bytesToHex(encryptedBytes)
        val rsaKeyPair = accounts.lastAccount.keyPair

        // Without a key pair, nothing is sent and the state becomes NETWORK_ERROR.
        if(rsaKeyPair == null) {
            logger.warn("(IAP) Unable to check admin login status (null rsa key pair)")
            loginStates.value = IapClient.IapLoginState.NETWORK_ERROR
            return
        }
        val signature = rsaKeyPair.privateKey.sign(StringUtils.toUtf8Bytes(encryptedUri))

        aClient.addHeader("Username", username)
        aClient.addHeader("Signature", signature)
        aClient.setListener(listener)

        // Headers and the listener are set before startGet, so the response reaches the listener.
        aClient.startGet(uri, null, true, true, null)
    }



    companion object {
        /**
         * Matched anywhere in a product id, ignoring case, not only at the start.
         */
        private const val PLUS_PREFIX = "plus_"

        /**
         * These two products fill currentSubscription and lastSubscription and are never put in
         * the purchasable maps.
         */
        private const val CORE_SKU = "core_1"
        private const val PLUS_SKU = "plus_1"

        // Template URL for the Google Play subscriptions page.
        private const val SUBSCRIPTIONS_URL =
            "https://play.google.com/store/account/subscriptions?sku=%s&package=%s"

        /**
         * Backoff bounds in seconds, 10 s to 600 s; the schedulers multiply the delay by 1000 to
         * get milliseconds.
         */
        private const val MIN_RETRY_DELAY = 10L
        private const val MAX_RETRY_DELAY = 10L * 60L
    }
}
