/*
 * Purchase outcomes: Canceled carries a message, Failure an integer code, and the other two carry
 * nothing.
 */
package com.seldezo.iap.model

sealed class PurchaseResult {
    data class Canceled(val message: String) : PurchaseResult()
    data class Failure(val errorCode: Int) : PurchaseResult()
    data object Success : PurchaseResult()
    data object UserCancelled : PurchaseResult()
}
