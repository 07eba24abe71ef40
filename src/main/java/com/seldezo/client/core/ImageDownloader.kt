/*
 * Starts an HTTP GET for the image URL that the customization builds from the given name, with a
 * timeout of 20000, and sends results to the caller's listener.
 */
package com.seldezo.client.core

import com.seldezo.core.Customization
import com.seldezo.network.HttpClientImpl
import com.seldezo.network.HttpClientListener

class ImageDownloader {
    fun fetchImage(customization: Customization, image: String, listener: HttpClientListener) {
        val http = HttpClientImpl()
        http.setListener(listener)
        http.setTimeout(20000)
        http.startGet(customization.getImageUrl(image), null, true, true, null)
    }
}
