/*
 * Turns invite codes and channel profiles into shareable links, shortens them with Firebase
 * Dynamic Links, and reports each result asynchronously through a LinkCallback. Invite links put
 * the code into a query parameter of a fixed web URL. Channel links first resolve a share URL,
 * either from the profile's key or from a channel lookup by name over the environment's
 * HttpClient. generateShortLink is the common last step, and if shortening fails it builds the
 * long dynamic link from the same configuration instead.
 */
package com.seldezo.client.dynamiclinks

import android.net.Uri
import com.google.firebase.Firebase
import com.google.firebase.dynamiclinks.DynamicLink
import com.google.firebase.dynamiclinks.androidParameters
import com.google.firebase.dynamiclinks.component1
import com.google.firebase.dynamiclinks.component2
import com.google.firebase.dynamiclinks.dynamicLink
import com.google.firebase.dynamiclinks.dynamicLinks
import com.google.firebase.dynamiclinks.iosParameters
import com.google.firebase.dynamiclinks.shortLinkAsync
import com.seldezo.client.core.ClientConfig
import com.seldezo.client.profiles.ChannelSettingsProfile
import com.seldezo.contacts.profiles.Profile
import com.seldezo.core.ServiceLocator
import com.seldezo.network.HttpClient
import com.seldezo.network.NoOpHttpClientListener
import com.seldezo.util.StringUtils
import org.json.JSONArray

/**
 * Generates deep links that are then shortened by Dynamic Links service.
 */
class InviteLinkGenerator(private val environment: DynamicLinkEnvironment) : InviteLinkService {

    /**
     * source is consulted only for channel invites, and user invites ignore it.
     */
    override fun createInviteLink(
        invitationCode: String?,
        type: LinkType,
        callback: LinkCallback,
        source: Profile?
    ) {
        when (type) {
            LinkType.USER -> createUserInviteLink(invitationCode, callback)
            LinkType.CHANNEL -> createChannelInviteLink(invitationCode, callback, source)
        }
    }

    override fun createChannelLink(channel: Profile?, callback: LinkCallback) {
        // When the channel or its name is null, nothing happens and the callback is not called.
        // Otherwise the resolved share URL, or null, is shortened.
        channel?.name?.let {
            withChannelKey(channel.key, channel) { key ->
                generateShortLink(callback, key)
            }
        }
    }

    private fun withChannelKey(
        key: String?,
        profile: Profile?,
        onKeyResolved: (String?) -> Unit,
    ) {
        if (key != null) {
            onKeyResolved(ClientConfig.getShareKeyUrl(key))
            return
        }

        profile ?: run {
            onKeyResolved(null)
            return
        }

        val channelName = profile.name ?: run {
            onKeyResolved(null)
            return
        }

        fetchChannelKey(channelName) { fetchedKey ->
            if (fetchedKey != null) {
                onKeyResolved(ClientConfig.getShareKeyUrl(fetchedKey))
                return@fetchChannelKey
            }

            val settingsProfile = profile as? ChannelSettingsProfile ?: run {
                onKeyResolved(null)
                return@fetchChannelKey
            }

            val fallbackUrl = "http://${ClientConfig.getWebDomain()}/${settingsProfile.path}"
            onKeyResolved(fallbackUrl)
        }
    }

    /**
     * The listener is attached to the environment's client before the GET starts so that the
     * response reaches it, and it detaches itself when it fires.
     */
    private fun fetchChannelKey(
        channelName: String,
        onKeyFetched: (String?) -> Unit,
    ) {
        val httpClient = environment.httpClient
        val channelKeyListener = ChannelKeyListener(httpClient, onKeyFetched)

        httpClient.setListener(channelKeyListener)
        httpClient.startGet(ClientConfig.getChannelNameSearchUrl(channelName), null, true, true, null)
    }

    /**
     * Creates a channel invite link with the [PATH_CHANNEL_INVITE] query parameter.
     *
     * The callback is invoked even if the short link cannot be generated.
     */
    private fun createChannelInviteLink(
        invitationCode: String?,
        callback: LinkCallback,
        channelSettings: Profile?
    ) {
        // A null or empty code yields null at once, with no lookup or network call.
        if (invitationCode.isNullOrEmpty()) {
            callback.onLink(null)
            return
        }

        val httpUrl = buildInviteUrl(invitationCode, PATH_CHANNEL_INVITE)

        // Shortening of the invite URL built above starts only after the channel key lookup has
        // finished.
        withChannelKey(channelSettings?.key, channelSettings) {
            generateShortLink(callback, httpUrl)
        }
    }

    /**
     * Creates an invitation link for inviting another user, with the [PATH_USER_INVITE]
     * query parameter.
     *
     * The callback is invoked even if the short link cannot be generated.
     */
    private fun createUserInviteLink(invitationCode: String?, callback: LinkCallback) {
        if (invitationCode.isNullOrEmpty()) {
            callback.onLink(null)
            return
        }

        val httpUrl = buildInviteUrl(invitationCode, PATH_USER_INVITE)
        generateShortLink(callback, httpUrl)
    }

    private fun generateShortLink(callback: LinkCallback, httpUrl: String?) {
        // A null URL, such as an unresolved channel key, is reported as null without contacting
        // Firebase.
        if (httpUrl == null) {
            callback.onLink(null)
            return
        }

        Firebase.dynamicLinks
            .shortLinkAsync {
                ServiceLocator.logger.log("$LOG_TAG generated: deepLink = $httpUrl")
                configureLink(httpUrl)
            }
            .addOnSuccessListener { (url, flowchartUrl) ->
                ServiceLocator.logger.log("$LOG_TAG generated: short link = $url")
                ServiceLocator.logger.log("$LOG_TAG generated: flowchart  = $flowchartUrl")
                callback.onLink(url.toString())
            }
            .addOnFailureListener {
                ServiceLocator.logger.log("$LOG_TAG fail")
                // On failure the long link is built locally from the same configuration, so the
                // callback still receives a link.
                val uri = Firebase.dynamicLinks
                    .dynamicLink { configureLink(httpUrl) }
                    .uri
                callback.onLink(uri.toString())
            }
    }

    private fun buildInviteUrl(invitationCode: String, path: String): String =
        "https://web.app.example/data?$path=$invitationCode"

    /**
     * Shared by the shortening request and the failure fallback, so both carry the same deep link,
     * domain prefix and platform minimum versions.
     */
    private fun DynamicLink.Builder.configureLink(link: String) {
        setLink(Uri.parse(link))
        setDomainUriPrefix("https://links.example")

        androidParameters("YOUR_ANDROID_PACKAGE_NAME") {
            setMinimumVersion(435)
        }

        iosParameters("YOUR_IOS_BUNDLE_ID") {
            setAppStoreId("YOUR_APP_STORE_ID")
            setMinimumVersion("4.24")
        }
    }

    /**
     * Reads the response as a JSON array and takes the "key" of its first object. A body like
     * [{"key":"k1"}] yields "k1". An empty array, a missing or empty key, or unparseable data goes
     * to onError and yields null. Both paths clear the client's listener first and call
     * onKeyFetched once.
     */
    class ChannelKeyListener(
        private val httpClient: HttpClient,
        private val onKeyFetched: (String?) -> Unit,
    ) : NoOpHttpClientListener() {
        override fun onResponse(client: HttpClient?, body: Array<ByteArray?>?) {
            httpClient.setListener(null)

            var key: String? = null
            try {
                val response = StringUtils.decodeUtf8Chunks(body as Array<ByteArray>?)
                val channel = JSONArray(response).optJSONObject(0)
                key = channel?.optString("key")
            } catch (e: Throwable) {
                // A malformed response is reported as an error below
            }

            if (key?.isNotEmpty() == true) {
                onKeyFetched(key)
                return
            }

            onError(client, 0, "", null)
        }

        override fun onError(
            client: HttpClient?,
            errorCode: Int,
            errorText: String?,
            body: Array<ByteArray?>?
        ) {
            httpClient.setListener(null)
            onKeyFetched(null)
        }
    }
}
