/*
 * Callbacks that history rows use to report clicks, translation requests and contact, item and
 * channel actions, and to query playback state, visibility and pin support; only the last five
 * methods must be implemented.
 */
package com.seldezo.ui.history

import android.widget.SeekBar
import android.widget.TextView
import com.seldezo.client.history.BaseHistoryItem
import com.seldezo.contacts.Contact
import com.seldezo.history.HistoryItem
import com.seldezo.ui.DetailsDlgHistorySeekbarState

interface HistoryItemListener {
    /**
     * Builds a new state object on every call.
     */
    fun getDefaultViewState(): DetailsDlgHistorySeekbarState {
        return DetailsDlgHistorySeekbarState(false, "", 0, null, false)
    }
    fun onButtonClicked(type: HistoryDestination, url: String) {}
    fun onTranslationRequested(item: HistoryItem, language: String?, translated: Boolean) {}
    fun getItemState(item: BaseHistoryItem): ItemActiveState {
        return ItemActiveState.None
    }
    fun bindSeekBar(seekBar: SeekBar?, textView: TextView?) {}
    fun onContactAction(contact: Contact?, username: String?)
    fun onItemAction(item: HistoryItem, events: Runnable?)
    fun onChannelAction(username: String?, channel: String?)
    fun canShowItem(item: HistoryItem): Boolean
    fun isPinnedMessagesEnabled(): Boolean

    /**
     * isPlaying is set only together with isActive; None is what getItemState returns unless
     * overridden.
     */
    enum class ItemActiveState(val isActive: Boolean, val isPlaying: Boolean) {
        None(false, false),
        Active(true, false),
        ActivePlaying(true, true)
    }
}
