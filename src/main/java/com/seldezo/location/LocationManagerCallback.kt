/*
 * Receives either a found location fix or a LocationError from a request.
 */
package com.seldezo.location

interface LocationManagerCallback {
    fun onLocationFound(location: LocationFix)
    fun onLocationError(error: LocationError)
}
