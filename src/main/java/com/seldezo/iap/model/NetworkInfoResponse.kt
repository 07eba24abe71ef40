/*
 * Closed set of request outcomes, one success carrying parsed data plus three error kinds, so
 * `when` can be exhaustive.
 */
package com.seldezo.iap.model

sealed interface NetworkInfoResponse {
    data class Success(val data: IapNetworkInfo) : NetworkInfoResponse

    data object PrivilegeError : NetworkInfoResponse

    data object InvalidData : NetworkInfoResponse

    data object GenericError : NetworkInfoResponse
}
