/*
 * Fetches news for the configured product over HTTP and turns the JSON reply into a NewsList whose
 * items all carry the injected bot contact. A fresh HttpClient comes from the provider on each
 * call. A missing configuration, or a failure anywhere from the request through parsing, is logged
 * and yields null.
 */
package com.seldezo.client.core.zellonews

import com.seldezo.client.contacts.NewsBotContact
import com.seldezo.core.Logger
import com.seldezo.network.HttpClient
import com.seldezo.util.StringUtils
import com.seldezo.util.UrlEncoder
import javax.inject.Provider
import org.json.JSONObject

class NewsClient(
    private val httpClientProvider: Provider<HttpClient>,
    private val logger: Logger?,
    private val contact: NewsBotContact
) : NewsApi {
    override fun fetchNews(configuration: NewsApi.Configuration?): NewsList? {
        if (configuration == null) {
            logger?.info("${NewsConstants.LOG_TAG} Invalid configuration, unable to fetch news from API $configuration")
            return null
        }

        //options
        val client = httpClientProvider.get()
        // Platform, product and version are always sent. Only version and tags go through
        // UrlEncoder, and the optional values below are appended only when non-null.
        var options = ""
        options += "?${NewsConstants.PARAM_PLATFORM}=android"
        options += "&${NewsConstants.PARAM_PRODUCT}=${configuration.product}"
        options += "&${NewsConstants.PARAM_VERSION}=${UrlEncoder.encode(configuration.version)}"

        configuration.since?.also {
            options += "&${NewsConstants.PARAM_SINCE}=${it}"
        }

        configuration.locale?.also {
            options += "&${NewsConstants.PARAM_LOCALE}=${it}"
        }

        configuration.role?.also {
            options += "&${NewsConstants.PARAM_ROLE}=${it}"
        }

        configuration.network?.also {
            options += "&${NewsConstants.PARAM_NETWORK}=${it}"
        }

        configuration.upsellTags?.also { value ->
            val encodedValue = UrlEncoder.encode(value)
            options += "&${NewsConstants.PARAM_TAGS}=${encodedValue}"
        }

        //url
        val url = "${NewsConstants.BASE_URL}${NewsConstants.MESSAGES_PATH}${options}"
        logger?.info("${NewsConstants.LOG_TAG} Fetching news from $url")
        return try {
            //request
            val content = client.get(url, null, true, true, null)
            //response
            val json = JSONObject(StringUtils.decodeUtf8Chunks(content.data)?:"")
            val timestamp = json.optLong(NewsConstants.JSON_TIMESTAMP)

            val presentation: JSONObject? = json.optJSONObject(NewsConstants.JSON_PRESENTATION)
            // Without a presentation object the name is Newsroom, while a presentation that lacks
            // a name gives an empty string from optString.
            val name = presentation?.optString(NewsConstants.JSON_NAME)?: "Newsroom"

            //messages
            val messages = json.optJSONArray(NewsConstants.JSON_MESSAGES)
                ?: return NewsList(timestamp, name, emptyList())
            val newsItems = mutableListOf<NewsItem>()
            for (x in 0 until messages.length()) {
                val message = messages.getJSONObject(x)
                // A missing ts yields 0, and a ts of 90 becomes 90000.
                val newsTimestamp = message.optLong(NewsConstants.JSON_TIMESTAMP) * 1000 // java calendar millis instead unix seconds
                val image = message.optString(NewsConstants.JSON_IMAGE)
                val body = message.optString(NewsConstants.JSON_CONTENT)
                // Messages with a missing or 0 id are dropped. When both are present the image is
                // used, a text-only message gets a null image, and a message with neither is
                // skipped.
                val id = message.optLong(NewsConstants.JSON_ID, NewsConstants.DEFAULT_ID)
                if( id != NewsConstants.DEFAULT_ID ) {
                    if (image.isNullOrEmpty().not()) {
                        NewsItem(id, newsTimestamp, contact, body, image).also {
                            newsItems.add(it)
                        }
                    } else if (body.isNullOrEmpty().not()) {
                        NewsItem(id, newsTimestamp, contact, body, null).also {
                            newsItems.add(it)
                        }
                    }
                }
            }

            NewsList(timestamp, name, newsItems)
        }
        catch (ex: Throwable) {
            // Catching Throwable also covers whatever the HTTP call raises, so failures from the
            // request and from parsing end as null rather than propagating.
            logger?.logError("${NewsConstants.LOG_TAG} Unable to load news", ex)
            null
        }
    }
}
