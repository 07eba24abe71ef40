package com.seldezo.core.analytics

import java.io.Serializable

/**
 * This data identifies the context that the sign in process originated from.
 */
data class SignInContext(val method: SignInSource) : Serializable
