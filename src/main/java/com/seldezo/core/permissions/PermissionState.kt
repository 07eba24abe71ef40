package com.seldezo.core.permissions

/**
 * Entry order fixes each ordinal, so reordering changes ordinal values and compareTo results.
 */
enum class PermissionState {
    NONE, /** Unknown whether permissions are granted */
    UNKNOWN, /** Permission to access the microphone is not granted */
    MICROPHONE_NOT_GRANTED, /** A foreground service is not allowed */
    FOREGROUND_SERVICE_NOT_ALLOWED
}
