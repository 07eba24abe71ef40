/*
 * Models the outcome of an email check: parse turns a JSON response body into a Success result,
 * and fromStatusCode turns an HTTP error code into an ErrorResult subclass.
 */
package com.seldezo.ui.iap.model

import org.json.JSONObject

sealed class EmailCheckResult {
    data object Disabled : EmailCheckResult()
    /**
     * Each subclass defaults errorCode to its HTTP status, so callers can read the code without
     * passing one.
     */
    sealed class ErrorResult(val errorCode: Int): EmailCheckResult() {
        class BadRequest(errorCode: Int = 400): ErrorResult(errorCode)
        class ServerError(errorCode: Int = 500): ErrorResult(errorCode)
        class TooManyRequests(errorCode: Int = 429): ErrorResult(errorCode)
        class Unauthorized(errorCode: Int = 401): ErrorResult(errorCode)
    }
    data object InvalidData : EmailCheckResult()
    data class Success(val status: String, val throttled: Boolean, val email: String): EmailCheckResult()

    companion object Parser {
        fun parse(responseBody: String): EmailCheckResult {
            // Only an empty body yields InvalidData; a non-empty body that is not valid JSON makes
            // the JSONObject constructor throw JSONException.
            if (responseBody.isEmpty()) return InvalidData

            val json = JSONObject(responseBody)

            // Missing keys fall back to the opt defaults, an empty string for status and email and
            // false for throttled, so a body of {} still yields a Success with blank fields.
            val status = json.optString("status")
            val throttled = json.optBoolean("throttled")
            val email = json.optString("email")

            return Success(
                status,
                throttled,
                email,
            )
        }

        // Results carry their default codes; any other code counts as a server error.
        fun fromStatusCode(error: Int): EmailCheckResult {
            return when (error) {
                401 -> ErrorResult.Unauthorized()
                429 -> ErrorResult.TooManyRequests()
                else -> ErrorResult.ServerError()
            }
        }
    }
}
