package com.seldezo.iap

import com.android.billingclient.api.BillingFlowParams

/**
 * Represents a single IAP subscription.
 *
 * @param title the user-facing name of the product
 * @param sku store agnostic ID of the product
 * @param summary user friendly description of the subscription
 * @param priceText the product price including the currency symbol and price
 * @param currency the currency in use
 * @param productDetailsParams the billing flow params instance for the product
 */
data class IapSubscription(
    val title: String,
    val sku: String,
    val summary: String,
    val priceText: String,
    val currency: String,
    val productDetailsParams: BillingFlowParams.ProductDetailsParams? = null
)
