/*
 * Turns a call-event history item into a single list row whose text says who acted and when.
 * BaseListItem drives it: getView2 inflates or reuses a history_call_status view and fills it
 * through buildText. buildText picks a localized template by the item's type code and direction,
 * then fills in the %time% and %name% placeholders. isSameItem matches rows by the item's
 * last-played time, and isEnabled follows the focusable flag.
 */
package com.seldezo.ui.history

import android.content.Context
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
import com.seldezo.util.ServerClock

/**
 * A row in the recent history indicating a call event.
 */
class CallStatusRow(
    firebaseConfig: FirebaseConfig,
    activeAccount: GetActiveAccountUseCase,
    displayNames: DisplayNames,
    signInManager: SignInManager,
    private val locale: LanguageManager,
    private val historyDisplayNameSupplier: ItemDisplayNameProvider,
    private val item: BaseHistoryItem,
    private val focusable: Boolean
) : BaseListItem(firebaseConfig, activeAccount, displayNames, signInManager) {

    /**
     * 6 must stay distinct from the view types of the other rows in the same list, because views
     * are reused by type.
     */
    // View type of call status rows
    override fun getViewType(): Int = 6

    /**
     * Build the text to display as the description of the call status,
     * including the data from the item.
     */
    private fun buildText(): CharSequence? {
        // contact is tested for null only in the call-ended case; names otherwise come from
        // historyDisplayNameSupplier or, for outgoing events, from the localized "contacts_you".
        val contact = item.author
        val key: String
        var name: String?
        when (item.type) {
            // Call returned
            2097152 -> {
                key = "history_call_return_in_time"
                name = if (item.isIncoming)
                    historyDisplayNameSupplier.getChannelUserDisplayName(item)?.getText()
                    else locale.getString("contacts_you")
            }
            // Call accepted
            1048576 -> {
                key = "history_call_accept_in_time"
                name = if (item.isIncoming)
                    historyDisplayNameSupplier.getChannelUserDisplayName(item)?.getText()
                    else locale.getString("contacts_you")
            }
            // Call started
            65536 -> {
                key = if (item.isIncoming) "history_called_in_time" else "history_call_started_in_time"
                name = if (item.isIncoming)
                        historyDisplayNameSupplier.getDisplayName(item)?.getText()
                    else locale.getString("contacts_you")
            }
            // Call ended
            131072 -> {
                // An incoming end with no author gives a null name, which switches the key below
                // to the template without a name; e.g. incoming with author null yields
                // "dispatch_call_ended_time" with only %time% filled.
                name = if (item.isIncoming) {
                        if (contact != null) historyDisplayNameSupplier.getChannelUserDisplayName(item)?.getText() else null
                    } else locale.getString("contacts_you")
                key = if (name == null) "dispatch_call_ended_time" else "history_call_ended_in_time"

            }
            else -> return null
        }
        val timestamp = ServerClock.formatTime(ServerClock.toServerTime(item.getLastPlayed()))
        val message = locale.getString(key).replace("%time%", timestamp)
        // Only %time% is substituted when no name was found.
        return if (name == null) message else message.replace("%name%", name)
    }

    override fun isSameItem(item: BaseListItem?): Boolean {
        // Rows count as the same when their items share a last-played time; for anything other
        // than a CallStatusRow the left side is null and matches only if this item's time is null
        // too.
        val otherItem = item as? CallStatusRow
        return otherItem?.item?.getLastPlayed() == this.item.getLastPlayed()
    }

    override fun isEnabled(): Boolean {
        return focusable
    }

    /**
     * Reuses convertView when given, otherwise inflates with attachToRoot false so the list adds
     * the view itself; with neither a view nor a context it returns null.
     */
    override fun getView2(convertView: View?, parent: ViewGroup?): View? {
        val context = if (parent != null) parent!!.context else convertView?.context
        var v = convertView
        if (v == null && context != null) {
            val inflater = LayoutInflater.from(context)
            v = if (inflater != null) inflater.inflate(R.layout.history_call_status, parent, false) else null
        }
        // Text and mode are set on every bind, because a reused view still carries the previous
        // row's content.
        v?.findViewById<TextView>(R.id.text)?.setText(buildText())
        applyMode(getMode(), v, false)
        return v
    }
}
