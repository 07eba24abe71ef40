/*
 * Pairs an endpoint with a throttle flag and its own trigger queue; ordering uses only the
 * endpoint's address comparator.
 */
package com.seldezo.client.core.login

import com.seldezo.core.Endpoint
import com.seldezo.util.TriggerQueue

data class ThrottledAddress(
    val address: Endpoint,
    val throttle: Boolean) : Comparable<ThrottledAddress> {

    val limiter = TriggerQueue()

    override fun compareTo(other: ThrottledAddress): Int =
        Endpoint.getAddressComparator().compare(address, other.address)

    override fun toString(): String = address.toString()

}
