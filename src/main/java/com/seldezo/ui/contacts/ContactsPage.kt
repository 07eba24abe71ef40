/*
 * Base class for contacts pages. Each page owns a lifecycle owner, and subclasses build their own
 * view. dispose runs the subclass cleanup before it destroys that owner.
 */
package com.seldezo.ui.contacts

import android.content.Context
import android.view.View
import com.seldezo.ui.viewmodel.ViewModelLifecycleOwner

abstract class ContactsPage {
    val viewModel: ViewModelLifecycleOwner = ViewModelLifecycleOwner()

    abstract fun inflateView(context: Context): View
    abstract fun onDispose()
    abstract fun onOrientationChanged(portrait: Boolean)

    fun createView(context: Context): View {
        return inflateView(context)
    }

    fun dispose() {
        onDispose()
        viewModel.destroy()
    }
}
