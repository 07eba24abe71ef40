/*
 * Appends tracking query parameters, including the device product name and model, to a link. The
 * parameters start with '?' or '&' depending on whether the url already holds a query.
 */
package com.seldezo.platform

import com.seldezo.util.DeviceInfo
import com.seldezo.util.StringUtils
import com.seldezo.util.UrlEncoder

class UrlBuilder {
    companion object {
        @JvmStatic
        fun buildUrl(
            url: String?,
            campaign: String,
            keyword: String?,
        ): String {
            // A null url gives an empty string rather than a bare parameter list.
            if (url == null) return ""
            // A null or empty keyword leaves out utm_term entirely.
            val term = if (StringUtils.isNullOrEmpty(keyword)) "" else "&utm_term=" + UrlEncoder.encode(keyword)
            // Keyword and device description are URL-encoded, while campaign and product name are
            // appended as given.
            return (
                url +
                    (
                        if (url.contains("?")) {
                            "&"
                        } else {
                            "?"
                        }
                    ) + "utm_medium=app&utm_source=android" +
                    term +
                    "&utm_content=" + DeviceInfo.getProductName() +
                    "&utm_campaign=" + campaign +
                    "&device_model=" + UrlEncoder.encode(DeviceUtils.getDeviceDescription())
            )
        }

        /**
         * Passes an empty keyword, so the result never holds utm_term.
         */
        @JvmStatic
        fun buildUrl(
            url: String?,
            campaign: String,
        ): String = buildUrl(url, campaign, "")
    }
}
