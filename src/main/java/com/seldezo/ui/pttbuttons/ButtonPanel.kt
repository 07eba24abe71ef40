/*
 * Contract for a panel that owns a view and can be refreshed, reset and resumed.
 */
package com.seldezo.ui.pttbuttons

import android.view.View

interface ButtonPanel {
    fun refresh()
    fun reset()
    fun resume() {}

    val view: View
}
