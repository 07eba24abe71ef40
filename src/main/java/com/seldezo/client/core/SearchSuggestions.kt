/*
 * Fetches search suggestions from a URL and hands them to subclass callbacks. Each search call
 * resets the three flags, creates a fresh HTTP client and attaches a listener that remembers the
 * URL and start time for timing logs. The listener clears itself from the client on each callback.
 * It decodes the body as a JSON array of objects and passes their text fields to
 * onSuggestionsReceived. Failure paths instead set flags and call onSearchFinished.
 */
package com.seldezo.client.core

import com.seldezo.network.HttpClient
import com.seldezo.network.HttpClientImpl
import com.seldezo.network.NoOpHttpClientListener
import com.seldezo.util.ServerClock
import com.seldezo.util.StringUtils
import com.seldezo.utils.StringHelper
import org.json.JSONArray
import org.json.JSONObject

abstract class SearchSuggestions {
    /**
     * Stays false after a successful fetch and becomes true on each path that ends in
     * onSearchFinished.
     */
    var busy = false
        private set
    var failed = false
        private set
    var timedOut = false
        private set

    fun search(url: String) {
        busy = false
        failed = false
        timedOut = false
        val startTime = ServerClock.elapsedRealtime()
        val client = HttpClientImpl()
        client.setListener(SuggestionsListener(client, this, startTime, url))
        client.setTimeout(20000)
        LogHelper.logInfo("(SEARCH SUGGESTIONS) Looking for suggestions [$url]")
        client.startGet(url, null, true, true, null)
    }

    abstract fun onSearchFinished(search: SearchSuggestions, url: String)
    abstract fun onSuggestionsReceived(search: SearchSuggestions, url: String, suggestions: List<String>)

    private class SuggestionsListener(
        private val client: HttpClientImpl,
        private val search: SearchSuggestions,
        private val startTime: Long,
        private val url: String
    ) :
        NoOpHttpClientListener() {
        override fun onResponse(sender: HttpClient?, response: Array<ByteArray?>?) {
            // Clears the listener before handling the response, as onError also does.
            client.setListener(null)

            if (response == null) {
                search.apply {
                    busy = true
                    LogHelper.logError("(SEARCH SUGGESTIONS) Received null suggestions response in ${ServerClock.elapsedRealtime() - startTime} ms")
                    onSearchFinished(this, url)
                }
                return
            }
            // Null chunks are dropped and the remaining chunks are decoded together as UTF-8.
            val responseString = StringUtils.decodeUtf8Chunks(response.filterNotNull().toTypedArray())
            val suggestions: JSONArray?
            try {
                suggestions = JSONArray(responseString)
            } catch (th: Throwable) {
                search.apply {
                    busy = true
                    // Only a body that is not a JSON array sets failed; errors on individual
                    // elements below leave it false.
                    failed = true
                    LogHelper.logError("(SEARCH SUGGESTIONS) Received bad suggestions json ${ServerClock.elapsedRealtime() - startTime} ms")
                    onSearchFinished(this, url)
                }
                return
            }
            try {
                val result = ArrayList<String>()
                val count = suggestions!!.length()
                for (j in 0 until count) {
                    // Each element must be a JSONObject, and any other element throws and takes
                    // the invalid-suggestions path. optString returns its default rather than
                    // throwing when text is missing.
                    result.add((suggestions[j] as JSONObject).optString("text")!!)
                }
                LogHelper.logInfo("(SEARCH SUGGESTIONS) " + "Received " + result.size + " suggestions in ${ServerClock.elapsedRealtime() - startTime} ms")
                // On success only onSuggestionsReceived is called. If it throws, the catch below
                // also calls onSearchFinished.
                search.onSuggestionsReceived(search, url, result)
            } catch (th2: Throwable) {
                search.apply {
                    busy = true
                    LogHelper.logError("(SEARCH SUGGESTIONS) Received invalid suggestions in ${ServerClock.elapsedRealtime() - startTime} ms ($responseString)")
                    onSearchFinished(this, url)
                }
                return
            }

        }

        override fun onError(sender: HttpClient?, httpError: Int, message: String?, response: Array<ByteArray?>?) {
            client.setListener(null)
            search.apply {
                busy = true
                // A match is case-insensitive, so a message containing Timeout or TIMEOUT sets
                // timedOut, while a message without the word leaves it false.
                timedOut = StringHelper.indexOfIgnoreCase(message, "timeout") != -1
                LogHelper.logError("(SEARCH SUGGESTIONS) " + "Failed to receive suggestions in ${ServerClock.elapsedRealtime() - startTime} ms (" + httpError + "; " + message + ")")
                onSearchFinished(this, url)
            }
        }
    }
}
