/*
 * Holds dispatch action names, JSON keys and the taken error value as private constants of an
 * internal object with no other members.
 */
package com.seldezo.dispatch

internal object DispatchProtocol {

    private const val actionGetCalls = "get_calls"
    private const val actionTakeCall = "take_call"
    private const val actionEndCall = "end_call"

    private const val keyId = "id"
    private const val keyReason = "reason"
    private const val keyCalls = "calls"
    private const val keyUser = "user"
    private const val keyError = "error"

    private const val valueTaken = "taken"
}
