// Stand-in for Adapty's com.adapty.models.AdaptyConfig.
package com.adapty.models

class AdaptyConfig private constructor(
    val apiKey: String,
    val customerUserId: String?,
    val observerMode: Boolean,
    val ipAddressCollectionDisabled: Boolean,
    val adIdCollectionDisabled: Boolean,
) {
    class Builder(private val apiKey: String) {
        private var customerUserId: String? = null
        private var observerMode = false
        private var ipAddressCollectionDisabled = false
        private var adIdCollectionDisabled = false

        fun withCustomerUserId(customerUserId: String?): Builder = apply { this.customerUserId = customerUserId }

        fun withObserverMode(observerMode: Boolean): Builder = apply { this.observerMode = observerMode }

        fun withIpAddressCollectionDisabled(disabled: Boolean): Builder =
            apply { ipAddressCollectionDisabled = disabled }

        fun withAdIdCollectionDisabled(disabled: Boolean): Builder = apply { adIdCollectionDisabled = disabled }

        fun build(): AdaptyConfig =
            AdaptyConfig(apiKey, customerUserId, observerMode, ipAddressCollectionDisabled, adIdCollectionDisabled)
    }
}
