/*
 * Callback receiving a view with its new four layout edges.
 */
package com.seldezo.ui.callbacks

import android.view.View

interface ViewLayoutEvents {

    fun onLayoutChanged(view: View, left: Int, top: Int, right: Int, bottom: Int)
}
