package com.seldezo.client.dynamiclinks

import com.seldezo.core.PowerManager
import com.seldezo.network.HttpClient

/**
 * Provides the environment for generating dynamic links.
 */
interface DynamicLinkEnvironment {
    val powerManager: PowerManager

    /**
     * This client is shared, and its request listener is replaced on each channel key lookup.
     */
    val httpClient: HttpClient

    val appDomain: String
}
