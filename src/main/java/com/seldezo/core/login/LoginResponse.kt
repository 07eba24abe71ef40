package com.seldezo.core.login

import org.json.JSONObject

/**
 * Data returned by the server after a sign-in.
 */
data class LoginResponse(
    /**
     * Timestamp, in milliseconds.
     */
    val timestampMs: Long,

    /**
     * [true] if this is the first time this user has signed in.
     */
    val firstSignIn: Boolean,

    /**
     * [true] if this is a trial network.
     */
    val trialNetwork: Boolean,

    /**
     * Number of days remaining in the trial network.
     */
    val trialNetworkDaysLeft: Int,

    /**
     * [true] if an invitation has been accepted.
     */
    val invitationAccepted: Boolean
) {
    /**
     * Every key is read with a get call, so a missing or mistyped key throws JSONException rather
     * than falling back to a default.
     */
    constructor(jsonObject: JSONObject) : this(
        jsonObject.getLong("timestampMs"),
        jsonObject.getBoolean("firstSignIn"),
        jsonObject.getBoolean("trialNetwork"),
        jsonObject.getInt("trialNetworkDaysLeft"),
        jsonObject.getBoolean("invitationAccepted")
    )

    /**
     * Uses the same five key names as the JSON constructor, so its output can be parsed back into
     * an equal LoginResponse.
     */
    fun toJson() = JSONObject(
        mapOf(
            "timestampMs" to timestampMs,
            "firstSignIn" to firstSignIn,
            "trialNetwork" to trialNetwork,
            "trialNetworkDaysLeft" to trialNetworkDaysLeft,
            "invitationAccepted" to invitationAccepted
        )
    )
}
