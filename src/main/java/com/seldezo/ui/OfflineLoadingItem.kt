/*
 * Shows a transcription state as a disabled history list row by hosting Compose content inside an
 * inflated layout. The key comes from the state's class and the id from the timestamp. getView2
 * reuses or inflates the view and renders the state with the retry callback.
 */
package com.seldezo.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import com.seldezo.R
import com.seldezo.accounts.GetActiveAccountUseCase
import com.seldezo.config.FirebaseConfig
import com.seldezo.core.DisplayNames
import com.seldezo.core.SignInManager
import com.seldezo.ui.history.TranscriptionState
import com.seldezo.ui.history.renderState
import com.seldezo.ui.theme.AppTheme

internal class OfflineLoadingItem(
    firebaseConfig: FirebaseConfig,
    activeAccount: GetActiveAccountUseCase,
    displayNames: DisplayNames,
    signInManager: SignInManager,
    private val state: TranscriptionState,
    private val tryAgain: () -> Unit,
    private val timestamp: Long,
) : BaseListItem(firebaseConfig, activeAccount, displayNames, signInManager) {

    /**
     * Items whose states share a class share a key.
     */
    override fun getKey() = state.javaClass.toString()

    override fun getItemId2() = timestamp

    override fun getViewType(): Int = 7

    override fun isEnabled() = false

    /**
     * Any two such items count as the same, whatever their state or timestamp.
     */
    override fun isSameItem(other: BaseListItem?) = other is OfflineLoadingItem

    override fun getView2(convertView: View?, parent: ViewGroup?): View? {
        val context = parent?.context ?: convertView?.context
        // A recycled view is kept; otherwise the layout is inflated without a parent. With no
        // context at all, null is returned.
        val view = convertView ?: context?.let {
            LayoutInflater.from(it)?.inflate(
                R.layout.history_offline_loading,
                null
            )
        }

        val composeView = view as? ComposeView
        composeView?.setContent {
            AppTheme.ProvideAppTheme {
                renderState(state, onTryAgain = tryAgain)
            }
        }
        return view // view may or may not be a compose view at this stage
    }
}
