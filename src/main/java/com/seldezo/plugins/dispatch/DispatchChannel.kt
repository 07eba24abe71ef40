/*
 * A contact that also carries dispatch state, kept as a nullable DispatchInfo with a setter.
 */
package com.seldezo.plugins.dispatch

import com.seldezo.contacts.Contact

interface DispatchChannel : Contact {
    val info: DispatchInfo?
    fun setInfo(info: DispatchInfo?)
}
