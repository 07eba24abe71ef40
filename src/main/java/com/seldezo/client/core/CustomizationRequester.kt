/*
 * Starts an HTTP GET for a customization, using a fresh client for each call with the caller's
 * listener, a 20000 timeout, and the URL the customization builds from locale, device name and
 * theme.
 */
package com.seldezo.client.core

import com.seldezo.core.Customization
import com.seldezo.network.HttpClientImpl
import com.seldezo.network.HttpClientListener

class CustomizationRequester {

    fun requestCustomization(customization: Customization, locale: String?,
            deviceName: String, theme: Int, listener: HttpClientListener) {
        val httpClient = HttpClientImpl()
        httpClient.setListener(listener)
        httpClient.setTimeout(20000)
        httpClient.startGet(customization.buildUrl(locale, deviceName, theme), null, true, true, null)
    }
}
