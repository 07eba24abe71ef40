/*
 * Declares a service wrapper whose callers bind, start, stop and unbind it and register listeners
 * told when it becomes available.
 */
package com.seldezo.ui

import android.content.Context

interface SvcWrapper {

    fun addEvents(events: SvcWrapper.Events?)

    fun unbind(context: Context)

    fun startWithAutoSignIn(context: Context, disableAutoSignIn: Boolean)

    fun bind(context: Context)

    fun stop(context: Context)

    fun isStarted(): Boolean

    fun isBinding() : Boolean

    interface Events {

        fun onServiceAvailable(service: SvcWrapper)
    }
}
