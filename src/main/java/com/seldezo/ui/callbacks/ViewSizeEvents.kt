/*
 * Callback receiving a view with its new width and height.
 */
package com.seldezo.ui.callbacks

import android.view.View

interface ViewSizeEvents {

    fun onSizeChanged(view: View, width: Int, height: Int)
}
