/*
 * Callback that receives a view when it attaches or detaches.
 */
package com.seldezo.ui.callbacks

import android.view.View

interface ViewAttachEvents {

    fun onViewAttached(view: View)

    fun onViewDetached(view: View)
}
