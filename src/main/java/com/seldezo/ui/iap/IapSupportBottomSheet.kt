package com.seldezo.ui.iap

import android.content.Context
import androidx.compose.runtime.Composable
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.seldezo.databinding.DialogIapSupportBottomsheetBinding
import com.seldezo.ui.BaseBottomSheetDialog

/**
 * Bottom sheet that only shows Compose content. setItems, reset and close always throw, so callers
 * must not use them.
 */
class IapSupportBottomSheet(
    context: Context,
    lightTheme: Boolean,
    initialState: Int = BottomSheetBehavior.STATE_EXPANDED
) : BaseBottomSheetDialog(context, lightTheme, initialState) {

    /**
     * Dismiss action to be added by the creator.
     */
    override var dismissCallback: (() -> Unit)? = null

    /**
     * The binding is inflated only on the first getBinding call, and later calls reuse that same
     * instance.
     */
    private val bindingLazy = lazy {
        DialogIapSupportBottomsheetBinding.inflate(layoutInflater)
    }

    override fun getBinding(): DialogIapSupportBottomsheetBinding {
        return bindingLazy.value
    }

    /**
     * Not implemented for the [IapSupportBottomSheet] BottomSheetDialog implementation.
     */
    override fun setItems(items: List<Any>) {
        throw UnsupportedOperationException("Not implemented")
    }

    /**
     * Each call replaces whatever the compose view was showing before.
     */
    override fun setContent(content: @Composable () -> Unit) {
        getBinding().bottomSheetIapSupportDialogComposeView.setContent(content)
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
