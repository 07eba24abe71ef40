package com.seldezo.iap

import com.android.billingclient.api.BillingFlowParams

/**
 * Represents a single IAP subscription.
 *
 * @param productName the user-facing name of the product
 * @param productId store agnostic ID of the product
 * @param productDescription user friendly description of the subscription
 * @param formattedPrice the product price including the currency symbol and price
 * @param currency the currency in use
 * @param productDetailsParams the billing flow params instance for the product
 */
data class IapSubscription(
    val productName: String,
    val productId: String,
    val productDescription: String,
    val formattedPrice: String,
    val currency: String,
    val productDetailsParams: BillingFlowParams.ProductDetailsParams? = null
)
