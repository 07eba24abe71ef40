/*
 * Turns hardware channel-knob and button broadcasts into channel selection in the channel selector
 * section. Each action is matched against three lists: one moves to the next recent channel, one
 * moves to the previous channel, and one selects a channel by an index taken from the intent's
 * extras. Services come from ServiceLocator, and nothing happens until ClientHolder.client is set.
 */
package com.seldezo.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.seldezo.core.AppSection
import com.seldezo.core.ServiceLocator
import com.seldezo.platform.ClientHolder

class ChannelKnobReceiver : BroadcastReceiver() {
    companion object {
        const val ACTION_CHANNEL_UP_INTENT = "com.seldezo.intent.channelUp"
        const val ACTION_CHANNEL_DOWN_INTENT = "com.seldezo.intent.channelDown"
        const val ACTION_SET_CHANNEL = "com.seldezo.intent.setChannel"
        const val ACTION_CHANNELDOWN_DOWN = "android.intent.action.CHANNELDOWN.down"
        const val ACTION_CHANNELUP_DOWN = "android.intent.action.CHANNELUP.down"
        const val ACTION_P2_DOWN = "android.intent.action.P2.down"
        const val ACTION_P3_DOWN = "android.intent.action.P3.down"
        const val ACTION_CHANNELUP = "android.intent.action.CHANNELUP"
        const val ACTION_CHANNELDOWN = "android.intent.action.CHANNELDOWN"
        const val ACTION_ROTARY_KNOB = "com.kodiak.intent.action.ROTARY_KNOB"
        const val ACTION_DFL_KNOB = "com.dfl.knob"
        const val ACTION_PTT_DOWN = "android.intent.action.pttDown.down"
        const val ACTION_PTT_UP = "android.intent.action.pttUp.down"

        /**
         * Any action in this list selects the next recent channel.
         */
        private val DOWN_ACTIONS = arrayOf(
            ACTION_CHANNEL_DOWN_INTENT,
            ACTION_CHANNELDOWN_DOWN,
            ACTION_P2_DOWN,
            ACTION_CHANNELDOWN,
            ACTION_PTT_DOWN,
        )
        /**
         * Any action in this list selects the previous channel.
         */
        private val UP_ACTIONS = arrayOf(
            ACTION_CHANNEL_UP_INTENT,
            ACTION_CHANNELUP_DOWN,
            ACTION_P3_DOWN,
            ACTION_CHANNELUP,
            ACTION_PTT_UP,
        )
        /**
         * Position extras are read by getChannelExtra in this order: frequencyNum, then the knob
         * position, then com.seldezo.extra.channel.
         */
        private const val EXTRA_FREQUENCY_NUM = "frequencyNum"  // channel index
        private const val EXTRA_CHANNEL = "com.seldezo.extra.channel"  // channel index
        private const val EXTRA_KNOB_POSITION = "Intent.EXTRA_KNOB_POSITION"  // channel index
        /**
         * These actions carry a target index; without a recognised position extra they have no
         * effect.
         */
        private val SET_CHANNEL_ACTIONS = arrayOf(
            ACTION_SET_CHANNEL, ACTION_DFL_KNOB, ACTION_ROTARY_KNOB)
    }

    /**
     * Returns the first key present, in the order documented above. For example, extras with
     * frequencyNum 3 and com.seldezo.extra.channel 5 give 3. A present key holding a non-Int value
     * yields 0, since Bundle.getInt then returns its default.
     */
    private fun getChannelExtra(intent : Intent?) : Int? {
        val e = intent?.extras ?: return null
        if (e.containsKey(EXTRA_FREQUENCY_NUM))
            return e.getInt(EXTRA_FREQUENCY_NUM)
        if (e.containsKey(EXTRA_KNOB_POSITION))
            return e.getInt(EXTRA_KNOB_POSITION)
        if (e.containsKey(EXTRA_CHANNEL)) {
            return e.getInt(EXTRA_CHANNEL)
        }
        return null
    }
    override fun onReceive(context: Context, intent: Intent?) {
        // Broadcasts that arrive before a client exists are dropped, not queued.
        if (intent == null || ClientHolder.client == null)
            return

        val action = intent.action
        val fromApp = ServiceLocator
        fromApp.logger.info("(KNOB) Received ptt button broadcast with action: $action")

        // Extras are logged only when the bundle is non-empty.
        intent.extras?.let {
            if (it.size() > 0)
                fromApp.logger.info("(KNOB) Extras: $it")
        }

        // Actions outside the three lists fall through without effect.
        when(intent.action) {
            in DOWN_ACTIONS -> {
                fromApp.contactSelector.selectNextRecent(AppSection.ChannelSelector, true)
                return
            }
            in UP_ACTIONS -> {
                fromApp.contactSelector.selectPrevious(AppSection.ChannelSelector, true)
                return
            }
            in SET_CHANNEL_ACTIONS -> {
                getChannelExtra(intent)?.let{
                    fromApp.contactSelector.selectIndexedContact(it, AppSection.ChannelSelector, true)
                }
            }
        }
    }
}
