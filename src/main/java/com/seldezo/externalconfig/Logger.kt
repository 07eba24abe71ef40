package com.seldezo.externalconfig

/**
 * Where the external configuration writes its log lines; the app's logger sets both sinks when it
 * starts, and until then lines are dropped.
 */
object Logger {
    @JvmStatic
    var write: (String) -> Unit = {}

    @JvmStatic
    var writeError: (String, Throwable?) -> Unit = { _, _ -> }
}
