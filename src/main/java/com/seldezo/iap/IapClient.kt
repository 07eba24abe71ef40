package com.seldezo.iap

import android.app.Activity
import com.seldezo.core.Customization
import com.seldezo.iap.model.PurchaseResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Contract for the in-app purchase client, including login state, product subscriptions, purchases
 * and the billing purchase flow.
 */
interface IapClient {

    enum class IapLoginState {
        INITIAL,
        LOGGED_IN,
        LOGGED_OUT,
        NETWORK_ERROR
    }

    val loginStates: Flow<IapLoginState>

    /**
     * Bumped whenever billing data changes, so observers can tell that it changed.
     */
    val version: StateFlow<Long>

    /**
     * Changing the map in place does not make the StateFlow emit. A new map must be assigned for
     * collectors to see the change.
     */
    val activeSubscriptions: MutableStateFlow<HashMap<String, IapSubscription>>

    /**
     * The same rule applies as for activeSubscriptions. Assign a new map to emit.
     */
    val pendingSubscriptions: MutableStateFlow<HashMap<String, IapSubscription>>

    val lastSubscription: StateFlow<IapSubscription?>

    val currentSubscription: StateFlow<IapSubscription?>

    val subscription: StateFlow<IapSubscription?>

    val selectedPurchaseFlow: StateFlow<IapPurchase?>

    val isSubscriptionActive: Boolean

    val username: String?

    val token: String?

    val lastError: String?

    val events: Flow<PurchaseResult>

    // --- Events
    val purchaseEvents: SharedFlow<IapPurchase?>

    /**
     * Adds an IapSubscription.
     *
     * @param iapSubscription The IapSubscription to add.
     */
    fun addSubscription(iapSubscription: IapSubscription)

    /**
     * Removes an IapSubscription.
     *
     * @param iapSubscription The IapSubscription to remove.
     */
    fun removeSubscription(iapSubscription: IapSubscription)

    /**
     * Updates an IapSubscription.
     *
     * @param iapSubscription The IapSubscription to update.
     */
    fun updateSubscription(iapSubscription: IapSubscription)

    /**
     * Starts a purchase flow.
     *
     * @param activity The activity to start the purchase flow from.
     */
    fun purchase(activity: Activity): Boolean

    fun setNetworkName(name: String?)

    fun setUserToken(token: String?)

    /**
     * @param customization The customization to use.
     * @param username The username to use.
     */
    fun login(customization: Customization, username: String)

    fun restorePurchases()

    fun queryProducts()

    fun connect()

    fun isReadyToPurchase(): Boolean

    /**
     * Purchases are identified here by the token hash, not the raw purchase token.
     */
    fun launchPurchaseFlow(activity: Activity, purchaseTokenHash: String): Boolean

    fun acknowledgePurchase(purchaseTokenHash: String)

    fun findPurchase(purchaseTokenHash: String): IapPurchase?

}
