/*
 * Holds an ordered list of SCO APIs and a cursor that only moves forward and stops on the last
 * entry; the cursor is not part of equals.
 */
package com.seldezo.core.bluetooth

import kotlin.math.min

//manage the current audio api use case list
data class BluetoothAudioScoApiRanking(
    private val apis: List<BluetoothScoApi>
) {

    private var index: Int = 0

    fun getApiList(): List<BluetoothScoApi> {
        return apis
    }

    fun getCurrentApi(): BluetoothScoApi {
        return apis.getOrNull(index) ?: BluetoothScoApi.StartBluetoothSco
    }

    fun nextApi(): BluetoothScoApi {
        // With an empty list, min(1, -1) gives -1, so getCurrentApi falls back to
        // StartBluetoothSco.
        index = min(index + 1, apis.size - 1)
        return getCurrentApi()
    }
}
