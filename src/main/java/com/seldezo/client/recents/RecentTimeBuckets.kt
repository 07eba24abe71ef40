package com.seldezo.client.recents

/**
 * Rounds message ages down to fixed time buckets.
 */
object RecentTimeBuckets {

    /**
     * Seconds, because both lookups divide millisecond ages by 1000 before searching.
     */
    private const val SECONDS_PER_MINUTE = 60L
    private const val SECONDS_PER_HOUR = 3600L
    private const val SECONDS_PER_DAY = 86400L
    /**
     * Must stay strictly ascending for binarySearch. getExpiryMs also reads the last two entries,
     * so at least two are needed.
     */
    private val bucketBoundaries = longArrayOf(
        10L, // 10s
        20L, // 20s
        30L, // 30s
        40L, // 40s
        50L, // 50s
        SECONDS_PER_MINUTE, // 1m
        2L * SECONDS_PER_MINUTE, // 2m
        3L * SECONDS_PER_MINUTE, // 3m
        4L * SECONDS_PER_MINUTE, // 4m
        5L * SECONDS_PER_MINUTE, // 5m
        6L * SECONDS_PER_MINUTE, // 6m
        7L * SECONDS_PER_MINUTE, // 7m
        8L * SECONDS_PER_MINUTE, // 8m
        9L * SECONDS_PER_MINUTE, // 9m
        10L * SECONDS_PER_MINUTE, // 10m
        20L * SECONDS_PER_MINUTE, // 20m
        30L * SECONDS_PER_MINUTE, // 30m
        40L * SECONDS_PER_MINUTE, // 40m
        50L * SECONDS_PER_MINUTE, // 50m
        SECONDS_PER_HOUR, // 1h
        2L * SECONDS_PER_HOUR, // 2h
        3L * SECONDS_PER_HOUR, // 3h
        4L * SECONDS_PER_HOUR, // 4h
        5L * SECONDS_PER_HOUR, // 5h
        6L * SECONDS_PER_HOUR, // 6h
        7L * SECONDS_PER_HOUR, // 7h
        8L * SECONDS_PER_HOUR, // 8h
        9L * SECONDS_PER_HOUR, // 9h
        10L * SECONDS_PER_HOUR, // 10h
        11L * SECONDS_PER_HOUR, // 11h
        12L * SECONDS_PER_HOUR, // 12h
        13L * SECONDS_PER_HOUR, // 13h
        14L * SECONDS_PER_HOUR, // 14h
        15L * SECONDS_PER_HOUR, // 15h
        16L * SECONDS_PER_HOUR, // 16h
        17L * SECONDS_PER_HOUR, // 17h
        18L * SECONDS_PER_HOUR, // 18h
        19L * SECONDS_PER_HOUR, // 19h
        20L * SECONDS_PER_HOUR, // 20h
        21L * SECONDS_PER_HOUR, // 21h
        22L * SECONDS_PER_HOUR, // 22h
        23L * SECONDS_PER_HOUR, // 23h
        SECONDS_PER_DAY, // 1d
        2L * SECONDS_PER_DAY, // 2d
        3L * SECONDS_PER_DAY, // 3d
        4L * SECONDS_PER_DAY, // 4d
        5L * SECONDS_PER_DAY, // 5d
        6L * SECONDS_PER_DAY, // 6d
        7L * SECONDS_PER_DAY // 7d
    )

    // Returns the start of the bucket the age (in milliseconds) falls into, in milliseconds.
    // Ages below the first bucket give 0; negative ages and ages past the last bucket give -1.
    @JvmStatic
    fun getExpiryMs(age: Long): Long {
        if (age < 0) {
            return -1L
        }
        val buckets = bucketBoundaries
        // Integer division floors to whole seconds first, so 95_999 ms is searched as 95.
        var index = buckets.binarySearch(age / 1000)
        // A miss returns -(insertionPoint) - 1, and this turns it into the boundary just below.
        // For 95 s the insertion point is 6, so index 5 (60 s) gives 60_000.
        if (index < 0) {
            index = -index - 2
        }
        // Reached only when the age is under the first boundary of 10 s.
        if (index < 0) {
            return 0L
        }
        if (index >= buckets.size) {
            return -1L
        }
        if (index == buckets.size - 1) {
            // An age past 7d keeps the 7d bucket for one more gap of 1d (7d minus 6d). From 8d on
            // the result is -1.
            val nextDelta = buckets[index] - buckets[index - 1]
            if (buckets[index] + nextDelta <= age / 1000) {
                return -1L
            }
        }
        return buckets[index] * 1000
    }

    // Returns the delay in milliseconds until the age (in milliseconds) reaches the next bucket.
    @JvmStatic
    fun getRefreshDelayMs(age: Long): Long {
        // Negative ages skip the lookup and get a fixed hourly delay.
        if (age < 0) {
            return 60L * 60 * 1000 // 1 hour
        }
        val buckets = bucketBoundaries
        var index = buckets.binarySearch(age / 1000)
        // This picks the first boundary strictly above the age, and an exact hit steps past it.
        // 95_000 ms waits 25_000 for 120 s, while 120_000 ms waits 60_000 for 180 s.
        if (index < 0) {
            index = -index - 1
        } else {
            index += 1
        }
        // At 7d and older there is no later boundary, so the same hourly delay as for negative
        // ages is returned.
        if (index >= buckets.size) {
            return 60L * 60 * 1000 // 1 hour
        }
        val delay: Long = (buckets[index] * 1000) - age
        if (delay <= 0) {
            return 1000L // 1s
        }
        return delay
    }

    const val cacheVersion: Int = 8
}
