/*
 * Declares lookup of network info by name as a flow of nullable responses.
 */
package com.seldezo.iap

import com.seldezo.iap.model.NetworkInfoResponse
import kotlinx.coroutines.flow.Flow

interface NetworkInfoRepository {
    fun getNetworkInfo(networkName: String): Flow<NetworkInfoResponse?>
}
