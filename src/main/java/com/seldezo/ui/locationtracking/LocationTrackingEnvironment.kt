/*
 * Gives LocationTrackingViewModel its permission checks, permission request, tracking refresh and
 * stored 'shown' flag.
 */
package com.seldezo.ui.locationtracking

import com.seldezo.ui.viewmodel.ViewModelEnvironment

interface LocationTrackingEnvironment : ViewModelEnvironment {
    fun updateLocationTracking()

    fun isForegroundLocationGranted(): Boolean

    fun requestLocationPermission()

    fun isBackgroundLocationGranted(): Boolean

    fun isBackgroundTrackingShown(): Boolean
}
