/*
 * Maps a configuration string to a button mapping mode, ignoring case.
 */
package com.seldezo.pttbuttons

enum class PttButtonMapMode(
    configKey: String?
) {
    MAP_ONLY("map"),
    MAP_AND_UNMAP("mapAndUnmap"),
    DISABLED("disabled");

    val configKey: String?

    companion object PttButtonMapModeCompanion {
        // Null or unmatched input falls back to DISABLED. For example, mapandunmap gives
        // MAP_AND_UNMAP, while disabled or xyz reach DISABLED only by that fallback.
        fun parse(s: String?): PttButtonMapMode {
            if (s != null) {
                if (s.equals(MAP_ONLY.configKey, ignoreCase = true)) {
                    return MAP_ONLY
                }
                if (s.equals(MAP_AND_UNMAP.configKey, ignoreCase = true)) {
                    return MAP_AND_UNMAP
                }
            }
            return DISABLED
        }
    }

    /**
     * Copies the constructor argument into the nullable configKey property.
     */
    init {
        this.configKey = configKey
    }
}
