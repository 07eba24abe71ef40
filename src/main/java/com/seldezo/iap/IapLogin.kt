package com.seldezo.iap

import com.seldezo.core.SignInManager
import com.seldezo.crypto.RsaKeyPair
import com.seldezo.crypto.RsaKeyPrivate
import com.seldezo.network.HttpClient
import com.seldezo.network.HttpClientImpl
import com.seldezo.network.HttpClientListener
import com.seldezo.network.NoOpHttpClientListener
import com.seldezo.util.StringUtils
import com.seldezo.util.UrlEncoder
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton
import org.json.JSONObject

/**
 * Logs in to a network by requesting a token and sending it back signed with the RSA private key.
 */
@Singleton
class IapLogin @Inject constructor(
    private val signInManager: SignInManager,
    private val rsaKeyProvider: Provider<RsaKeyPair>,
    private val httpClientProvider: Provider<HttpClient>
) {

    /**
     * Holds the sid from the token response. It is set before the signed login request is sent, so
     * it is present even if that request fails.
     */
    private var sessionToken: String? = null

    val currentSessionToken: String?
        get() = sessionToken

    fun clearSessionToken() {
        sessionToken = null
    }

    /**
     * If the user is not signed in, this returns without calling either callback.
     */
    fun login(network: String, username: String, onLoginSuccess: (String) -> Unit, onLoginFailure: () -> Unit) {
        if (!signInManager.isSignedIn()) {
            return
        }
        val httpClient: HttpClient = httpClientProvider.get()
        val url: String = "https://$network.beta.talkservice.example/user/gettoken"
        val listener: HttpClientListener = TokenListener(httpClient, this, network, username, onLoginSuccess, onLoginFailure)
        // The listener must be attached before get(), or the response could arrive with no
        // handler.
        httpClient.setListener(listener)
        httpClient.get(url, null, true, true, null)
    }

    private fun loginWithSession(
        network: String,
        username: String,
        sessionId: String,
        token: String,
        onLoginSuccess: (String) -> Unit,
        onLoginFailure: () -> Unit
    ) {
        // A new client is created per call because LoginListener needs the HttpClientImpl type.
        val httpClient = HttpClientImpl()
        val url: String = "https://$network.beta.talkservice.example/user/login?sid=$sessionId"
        val key: RsaKeyPrivate = rsaKeyProvider.get().privateKey
        // The server token is decrypted with the RSA private key, and the result is sent as the
        // signature.
        val sid: String = key.decryptToString(StringUtils.toUtf8Bytes(token))
        val post: ArrayList<ByteArray> = ArrayList()
        // The parts are joined into one form-encoded body. Each later part starts with "&", and a
        // null encoding becomes an empty part.
        post.add(StringUtils.toUtf8Bytes("username=" + UrlEncoder.encode(username)) ?: ByteArray(0))
        post.add(StringUtils.toUtf8Bytes("&signature=" + UrlEncoder.encode(sid)) ?: ByteArray(0))
        post.add(StringUtils.toUtf8Bytes("&_client=" + UrlEncoder.encode("android")) ?: ByteArray(0))
        httpClient.setListener(LoginListener(httpClient, onLoginSuccess, sessionId, onLoginFailure))
        httpClient.postList(url, post, "application/x-www-form-urlencoded", "TalkApp/Android", true, true, null, false)
    }

    /**
     * Handles the response from the server that indicates whether we have successfully logged in to the network.
     *
     * @param client The HTTP client.
     * @param onLoginSuccess The listener to notify when the user has been authenticated.
     * @param sessionId The session we are logging into.
     * @param onLoginFailure The login failure listener.
     */
    private class LoginListener(
        private val client: HttpClientImpl,
        private val onLoginSuccess: (String) -> Unit,
        private val sessionId: String,
        private val onLoginFailure: () -> Unit
    ) : NoOpHttpClientListener() {

        override fun onResponse(sender: HttpClient?, response: Array<ByteArray?>?) {
            // Detaching the listener stops the client from keeping the callbacks alive.
            client.setListener(null)
            try {
                // If the success callback throws, onLoginFailure is called as well.
                onLoginSuccess(sessionId)
            } catch (exception: Throwable) {
                onLoginFailure()
            }
        }

        override fun onError(sender: HttpClient?, error: Int, message: String?, response: Array<ByteArray?>?) {
            client.setListener(null)
            onLoginFailure()
        }
    }

    /**
     * Handles the response from the server that indicates whether we have retrieved the token.
     *
     * @param client The HTTP client.
     * @param iapLogin The `IapLogin` instance.
     * @param onLoginSuccess The listener to notify when the user has been authenticated.
     * @param onLoginFailure The login failure listener.
     */
    private class TokenListener(
        private val client: HttpClient,
        private val iapLogin: IapLogin,
        private val network: String,
        private val username: String,
        private val onLoginSuccess: (String) -> Unit,
        private val onLoginFailure: () -> Unit
    ) : NoOpHttpClientListener() {

        override fun onResponse(sender: HttpClient?, response: Array<ByteArray?>?) {
            client.setListener(null)
            try {
                // A null decode becomes "", which JSONObject rejects, so the failure callback
                // runs.
                val json: String = StringUtils.decodeUtf8Chunks(response) ?: ""
                val data: JSONObject = JSONObject(json)
                // optString does not throw on a missing key, so only malformed JSON reaches the
                // catch.
                val sid: String = data.optString("sid")
                val token: String = data.optString("token")
                iapLogin.sessionToken = sid
                iapLogin.loginWithSession(network, username, sid, token, onLoginSuccess, onLoginFailure)
            } catch (exception: Exception) {
                onLoginFailure()
            }
        }

        override fun onError(sender: HttpClient?, error: Int, message: String?, response: Array<ByteArray?>?) {
            onLoginFailure()
        }
    }

}
