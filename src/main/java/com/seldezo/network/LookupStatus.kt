package com.seldezo.network

/**
 * The status of lookup operation.
 */
enum class LookupStatus {

    /**
     * No errors.
     */
    Success,

    /**
     * The host does not exists.
     */
    ErrorDoesNotExist,

    /**
     * Undefined error.
     */
    ErrorUnknown
}
