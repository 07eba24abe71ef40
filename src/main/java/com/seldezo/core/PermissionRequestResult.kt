/*
 * Single-method interface, usable as a lambda, that receives the granted and denied permission
 * sets.
 */
package com.seldezo.core

fun interface PermissionRequestResult {
    fun onResult(granted: Set<String>, denied: Set<String>)
}
