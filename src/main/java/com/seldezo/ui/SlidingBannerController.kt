/*
 * Shows or hides a banner view with animation and records the requested state in a StateFlow. A
 * coroutine in the activity's lifecycle scope resizes the banner's bottom edge view on every
 * height emission.
 */
package com.seldezo.ui

import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import com.seldezo.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class SlidingBannerController(
    root: ViewGroup?,
    onSignIn: () -> Unit,
    onCancel: () -> Unit,
    activity: ComponentActivity,
    bottomEdgeHeight: StateFlow<Int>
) : SignInMessage<SlidingLinearLayout>(root, onSignIn, onCancel) {
    /**
     * Last value passed to setShown, starting at false; stateFlow hands out this same flow.
     */
    private val visibleState = MutableStateFlow(false)

    override fun setShown(show: Boolean) {
        rootView?.setVisibleAnimated(show, true, null)
        visibleState.value = show
    }

    /**
     * Reads the live view instead of visibleState, so a null root view yields false.
     */
    override val isExpanded: Boolean
        get() = rootView?.visibility == View.VISIBLE

    override val stateFlow: MutableStateFlow<Boolean>
        get() = visibleState

    init {
        // Keep the bottom edge view's height in sync with the given height flow
        activity.lifecycleScope.launch {
            bottomEdgeHeight.collect { edgeHeight ->
                val bottomEdge = root?.findViewById<View>(R.id.message_bottom_edge)
                UiUtils.setLayoutHeight(bottomEdge, edgeHeight)
            }
        }
    }
}
