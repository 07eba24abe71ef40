/*
 * Bundles a network name with a username and password as one value.
 */
package com.seldezo.sdk

data class SeldezoCredentials(
    val network: String,
    val username: String,
    val password: String
)
