/*
 * Bottom sheet dialog that shows Compose content for the in-app purchase support message and opens
 * expanded unless told otherwise. The base dialog passes content to onSetContent, which places it
 * in the Compose view of the layout. That layout is inflated on first access to binding and reused
 * afterwards. A dismiss listener is stored here for the base class to read back. Setting list
 * items, reset and close throw, so the sheet is meant to be driven only through its content.
 */
package com.seldezo.ui.iap

import android.content.Context
import androidx.compose.runtime.Composable
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.seldezo.databinding.DialogIapSupportBottomsheetBinding
import com.seldezo.ui.BaseBottomSheetDialog
import com.seldezo.ui.ActionListItem

class IapSupportBottomSheet(
    context: Context,
    lightTheme: Boolean,
    initialState: Int = BottomSheetBehavior.STATE_EXPANDED
) : BaseBottomSheetDialog<@Composable () -> Unit>(context, lightTheme, initialState) {

    /**
     * Dismiss action to be added by the creator.
     */
    private var dismissCallback: (() -> Unit)? = null

    /**
     * Passing null clears any earlier listener.
     */
    override fun setDismissCallback(listener: (() -> Unit)?) {
        dismissCallback = listener
    }

    override fun getDismissCallback(): (() -> Unit)? = dismissCallback

    private val bindingLazy = lazy {
        DialogIapSupportBottomsheetBinding.inflate(layoutInflater)
    }

    override val binding: DialogIapSupportBottomsheetBinding
        get() = bindingLazy.value

    /**
     * Not implemented for the [IapSupportBottomSheet] BottomSheetDialog implementation.
     */
    override fun setItems(items: List<out ActionListItem>) {
        throw UnsupportedOperationException("Not implemented")
    }

    override fun onSetContent(content: @Composable () -> Unit) {
        binding.bottomSheetIapSupportDialogComposeView.setContent(content)
    }

    /**
     * Not implemented for the [IapSupportBottomSheet] BottomSheetDialog implementation.
     */
    override fun reset() {
        throw UnsupportedOperationException("Not implemented")
    }

    /**
     * Not implemented for the [IapSupportBottomSheet] BottomSheetDialog implementation.
     */
    override fun close() {
        throw UnsupportedOperationException("Not implemented")
    }
}
