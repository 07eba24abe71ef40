/*
 * Lets contacts code check whether it is still active and post work to a UI runner or a background
 * runner.
 */
package com.seldezo.ui.contacts

interface ContactsDispatcher {
    fun isActive(): Boolean
    fun postUi(action: Runnable)
    fun postBackground(action: Runnable)
}
