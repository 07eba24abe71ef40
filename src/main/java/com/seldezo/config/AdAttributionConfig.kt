/*
 * Declares three read-only boolean flags: isAttributionEnabled, isAdTrackingEnabled and
 * isAdIdCollectionEnabled.
 */
package com.seldezo.config

interface AdAttributionConfig {
    val isAttributionEnabled: Boolean
    val isAdTrackingEnabled: Boolean
    val isAdIdCollectionEnabled: Boolean
}
