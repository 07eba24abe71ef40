/*
 * Options passed with a location request; it holds only a reduce-accuracy flag.
 */
package com.seldezo.location

class LocationConfig(
    val reduceAccuracy: Boolean
)
