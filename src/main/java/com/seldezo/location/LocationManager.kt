/*
 * A location source offering an availability check, cached and last fixes, one-shot requests and
 * subscriptions. Results arrive through LocationManagerCallback, and each request also returns a
 * Boolean Future.
 */
package com.seldezo.location

import java.util.concurrent.Future

interface LocationManager {
    fun isAvailable(): Boolean

    fun getCachedLocation(): LocationFix?

    fun getLastLocation(): LocationFix?

    fun requestLocation(cb: LocationManagerCallback): Future<Boolean>

    /**
     * The config may be null.
     */
    fun requestLocation(cb: LocationManagerCallback, config: LocationConfig?): Future<Boolean>

    fun subscribe(cb: LocationManagerCallback): Future<Boolean>

    fun release()
}
