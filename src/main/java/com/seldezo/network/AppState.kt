package com.seldezo.network

/**
 * The app's state as network code sees it: shutting down while the service is being destroyed.
 */
class AppState {
    @Volatile
    var isShuttingDown: Boolean = false
}
