/*
 * Holds one process-wide nullable CoreClient reference; init does nothing.
 */
package com.seldezo.platform

import com.seldezo.client.core.CoreClient

object ClientHolder {
    @JvmStatic
    var client: CoreClient? = null

    @JvmStatic
    fun init() {}
}
