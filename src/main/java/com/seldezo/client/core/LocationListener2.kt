/*
 * Callback for new location fixes; the fix may be null.
 */
package com.seldezo.client.core

import com.seldezo.location.LocationFix

interface LocationListener2 {

    fun onLocationChanged(location: LocationFix?)
}
