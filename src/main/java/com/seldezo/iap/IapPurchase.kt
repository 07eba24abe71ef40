package com.seldezo.iap

import com.android.billingclient.api.Purchase

/**
 * A processed purchase.
 *
 * @property productName The name of the product.
 * @property purchaseToken The token of the purchase.
 * @property purchaseTokenHash The hash of the purchase token.
 * @property state The state of the purchase.
 * @property isAcknowledged Whether the purchase has been acknowledged.
 */
class IapPurchase(
    val productName: String,
    val purchaseToken: String,
    val purchaseTokenHash: String,
    val state: Int,
    val isAcknowledged: Boolean
) {

    /**
     * Equality is checked against a billing Purchase, comparing its token to purchaseTokenHash
     * while ignoring case.
     */
    override fun equals(other: Any?): Boolean =
        (other as? Purchase)?.purchaseToken?.compareTo(purchaseTokenHash, true) == 0

    override fun hashCode(): Int = purchaseTokenHash.hashCode()

    /**
     * Printing a purchase shows only the hash, never purchaseToken.
     */
    override fun toString(): String = purchaseTokenHash

}
