/*
 * Base for list entries that combine contact-picture binding with the list adapter's item
 * contract. Each item keeps a HistoryItemAction mode, which applyMode and setMode store and
 * getMode reads. clearRequests, and release through it, reset that mode to NONE. Subclasses decide
 * identity through isSameItem.
 */
package com.seldezo.ui

import android.view.View
import com.seldezo.accounts.GetActiveAccountUseCase
import com.seldezo.config.FirebaseConfig
import com.seldezo.core.DisplayNames
import com.seldezo.core.SignInManager
import com.seldezo.ui.history.HistoryItemAction

abstract class BaseListItem(
    firebaseConfig: FirebaseConfig,
    activeAccount: GetActiveAccountUseCase,
    displayNames: DisplayNames,
    signInManager: SignInManager
) : ContactPictureBinder(firebaseConfig, activeAccount, displayNames, signInManager), ListAdapter.Item {
    companion object {
        const val TYPE_DEFAULT = 0
        const val TYPE_SECTION = 1
        const val TYPE_DIVIDER = 4
        const val TYPE_HEADER = 5
        const val TYPE_FOOTER = 6
        const val TYPE_PLACEHOLDER = 7
    }

    private val itemId: Long = -1L
    private var mode: HistoryItemAction = HistoryItemAction.NONE

    /**
     * Returns -1 unless a subclass overrides it, as TimestampSectionItem does with its timestamp.
     */
    open fun getItemId2(): Long {
        return itemId
    }

    abstract fun isSameItem(other: BaseListItem?): Boolean

    override fun clearRequests() {
        mode = HistoryItemAction.NONE
    }

    override fun getKey(): String? = null

    /**
     * Called when the list drops the item; the base clears its requests and mode.
     */
    open fun release() {
        clearRequests()
    }

    /**
     * The base version only records the mode and ignores view and animate; TimestampSectionItem's
     * bindView passes the item's current mode back through here on each bind.
     */
    open fun applyMode(mode: HistoryItemAction, view: View?, animate: Boolean) {
        this.mode = mode
    }

    fun getMode(): HistoryItemAction {
        return mode
    }

    fun setMode(mode: HistoryItemAction) {
        this.mode = mode
    }
}
