/*
 * Value holder for a base URL, a device ID and secret, and speaker readiness.
 */
package com.selvolio.pulseforegroundservice

data class PulseServiceConfig(
    val baseUrl: String,

    val deviceId: String,

    val deviceSecret: String,

    val speakerReady: Boolean,
)
