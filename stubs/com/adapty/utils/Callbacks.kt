// Stand-in for Adapty's callback types in com.adapty.utils.
package com.adapty.utils

import com.adapty.errors.AdaptyError

/** Called with null on success, else with the error. */
fun interface ErrorCallback {
    fun onResult(error: AdaptyError?)
}

fun interface ResultCallback<T> {
    fun onResult(result: AdaptyResult<T>)
}
