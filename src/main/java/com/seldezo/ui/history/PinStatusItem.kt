/*
 * Renders a list row saying that a message was pinned or unpinned, enabled only when focusable.
 * getView2 inflates history_pin_status when no view is recycled, fills its text from
 * buildPinStatusText and applies the current mode.
 */
package com.seldezo.ui.history

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.seldezo.R
import com.seldezo.accounts.GetActiveAccountUseCase
import com.seldezo.client.history.BaseHistoryItem
import com.seldezo.config.FirebaseConfig
import com.seldezo.core.DisplayNames
import com.seldezo.core.SignInManager
import com.seldezo.localization.LanguageManager
import com.seldezo.ui.BaseListItem

internal class PinStatusItem(
    firebaseConfig: FirebaseConfig,
    activeAccount: GetActiveAccountUseCase,
    displayNames: DisplayNames,
    signInManager: SignInManager,
    private val locale: LanguageManager,
    private val historyDisplayNameSupplier: ItemDisplayNameProvider,
    private val item: BaseHistoryItem,
    private val focusable: Boolean
) : BaseListItem(firebaseConfig, activeAccount, displayNames, signInManager) {

    fun getHistoryItem(): BaseHistoryItem = item

    override fun isEnabled(): Boolean {
        return focusable
    }

    /**
     * Two pin rows count as the same when their items have equal getLastPlayed() values, whatever
     * their type.
     */
    override fun isSameItem(item: BaseListItem?): Boolean {
        if (item is PinStatusItem) {
            return item.item.getLastPlayed() == this.item.getLastPlayed()
        }
        return false
    }

    override fun getViewType(): Int {
        return 6
    }

    override fun getView2(view: View?, root: ViewGroup?): View? {
        var view = view
        val context = if (root != null) root.context else view?.context
        // Inflated against root without attaching, so the list adds it; with no context at all the
        // method returns null.
        if (view == null) {
            view = if (context != null) {
                val inflater = LayoutInflater.from(context)
                inflater?.inflate(R.layout.history_pin_status, root, false)
            } else {
                null
            }
        }
        val textView = view?.findViewById<TextView?>(R.id.historyPinStatusText)
        textView?.text = buildPinStatusText()
        applyMode(getMode(), view, false)
        return view
    }

    override fun getClickTarget(view: View?): View? {
        return view
    }

    /**
     * Returns the same item as getHistoryItem.
     */
    fun getItem2(): BaseHistoryItem {
        return item
    }

    private fun buildPinStatusText(): String? {
        // Incoming items use the author's display name, and outgoing ones use the localized "you"
        // string.
        val displayName = if (item.isIncoming) {
            historyDisplayNameSupplier.getDisplayName(item)?.getText()
        } else {
            locale.getString("contacts_you")
        }
        // Type 4194304 picks the add template and 8388608 the remove template; any other type
        // returns null at once.
        val type = when (item.type) {
            4194304 -> "pin_add_message_history"
            8388608 -> "pin_remove_message_history"
            else -> return null
        }
        // A null or blank name also yields no text; otherwise "%name%" in the template is
        // replaced.
        return if (displayName.isNullOrBlank()) {
            null
        } else {
            locale.getString(type).replace("%name%", displayName)
        }
    }
}
