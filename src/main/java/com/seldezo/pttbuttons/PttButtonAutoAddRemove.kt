/*
 * Hooks automatic button adding and removal into a CallbackRegistry; both calls accept null.
 */
package com.seldezo.pttbuttons

import com.seldezo.ui.CallbackRegistry

interface PttButtonAutoAddRemove {
    fun registerCallbacks(callbackRegistry: CallbackRegistry?)
    fun unregisterCallbacks(callbackRegistry: CallbackRegistry?)
}
