/*
 * Holds shared constants for the news feature: the query parameter names and JSON keys that
 * NewsClient uses to build requests and read replies, plus time limits such as the age cutoff that
 * NewsHistoryCallback applies.
 */
package com.seldezo.client.core.zellonews

class NewsConstants {

    companion object {
        internal const val LAST_CHECKED_TIMESTAMP_KEY = "last_checked_news_timestamp"
        internal const val LAST_CHECKED_NAME_KEY = "last_checked_name"
        internal const val BASE_URL = "https://news.example"
        internal const val MESSAGES_PATH = "/messages"
        internal const val PARAM_SINCE = "since"
        internal const val PARAM_PLATFORM = "platform"
        internal const val PARAM_LOCALE = "locale"
        internal const val PARAM_PRODUCT = "product"
        internal const val PARAM_ROLE = "role"
        internal const val PARAM_NETWORK = "network"
        internal const val PARAM_VERSION = "version"
        internal const val PARAM_TAGS = "tags"
        internal const val JSON_TIMESTAMP = "ts"
        internal const val JSON_PRESENTATION = "presentation"
        internal const val JSON_NAME = "name"
        internal const val JSON_MESSAGES = "messages"
        internal const val JSON_ID = "id"
        internal const val JSON_CONTENT = "content"
        internal const val JSON_IMAGE = "image"
        /**
         * NewsClient treats an id equal to this value as no id and drops the message, and this
         * includes a missing id read through optLong.
         */
        internal const val DEFAULT_ID = 0L
        internal const val MAX_AGE_HOURS = 24
        /**
         * Evaluates to 86,400,000 ms, and the L suffix makes the constant a Long.
         */
        internal const val DAY_MILLIS = 24 * 60 * 60 * 1000L
        internal const val FIVE_MINUTES_MILLIS = 5 * 60 * 1000L
        internal const val LOG_TAG = "(NEWS)"
    }

}
