package com.seldezo.ui

interface MapType {
    /**
     * @return the map type ID for Android
     */
    val mapType: Int
    /**
     * @return the localized name to show in the UI.
     */
    val localizedName: String

    /**
     * Normal map type.
     */
    data class NormalMapType(override val localizedName: String) : MapType {
        /**
         * Data class equality covers only localizedName, so two NormalMapType values with different names
         * are unequal.
         */
        override val mapType: Int
            get() = 1
    }

    /**
     * Satellite map type.
     */
    data class SatelliteMapType(override val localizedName: String) : MapType {
        override val mapType: Int
            get() = 4
    }
}
