/*
 * Turns dispatch call events into CallHistoryItem records in the History store. Each record method
 * builds one item from the call's channel name, message, optional author, direction flag, times
 * and the crypto key id. Received, accepted and transferred items are archived directly; returned,
 * ended and error items are first offered to History.addCallItem and archived only when that
 * returns null. Ending a call also writes one further item per transfer.
 */
package com.seldezo.client.core.dispatch

import com.seldezo.accounts.GetActiveAccountUseCase
import com.seldezo.client.contacts.ChannelUserImpl
import com.seldezo.client.history.CallHistoryItem
import com.seldezo.contacts.Contact
import com.seldezo.core.ServiceLocator
import com.seldezo.crypto.Crypto
import com.seldezo.history.History
import com.seldezo.plugins.dispatch.DispatchCall
import com.seldezo.plugins.dispatch.DispatchChannel
import com.seldezo.plugins.dispatch.DispatchHistory
import com.seldezo.util.ServerClock
import com.seldezo.util.StringUtils
import javax.inject.Inject
import javax.inject.Provider

/**
 * Every record method writes nothing unless the channel info is present and the user is its dispatcher and a History is
 * available. The message is the call note, or the localized channel name when the note is null or
 * empty.
 */
class DispatchHistoryRecorder
@Inject
constructor(
    private val activeAccount: GetActiveAccountUseCase,
    private val getHistory: Provider<History>,
    private val crypto: Crypto,
) : DispatchHistory {

    // Differs from recordTransferred only in the direction flag, false here and true there; both
    // stamp the item with ServerClock's current local time rather than the call's end time.
    override fun recordReceived(channel: DispatchChannel, call: DispatchCall) {
        val info = channel.info
        if (info == null || !info.isDispatcher) return
        // The Provider may yield null here; with no History nothing is recorded.
        val history = getHistory.get() ?: return
        val message =
            StringUtils.nullIfEmpty(call.note)
                ?: ServiceLocator.displayNames.getUserDisplayName(call.channelName, null, false)
        val item =
            CallHistoryItem(
                131072,
                channel,
                call.channelName,
                message,
                null,
                false,
                call.startTime,
                ServerClock.getLocalTime(),
                crypto.getKeyId(),
            )
        history.archiveItem(item)
    }

    // Builds the same item as recordEnded; the two differ only in what addCallItem receives as its
    // last argument, the item's lastModified here and -1 there.
    override fun recordReturned(channel: DispatchChannel, call: DispatchCall) {
        val info = channel.info
        if (info == null || !info.isDispatcher) return
        val history = getHistory.get() ?: return
        val message =
            StringUtils.nullIfEmpty(call.note)
                ?: ServiceLocator.displayNames.getUserDisplayName(call.channelName, null, false)
        val item =
            CallHistoryItem(
                65536,
                channel,
                call.channelName,
                message,
                null,
                true,
                call.startTime,
                call.endTime,
                crypto.getKeyId(),
            )

        // archiveItem runs only when addCallItem returns null; any non-null result leaves the item
        // unarchived. The author name comes from the item, which was given null for its author.
        if (
            null
                ==
                history.addCallItem(
                    65536,
                    call.startTime,
                    item.channel,
                    item.author?.name,
                    true,
                    item.lastModified,
                )
        ) {
            history.archiveItem(item)
        }
    }

    // Besides the per-transfer items, the main item's addCallItem check passes -1 instead of the
    // item's lastModified.
    override fun recordEnded(channel: DispatchChannel, call: DispatchCall) {
        val info = channel.info
        if (info == null || !info.isDispatcher) return
        val history = getHistory.get() ?: return
        val message =
            StringUtils.nullIfEmpty(call.note)
                ?: ServiceLocator.displayNames.getUserDisplayName(call.channelName, null, false)
        val item =
            CallHistoryItem(
                65536,
                channel,
                call.channelName,
                message,
                null,
                true,
                call.startTime,
                call.endTime,
                crypto.getKeyId(),
            )

        if (
            null
                ==
                history.addCallItem(
                    65536,
                    call.startTime,
                    item.channel,
                    item.author?.name,
                    true,
                    -1,
                )
        ) {
            history.archiveItem(item)
        }

        // A null transfers list returns after the main item; an empty one writes nothing more.
        val transfers = call.transfers ?: return
        for (transfer in transfers) {
            // A null dispatcher is looked up as an empty name for display, while
            // createWithFullName still receives null.
            val contactName = transfer.dispatcher
            val displayName = ServiceLocator.displayNames.getUserDisplayName(contactName ?: "", null, false)
            val user = ChannelUserImpl.createWithFullName(contactName, displayName)
            // Transfer items reuse the call's message and start time; their last time argument is
            // the transfer's ts, or the current local time when ts is null. Each goes through its
            // own addCallItem check with its own type code.
            val transferItem =
                CallHistoryItem(
                    2097152,
                    channel,
                    call.channelName,
                    message,
                    user,
                    true,
                    call.startTime,
                    transfer.ts ?: ServerClock.getLocalTime(),
                    crypto.getKeyId(),
                )
            if (
                null
                    ==
                    history.addCallItem(
                        2097152,
                        call.startTime,
                        transferItem.channel,
                        transferItem.author?.name,
                        true,
                        transferItem.lastModified,
                    )
            ) {
                history.archiveItem(transferItem)
            }
        }
    }

    // isOutgoing is false only when Contact.namesEqual matches the active account's displayLabel
    // with call.name; with no active account, null is compared. For example, a label equal to the
    // call's name gives false, and any other name gives true.
    override fun recordAccepted(channel: DispatchChannel, call: DispatchCall) {
        val info = channel.info
        if (info == null || !info.isDispatcher) return
        val history = getHistory.get() ?: return
        val account = activeAccount.invoke()
        val isOutgoing =
            !Contact.namesEqual(account?.displayLabel, call.name)
        val message =
            StringUtils.nullIfEmpty(call.note)
                ?: ServiceLocator.displayNames.getUserDisplayName(call.channelName, null, false)
        val localized = ServiceLocator.displayNames.getUserDisplayName(call.name, null, false)
        // The author is the call's name paired with its localized display name, as in recordError.
        val author = ChannelUserImpl.createWithFullName(call.name, localized)
        val item =
            CallHistoryItem(
                1048576,
                channel,
                call.channelName,
                message,
                author,
                isOutgoing,
                call.startTime,
                ServerClock.getLocalTime(),
                crypto.getKeyId(),
            )
        history.archiveItem(item)
    }

    override fun recordTransferred(channel: DispatchChannel, call: DispatchCall) {
        val info = channel.info
        if (info == null || !info.isDispatcher) return
        val history = getHistory.get() ?: return
        val message =
            StringUtils.nullIfEmpty(call.note)
                ?: ServiceLocator.displayNames.getUserDisplayName(call.channelName, null, false)
        val item =
            CallHistoryItem(
                131072,
                channel,
                call.channelName,
                message,
                null,
                true,
                call.startTime,
                ServerClock.getLocalTime(),
                crypto.getKeyId(),
            )
        history.archiveItem(item)
    }

    // The item carries the call's author and end time, but addCallItem is given a null author,
    // false and -1 rather than the item's own values.
    override fun recordError(channel: DispatchChannel, call: DispatchCall) {
        val info = channel.info
        if (info == null || !info.isDispatcher) return
        val history = getHistory.get() ?: return
        val message =
            StringUtils.nullIfEmpty(call.note)
                ?: ServiceLocator.displayNames.getUserDisplayName(call.channelName, null, false)
        val localized = ServiceLocator.displayNames.getUserDisplayName(call.name, null, false)
        val author = ChannelUserImpl.createWithFullName(call.name, localized)
        val item =
            CallHistoryItem(
                65536,
                channel,
                call.channelName,
                message,
                author,
                false,
                call.startTime,
                call.endTime,
                crypto.getKeyId(),
            )
        if (
            null
                ==
                history.addCallItem(
                    65536,
                    call.startTime,
                    item.channel,
                    null,
                    false,
                    -1,
                )
        ) {
            history.archiveItem(item)
        }
    }
}
