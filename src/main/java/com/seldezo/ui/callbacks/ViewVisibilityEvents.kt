/*
 * Callback receiving only the view whose visibility has changed.
 */
package com.seldezo.ui.callbacks

import android.view.View

interface ViewVisibilityEvents {

    fun onVisibilityChanged(view: View)
}
