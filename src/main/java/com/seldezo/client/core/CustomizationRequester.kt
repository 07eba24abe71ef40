package com.seldezo.client.core

import com.seldezo.core.Customization
import com.seldezo.network.HttpClientImpl
import com.seldezo.network.HttpClientListener

class CustomizationRequester {

    /**
     * Each call creates a new client with a 20-second timeout. The result arrives only through the
     * listener.
     */
    fun requestCustomization(customization: Customization, locale: String?,
            deviceName: String, theme: Int, listener: HttpClientListener) {
        val httpClient = HttpClientImpl()
        httpClient.listener = listener
        httpClient.timeout = 20000
        httpClient.get(
                url = customization.buildUrl(locale, deviceName, theme),
                parameters = null,
                useGet = true,
                allowCookies = true,
                headers = null)
    }
}
