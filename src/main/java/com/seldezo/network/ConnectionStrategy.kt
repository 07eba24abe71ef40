package com.seldezo.network

/**
 * Describes the strategy used to connect client to a server.
 */
enum class ConnectionStrategy(val analyticsName: String) {
    /**
     * When there are multiple address are resolved, they are tried paralelly one after another (with a delay).
     */
    DELAYED_PARALLELIZATION("delayed_parallelization"),

    /**
     * The default parallelization when there are more then one endpoints.
     */
    REGULAR_PARALLELIZATION("regular_parallelization"),

    /**
     * When there are multiple endpoints that are resolved, they are tried sequentially.
     */
    SEQUENTIAL_CONNECTION("sequential_connection")
}
