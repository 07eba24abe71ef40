/*
 * Records the parameters a server returns for one login session on a given socket, endpoint and
 * account. applyResponse fills every server-derived field from one JSON reply, and callers read
 * them back through read-only setters; only isLoggedOn can be changed from outside.
 */
package com.seldezo.client.core.login

import com.seldezo.accounts.Account
import com.seldezo.core.Endpoint
import com.seldezo.crypto.RsaKeyPublic
import com.seldezo.network.SocketTcp
import org.json.JSONObject
import kotlin.math.max

/**
 * The state of login session
 */
class LoginState internal constructor(
    val socket: SocketTcp,
    val address: Endpoint,
    val account: Account,
    val publicKey: RsaKeyPublic?) {

    var response: JSONObject = JSONObject()
        private set

    var clockOffset: Long = 0L
        private set

    var clockBase: Long = 0L
        private set

    var error: String = ""
        private set

    var logonCookie = ""
        private set

    var licensed: String = ""
        private set

    var host: String = ""
        private set

    var rsaKeyBits: Int = 0
        private set

    var protocolVersion: Int = 1
        private set

    /**
     * Not touched by applyResponse, so it keeps its value across replies until a caller changes
     * it.
     */
    var isLoggedOn: Boolean = false

    var isTls: Boolean = false
        private set

    var isUseAuthTokens: Boolean = false
        private set

    /**
     * Replaces all fields at once; a missing key yields 0, an empty string or false rather than
     * keeping the previous value.
     */
    fun applyResponse(json: JSONObject) {
        response = json
        clockBase = json.optLong("f")
        clockOffset = json.optLong("foff")
        error = json.optString("error")
        logonCookie = json.optString("logon_cookie", "")
        licensed = json.optString("licensed")
        host = json.optString("host")
        // Never below 512: a reply with "rsa":256 or no "rsa" key stores 512, while "rsa":2048
        // stores 2048.
        rsaKeyBits = max(512, json.optInt("rsa", 512))
        // When "v" is absent, pending accounts fall back to version 1 and all others to version 2.
        protocolVersion = json.optInt("v", if (account.isPending) 1 else 2)
        isTls = json.optBoolean("tls", false)
        isUseAuthTokens = json.optBoolean("use_auth_tokens", false)
    }
}
