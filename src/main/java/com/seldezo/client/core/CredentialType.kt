/*
 * Credential kinds; only Password refuses tokens.
 */
package com.seldezo.client.core

/**
 * Credential type.
 */
enum class CredentialType {

    Any,

    Password,

    Token;

    fun acceptsToken(): Boolean {
        return when (this) {
            Any -> true
            Password -> false
            Token -> true
        }
    }
}
