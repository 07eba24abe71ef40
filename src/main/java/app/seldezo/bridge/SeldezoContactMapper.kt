/*
 * Converts the app's contact and history models into Seldezo SDK objects for the active account,
 * and provides a name-based comparator for those objects. toSeldezoContact branches on the runtime
 * type. Users become SeldezoUser, adhoc channels become group conversations listing their online
 * and speaking users, dispatch channels carry their current call through toSeldezoCall, and other
 * channels become a plain SeldezoChannel. toHistoryMessage picks a message class from the item's
 * type code and attaches the sender through toSeldezoUser. Display names come from DisplayNames
 * and fall back to the raw name whenever a lookup yields null.
 */
package app.seldezo.bridge

import com.seldezo.accounts.GetActiveAccountUseCase
import com.seldezo.contacts.Adhoc
import com.seldezo.contacts.Channel
import com.seldezo.contacts.Contact
import com.seldezo.contacts.User
import com.seldezo.core.DisplayNames
import com.seldezo.history.HistoryItem
import com.seldezo.plugins.dispatch.DispatchCall
import com.seldezo.plugins.dispatch.DispatchChannel
import com.seldezo.sdk.SeldezoChannel
import com.seldezo.sdk.SeldezoContact
import com.seldezo.sdk.SeldezoDispatchChannel
import com.seldezo.sdk.SeldezoGroupConversation
import com.seldezo.sdk.SeldezoHistoryAlertMessage
import com.seldezo.sdk.SeldezoHistoryImageMessage
import com.seldezo.sdk.SeldezoHistoryLocationMessage
import com.seldezo.sdk.SeldezoHistoryMessage
import com.seldezo.sdk.SeldezoHistoryTextMessage
import com.seldezo.sdk.SeldezoHistoryVoiceMessage
import com.seldezo.sdk.SeldezoUser
import com.seldezo.util.Compare
import com.seldezo.util.StringUtils
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SeldezoContactMapper @Inject constructor(
    private val displayNames: DisplayNames,
    private val activeAccount: GetActiveAccountUseCase
) {

    /**
     * Built on the first read of comparator and reused afterwards; Kotlin's default lazy is
     * synchronized, so concurrent first reads still create one instance.
     */
    private val comparatorLazy = lazy { createComparator() }

    /**
     * Returns null when there is no active account, when model or its name is null, or when model
     * is neither a User nor a Channel. The account check runs first, so without an account even a
     * valid contact maps to null.
     */
    fun toSeldezoContact(model: Contact?): SeldezoContact? {
        val account = activeAccount() ?: return null
        val contactList = account.contactList
        val name = model?.name ?: return null
        return when (model) {
            is User -> {
                // The account's contact list must be non-null here, because the !! throws
                // otherwise. A null display name falls back to the raw name, so user "ops1" with
                // no lookup result is shown as "ops1".
                val displayName =
                    displayNames.getUserDisplayName(contactList!!, account, name) ?: name

                SeldezoUser(
                    name,
                    model.isMuted(),
                    displayName,
                    SeldezoUser.Status.fromInt(model.getStatus()),
                    StringUtils.nullIfEmpty(model.getProfile()?.getStatus()),
                    StringUtils.nullIfEmpty(model.getProfile()?.getImageUrl()),
                    StringUtils.nullIfEmpty(model.getProfile()?.getAvatarUrl()),
                    SeldezoUser.SupportedFeatures(model.isAdhocSupported())
                )
            }
            is Channel -> {
                // channelStatus holds the mute flag, not a connection state; it goes into the
                // second constructor argument of every channel type built below.
                val connectionStatus = SeldezoChannel.ConnectionStatus.fromInt(model.getStatus())
                val channelStatus = model.isMuted()

                // The online count is reported only while connected, so a disconnected channel
                // with 12 users online maps to maxUsers 0.
                val maxUsers = if (connectionStatus == SeldezoChannel.ConnectionStatus.CONNECTED) {
                    model.getOnlineCount()
                } else {
                    0
                }

                // Built once and shared by whichever of the three channel result types is chosen
                // below.
                val options = SeldezoChannel.Options(
                    model.isAutoDisconnectDisabled(),
                    model.isConnectionManaged(),
                    model.isListenOnly(),
                    model.getAllowAlerts(),
                    model.getAllowTextMessages(),
                    model.isLocationAllowed(false),
                    model.isEmergencyOnly()
                )

                // Adhoc is tested before DispatchChannel, and any other channel subtype falls
                // through to a plain SeldezoChannel.
                when (model) {
                    is Adhoc -> {
                        // Uses the supplier's text, or the raw name when that text is null; like
                        // the user branch, it relies on a non-null contact list.
                        val displayName =
                            displayNames.getAdhocDisplayNameSupplier(contactList!!, account, model)
                                .getText() ?: name

                        // users comes from the online user names and speakerUsers from the online
                        // user objects; each becomes an empty list, never null, when its source
                        // list is null.
                        val users =
                            model.getOnlineUserNames()?.map { toSeldezoUser(it) } ?: emptyList()

                        // Entries whose name is null are dropped by mapNotNull, so speakerUsers
                        // can be shorter than its source list.
                        val speakerUsers =
                            model.getOnlineUsers().users?.mapNotNull {
                                val userName = it.name
                                if (userName != null) {
                                    toSeldezoUser(userName)
                                } else {
                                    null
                                }
                            } ?: emptyList()

                        SeldezoGroupConversation(
                            name,
                            channelStatus,
                            connectionStatus,
                            maxUsers,
                            options,
                            displayName,
                            users,
                            speakerUsers,
                        )
                    }

                    is DispatchChannel -> {
                        val dispatchInfo = model.info
                        // Without dispatch info the channel is exposed as a plain SeldezoChannel,
                        // not as a dispatch channel with no call.
                        if (dispatchInfo != null) {
                            val dispatchCall = dispatchInfo.currentCall
                            // call is null both when there is no call and when toSeldezoCall rejects
                            // its status.
                            val call = dispatchCall?.let { nonNull ->
                                toSeldezoCall(nonNull)
                            }

                            SeldezoDispatchChannel(
                                name, channelStatus, connectionStatus, maxUsers, options, call
                            )
                        } else {
                            SeldezoChannel(
                                name,
                                channelStatus,
                                connectionStatus,
                                maxUsers,
                                options
                            )
                        }
                    }

                    else -> {
                        SeldezoChannel(
                            name,
                            channelStatus,
                            connectionStatus,
                            maxUsers,
                            options
                        )
                    }
                }
            }
            else -> null
        }
    }

    /**
     * Orders SeldezoContact objects and plain strings by name, ignoring case, through
     * compareContacts.
     */
    val comparator: Compare get() = comparatorLazy.value

    /**
     * Used for adhoc member lists and history senders; the display name falls back to the raw name
     * when the lookup returns null.
     */
    fun toSeldezoUser(name: String): SeldezoChannel.User {
        val displayName =
            displayNames.getChannelUserDisplayName(name) ?: name

        return SeldezoChannel.User(name, displayName)
    }

    private fun createComparator() = Compare { a: Any?, b: Any? ->
        compareContacts(a, b)
    }

    /**
     * Inputs can be mixed: a contact compares by its name and a String by itself, while null or
     * any other type counts as the empty string.
     */
    private fun compareContacts(a: Any?, b: Any?): Int {
        val aName = when (a) {
            is SeldezoContact -> a.name
            is String -> a
            else -> ""
        }
        val bName = when (b) {
            is SeldezoContact -> b.name
            is String -> b
            else -> ""
        }
        return StringUtils.compareIgnoreCase(aName, bName)
    }

    /**
     * Returns null when the item has no id or when its type code matches none of the constants;
     * contact is attached to every message as given.
     */
    fun toHistoryMessage(
        item: HistoryItem, contact: SeldezoContact
    ): SeldezoHistoryMessage? {
        val id =
            item.getId()
                ?: return null

        // A sender is attached only to incoming items; otherwise user stays null.
        val user =
            if (item.isIncoming()) {
                item.getAuthor()?.name?.let { toSeldezoUser(it) }
            } else null

        // Type codes are matched by equality, not as bit flags, so a combined value such as 1 + 8
        // = 9 matches no branch and yields null.
        return when (item.getType()) {
            // A null text becomes "" for text and alert messages, while the location branch passes
            // getText() through unchanged.
            HISTORY_MESSAGE_TYPE_TEXT -> SeldezoHistoryTextMessage(
                contact,
                user,
                item.getLastModified(),
                id,
                item.isIncoming(),
                item.getTranscription() ?: ""
            )

            HISTORY_MESSAGE_TYPE_VOICE -> SeldezoHistoryVoiceMessage(
                contact,
                user,
                item.getLastModified(),
                id,
                item.isIncoming(),
                item.getPlayCount().toLong()
            )

            HISTORY_MESSAGE_TYPE_IMAGE -> SeldezoHistoryImageMessage(
                contact,
                user,
                item.getLastModified(),
                id,
                item.isIncoming()
            )

            HISTORY_MESSAGE_TYPE_ALERT -> SeldezoHistoryAlertMessage(
                contact,
                user,
                item.getLastModified(),
                id,
                item.isIncoming(),
                item.getTranscription() ?: ""
            )

            HISTORY_MESSAGE_TYPE_LOCATION -> SeldezoHistoryLocationMessage(
                contact,
                user,
                item.getLastModified(),
                id,
                item.isIncoming(),
                item.getLatitude(),
                item.getLongitude(),
                item.getAccuracy(),
                item.getTranscription()
            )

            else -> null
        }
    }

    /**
     * Returns null when fromStatus does not recognise the call status, which also leaves the
     * dispatch channel's call null. An empty call name becomes null, and the id and timestamp are
     * copied as they are.
     */
    fun toSeldezoCall(call: DispatchCall): SeldezoDispatchChannel.Call? {
        val status = SeldezoDispatchChannel.Call.Status.fromStatus(call.status) ?: return null
        return SeldezoDispatchChannel.Call(
            call.callId,
            status,
            call.name
                .let { if (it.isEmpty()) null else it },
            call.timestamp
        )
    }

    companion object {
        // History item type codes
        private const val HISTORY_MESSAGE_TYPE_VOICE = 1
        private const val HISTORY_MESSAGE_TYPE_ALERT = 2
        private const val HISTORY_MESSAGE_TYPE_IMAGE = 8
        private const val HISTORY_MESSAGE_TYPE_LOCATION = 512
        private const val HISTORY_MESSAGE_TYPE_TEXT = 4096
    }
}
