package com.seldezo.client.core

import com.seldezo.core.Customization
import com.seldezo.network.HttpClientImpl
import com.seldezo.network.HttpClientListener

class ImageDownloader {
    /**
     * Each call makes its own client; the 20000 ms timeout is twenty seconds.
     */
    fun fetchImage(customization: Customization, image: String, listener: HttpClientListener) {
        val http = HttpClientImpl()
        http.listener = listener
        http.timeout = 20000
        http.get(customization.getImageUrl(image), null, true, true, null)
    }
}
