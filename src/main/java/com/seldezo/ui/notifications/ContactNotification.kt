/*
 * Builds an ongoing status notification with custom RemoteViews. The collapsed layout shows the
 * account's status badge, title and a count or status line. The expanded layout shows the selected
 * contact's picture, last-message status and a push-to-talk button. The overriding clear()
 * recomputes the account fields in updateStatus and then the contact fields in updateContact, and
 * applyImages later reads those fields to build both layouts. show() makes sure a
 * ProfileImageHelper subscription matches the current profile size, images from it are handled on
 * the UI runner, and RecentsTimer callbacks request update(). dismiss() drops the image, timer,
 * helper and cached bitmaps.
 */
package com.seldezo.ui.notifications

import android.app.Notification
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import com.seldezo.R
import com.seldezo.accounts.AccountProfileImage
import com.seldezo.client.contacts.AdhocContact
import com.seldezo.client.contacts.BaseContact2
import com.seldezo.client.contacts.ChannelContact2
import com.seldezo.client.contacts.UserContact
import com.seldezo.client.core.SelectedContactState
import com.seldezo.client.profiles.AccountProfileImageImpl
import com.seldezo.contacts.BaseContact
import com.seldezo.contacts.Contact
import com.seldezo.contacts.SelectedContact
import com.seldezo.contacts.profiles.ProfileImageHelper
import com.seldezo.contacts.profiles.ProfileImageHelperEvents
import com.seldezo.core.DisplayNames
import com.seldezo.core.ServiceLocator
import com.seldezo.core.images.BitmapImage
import com.seldezo.core.images.ImageColorScheme
import com.seldezo.core.images.ReferencedImage
import com.seldezo.core.images.ThemedImages
import com.seldezo.history.DisconnectReason
import com.seldezo.notifications.NotificationStatusEnvironment
import com.seldezo.platform.ImageUtils
import com.seldezo.ui.ContactListItem.ListMode
import com.seldezo.ui.ProfileImageLoader
import com.seldezo.ui.RecentsTimer
import com.seldezo.ui.ContactPictureBinder
import com.seldezo.ui.UiUtils
import com.seldezo.util.ServerClock
import com.seldezo.utils.StringHelper
import java.text.NumberFormat
import java.util.HashMap

/**
 * Implements RecentsUpdateListener so the RecentsTimer created in updateContact can request a
 * redraw through onRecentsUpdated.
 */
@Suppress("PrivatePropertyName")
class ContactNotification(
    environment: NotificationStatusEnvironment,
    id: Int,
    channelId: String
) : StatusNotification(environment, id, channelId),
    RecentsTimer.RecentsUpdateListener {
    /**
     * Account name, or the network name when that is null. Set on every updateStatus call.
     */
    private var title: String? = null
    private var contentText: String? = null
    /**
     * Localized count line. When non-null it replaces contentText in the collapsed description and
     * selects the _flag status drawables.
     */
    private var countText: String? = null
    /**
     * Copied from shouldShowSignInHint. Chooses between the clickable status button and the wheels
     * area in the collapsed layout.
     */
    private var statusVisible = false
    private var wheelsVisible = false
    /**
     * Name and tint of the account badge drawn in the collapsed layout. Contrast statusIconId and
     * statusIconTint, which hold the contact's badge for the expanded layout.
     */
    private var statusIconName: String? = null
    private var statusIconColor: ImageColorScheme? = null
    /**
     * Exists only while a contact is shown. Created lazily in updateContact and discarded when no
     * contact is selected or on dismiss.
     */
    private var messageHelper: RecentsTimer? = null
    private var profileImageHelper: ProfileImageHelper? = null
    /**
     * Set only when a contact is actually rendered, so null means no expanded view is built.
     */
    private var selectedContact: SelectedContact? = null
    private var profileImage: ReferencedImage? = null
    private var contactName: String? = null
    private var contactText: String? = null
    /**
     * Icon shown next to the contact line. 0 hides the contactIcon view.
     */
    private var contactIconRes = 0
    private var hasRecent = false
    /**
     * Per-message flags, reset at the start of every updateContact. They select the push-to-talk
     * drawable in applyExpandedViews.
     */
    private var receiving = false
    private var sending = false
    private var sendConnecting = false
    private var pttEnabled = false
    /**
     * Name and type of the contact's status badge, from ContactPictureBinder.getStatusIcon with
     * the light theme.
     */
    private var statusIconId: String? = null
    private var statusIconTint: ImageColorScheme? = null
    private val bitmapCache = HashMap<String, Bitmap>()

    private fun loadProfileImage() {
        val size = profileSize
        // A helper with no image size counts as 0, so the first call creates one. Later calls
        // resubscribe only when the profile dimension changes. If the dimension is 0, no helper is
        // ever created.
        if ((profileImageHelper?.imageSize ?: 0) != size) {
            // Any previous helper is released before the provider supplies a replacement, so the
            // notification keeps a single subscription.
            profileImageHelper?.release()
            profileImageHelper = environment.profileImageHelperProvider.get()
            profileImageHelper?.subscribeWithSize(
                object : ProfileImageHelperEvents {
                    override fun onImageReady(image: ReferencedImage, contact: Contact) {
                        image?.reference
                        // Handling is posted to ServiceLocator.uiRunner instead of running in the
                        // callback. The contact check, the image swap and update() all run there.
                        ServiceLocator.uiRunner.post {
                            // Images for any contact other than the current selection are dropped.
                            // A null result from a null contact counts as no match.
                            if (contact?.matchesName(selectedContact?.contact) == true) {
                                setProfileImage(image)
                                update()
                            }
                            image?.fallback
                        }
                    }
                }, size
            )
        }
    }

    /**
     * Collapsed layout only. It carries the account fields set by updateStatus and none of the
     * contact fields.
     */
    private fun createRemoteViews(): RemoteViews {
        val context = environment.context
        val packageName = context.packageName
        val notificationView = RemoteViews(packageName, R.layout.notification_view)
        applyCollapsedViews(notificationView)
        return notificationView
    }

    /**
     * Read fresh on every access. loadProfileImage compares it with the helper's imageSize to
     * decide whether to resubscribe.
     */
    private val profileSize: Int
        get() = UiUtils.getDimensionPixelSize(R.dimen.notification_profile_size)

    private val profileScale: Float
        get() {
            // Without a helper the scale is 0, the same value returned when either dimension is
            // below 1. That check also keeps the division below from using a zero profile size.
            profileImageHelper?.let { helper ->
                val localProfileSize = UiUtils.getDimensionPixelSize(R.dimen.notification_profile_size).toFloat()
                val localStatusSize = UiUtils.getDimensionSafe(environment.context, R.dimen.notification_status_size)
                if (localProfileSize < 1 || localStatusSize < 1) {
                    return 0f
                }
                // Scales the status badge to the helper's image size. For example, status 12 px,
                // profile 48 px and image 96 px give 12 * 96 / 48 = 24.
                return localStatusSize * helper.imageSize / localProfileSize
            }
            return 0f
        }

    /**
     * Size of the account badge bitmap in the collapsed layout.
     */
    private val statusIconSize: Int
        get() = UiUtils.getDimensionPixelSize(R.dimen.notification_progress_size)

    /**
     * Reads the same dimension as statusIconSize. Used for the contact badge when the expanded
     * layout shows no profile picture.
     */
    private val contactStatusSize: Int
        get() = UiUtils.getDimensionPixelSize(R.dimen.notification_progress_size)

    private fun updateContact() {
        // Resets the base notification's state, then the per-message flags, the name, the badge
        // and the selection. contactText, contactIconRes and statusIconTint are overwritten only
        // when a contact is found.
        super.clear()
        receiving = false
        sending = false
        sendConnecting = false
        contactName = null
        statusIconId = null
        pttEnabled = false
        selectedContact = null
        // Only a pinned notification shows a contact. Otherwise selectedContact stays null and the
        // timer is dropped at the end.
        if (pinned) {
            // Get contacts.
            val messageManager = environment.messageManager
            val outgoingMessage = messageManager?.getOutgoingMessage()
            val incomingMessage = messageManager?.getIncomingMessage()

            // Render contact.
            val outgoingContact = outgoingMessage?.contact
            var selectedContact: SelectedContact?
            selectedContact = if (outgoingContact is BaseContact2) {
                SelectedContactState(outgoingContact, null, null)
            } else {
                environment.selectedContact
            }
            // The contact rendered is the selection's previousContact. When it is null, nothing
            // below runs and the notification shows no contact.
            val contact = selectedContact?.previousContact
            contact?.also {
                // The field is assigned only inside this block, so a non-null selectedContact
                // always has a rendered contact.
                this.selectedContact = selectedContact
                updateProfileImage(it)
                contactName = environment.displayNames.getContactDisplayName(it)
                pttEnabled = environment.shouldNotifyContact(it)
                val status = ContactPictureBinder.getStatusIcon(
                    it,
                    it.getStatus(),
                    ThemedImages.Theme.LIGHT,
                    environment.signInManager
                )
                statusIconId = status.name
                statusIconTint = status.type
                // Fills contactIconRes and contactText from live messages, the recent entry or the
                // contact's own status.
                updateMessageStatus(it)
                // The outgoing message takes precedence. When one exists, the incoming message is
                // never checked, even if the outgoing one is for a different contact. isLive
                // becomes sendConnecting, which shows the connecting view instead of the
                // push-to-talk button.
                if (outgoingMessage != null) {
                    val peerContact = outgoingMessage.contact
                    if (peerContact != null && peerContact.matchesName(it)) {
                        sending = true
                        sendConnecting = outgoingMessage.isLive
                    }
                } else if (incomingMessage != null) {
                    val peerContact = incomingMessage.contact
                    if (peerContact != null && peerContact.matchesName(it)) {
                        receiving = true
                    }
                }
                // One RecentsTimer is reused across updates. It is pointed at the contact's recent
                // entry when there is one, otherwise at the contact itself as a BaseContact.
                val recent = environment.recents.getRecent(it)
                if (messageHelper == null) {
                    messageHelper = RecentsTimer()
                    messageHelper?.setCallback(this)
                }
                messageHelper?.setContact(recent ?: it as BaseContact)
            }
        }
        // With no contact rendered, the timer is cleared and discarded. The next contact creates a
        // fresh one and registers this notification again.
        if (this.selectedContact == null) {
            messageHelper?.clear()
            messageHelper = null
        }
    }

    private fun updateStatus() {
        val languageManager = environment.languageManager
        val status = environment.autoBusyStatus
        // Every account field is reset first, so a branch that leaves a field unset shows nothing
        // for it.
        title = null
        contentText = null
        countText = null
        statusIconName = null
        statusIconColor = null
        var iconColor = com.seldezo.core.R.color.status_offline_light
        var statusIcon = 0
        wheelsVisible = false
        // Both transitional branches use the wheels drawable, show the wheels view and keep
        // countText and statusIconName null. As a result, applyCollapsedViews has no badge name to
        // draw for them.
        if (environment.isMessagingEnabled) {
            statusIcon = com.seldezo.core.R.drawable.wheels
            wheelsVisible = true
            contentText = languageManager?.getString("signing_in")
        } else if (environment.isSigningIn) {
            statusIcon = com.seldezo.core.R.drawable.wheels
            wheelsVisible = true
            contentText = languageManager?.getString("signing_out")
        } else {
            // The pending-message count is shown only in the background and only when positive. In
            // every other case, the first positive value among unreadContactRequestCount,
            // channelInvitationCount and addressBookContactCount is shown, in that order. When all
            // are zero, countText stays null.
            val pendingUnreadMessages = environment.pendingMessageCount
            // For example, in the background with 3 pending messages, the line is
            // x_messages_pending with %count% replaced by "3". In the foreground with 0 contact
            // requests and 2 channel invites, it uses x_channel_invites with "2".
            if (environment.isInForeground || pendingUnreadMessages <= 0) {
                var unreadMessageCount = environment.unreadContactRequestCount
                if (unreadMessageCount <= 0) {
                    unreadMessageCount = environment.channelInvitationCount
                    if (unreadMessageCount <= 0) {
                        unreadMessageCount = environment.addressBookContactCount
                        if (unreadMessageCount > 0) {
                            countText = languageManager?.let {
                                // NumberFormat.getInstance uses the default locale, so large
                                // counts get that locale's grouping separators.
                                StringHelper.replaceAll(
                                    it.getString("x_address_book_contacts"),
                                    "%count%",
                                    NumberFormat.getInstance().format(unreadMessageCount)
                                )
                            }
                        }
                    }
                    else {
                        countText = languageManager?.let {
                            StringHelper.replaceAll(
                                it.getString("x_channel_invites"),
                                "%count%",
                                NumberFormat.getInstance().format(unreadMessageCount)
                            )
                        }
                    }
                }
                else {
                    countText = languageManager?.let {
                        StringHelper.replaceAll(
                            it.getString("x_contact_requests"),
                            "%count%",
                            NumberFormat.getInstance().format(unreadMessageCount)
                        )
                    }
                }
            }
            else {
                countText = languageManager?.let {
                    StringHelper.replaceAll(
                        it.getString("x_messages_pending"),
                        "%count%",
                        NumberFormat.getInstance().format(pendingUnreadMessages)
                    )
                }
            }
            // Codes 2 and 5 take the solo or online look depending on isConnected, 3 and 4 take
            // busy, and any other value takes offline. Except for offline, the _flag drawable
            // variant is chosen whenever countText was set above.
            when (status) {
                2, 5 -> {
                    if (environment.isConnected) {
                        statusIcon = if (countText != null) {
                            com.seldezo.core.R.drawable.ic_solo_flag
                        } else {
                            com.seldezo.core.R.drawable.ic_solo
                        }
                        statusIconName = "ic_status_user_solo"
                        // Each badge colour is resolved against the light theme, matching the
                        // status icons used for contacts.
                        statusIconColor =
                            ThemedImages.Theme.resolve(ImageColorScheme.TEAL, ThemedImages.Theme.LIGHT)
                        iconColor = com.seldezo.core.R.color.status_solo_light
                    }
                    else {
                        statusIcon = if (countText != null) {
                            com.seldezo.core.R.drawable.ic_online_flag
                        } else {
                            com.seldezo.core.R.drawable.ic_online
                        }
                        statusIconName = "ic_status_user_online"
                        statusIconColor =
                            ThemedImages.Theme.resolve(ImageColorScheme.GREEN, ThemedImages.Theme.LIGHT)
                        iconColor = com.seldezo.core.R.color.status_available_light
                    }
                }
                3, 4 -> {
                    statusIcon = if (countText != null) {
                        com.seldezo.core.R.drawable.ic_busy_flag
                    } else {
                        com.seldezo.core.R.drawable.ic_busy
                    }
                    statusIconName = "ic_status_user_busy"
                    statusIconColor =
                        ThemedImages.Theme.resolve(ImageColorScheme.ORANGE, ThemedImages.Theme.LIGHT)
                    iconColor = com.seldezo.core.R.color.status_busy_light
                }
                else -> {
                    statusIcon = com.seldezo.core.R.drawable.ic_offline
                    statusIconName = "ic_status_user_offline"
                    statusIconColor = ThemedImages.Theme.resolve(ImageColorScheme.GREY, ThemedImages.Theme.LIGHT)
                    iconColor = com.seldezo.core.R.color.status_offline_light
                }
            }
            languageManager?.also {
                // Only status 2 while connected reads details_solo. Status 5 while connected shows
                // the solo icon but the text from getStatusText(5).
                contentText = if (status == 2 && environment.isConnected) {
                    it.getString("details_solo")
                } else {
                    it.getStatusText(status)
                }
            }
        }
        // These two fields are set in every branch, including the transitional ones.
        statusVisible = environment.shouldShowSignInHint()
        title = environment.accountName
        if (title == null) {
            title = environment.networkName
        }
        // statusIcon is never 0 here, because each branch above assigns a drawable.
        setColor(environment.context.resources.getColor(iconColor))
        setSmallIcon(statusIcon)
    }

    override fun onHidden() {
        super.onHidden()
        // The helper is invalidated but kept, unlike dismiss, which releases and discards it.
        profileImageHelper?.invalidate()
    }

    override fun onRecentsUpdated() {
        // Redraw request from the RecentsTimer registered in updateContact.
        update()
    }

    override fun dismiss() {
        // Base dismissal runs first. Then the image, the timer and the helper are dropped, so a
        // later show() creates a new helper.
        super.dismiss()
        profileImage?.fallback
        profileImage = null
        messageHelper?.clear()
        messageHelper = null
        profileImageHelper?.release()
        profileImageHelper = null
        val bitmapIterator = bitmapCache.iterator()
        while (bitmapIterator.hasNext()) {
            val entry = bitmapIterator.next()
            val bitmap = entry.value
            // Already recycled bitmaps are skipped. Any exception from recycle is swallowed, so
            // the loop continues and the map is still cleared.
            if (!bitmap.isRecycled) {
                try {
                    bitmap.recycle()
                }
                catch (ex: Throwable) {
                }
            }
        }
        bitmapCache.clear()
    }

    override fun show(): Notification {
        // Checks the helper subscription against the current profile size before the base class
        // shows the notification.
        loadProfileImage()
        return super.show()
    }

    private fun setProfileImage(image: ReferencedImage?) {
        profileImage?.fallback
        // The field holds image?.reference rather than the image that was passed in. A null image
        // clears the field.
        profileImage = image?.reference
    }

    override fun applyImages(builder: NotificationCompat.Builder, images: MutableList<ReferencedImage>) {
        super.applyImages(builder, images)
        // Both custom views are rebuilt on every call. The big view is null when no contact is
        // selected. Title and text are also set as the builder's standard content.
        builder.setCustomContentView(createRemoteViews())
        builder.setCustomBigContentView(buildExpandedView(images))
        builder.setContentTitle(title)
        builder.setContentText(contentText)
    }

    /**
     * Picks the contact line in three tiers: a live message for this contact, then the contact's
     * recent entry, then the contact's own status. The result is stored through setContactInfo.
     */
    private fun updateMessageStatus(contact: Contact) {
        val messageManager = environment.messageManager
        val recent = environment.recents.getRecent(contact)
        var hasStatus = false
        var statusIcon = 0
        var statusText: String? = null
        val outgoingMessage = messageManager?.getOutgoingMessage()
        val incomingMessage = messageManager?.getIncomingMessage()
        val languageManager = environment.languageManager
        if (outgoingMessage != null) {
            val peerContact = outgoingMessage.contact
            if (peerContact != null && peerContact.matchesName(contact)) {
                hasStatus = true
                statusIcon = R.drawable.ic_message_outgoing_notif
                statusText = if (outgoingMessage.isLive) {
                    languageManager?.getString("status_channel_connecting")
                } else {
                    languageManager?.getString("msg_status_sending")
                }
            }
        } else if (incomingMessage != null) {
            val peerContact = incomingMessage.contact
            if (peerContact != null && peerContact.matchesName(contact)) {
                hasStatus = true
                statusIcon = R.drawable.ic_message_incoming_notif
                statusText = languageManager?.getString("history_receiving")
            }
        }
        // A live message wins only when its text is non-empty. With a null languageManager, the
        // check falls through to the recent entry or contact status.
        if (hasStatus && !ImageUtils.isNullOrEmpty(statusText)) {
            this.contactIconRes = statusIcon
            setContactInfo(recent != null, statusIcon, statusText)
            return
        }
        if (recent != null) {
            val isIncoming = !recent.isSent
            val type = recent.flags
            val hidden = recent.isHidden
            val messageState = recent.state
            // Transfer state icon of the last message, depending on its kind.
            if (isIncoming || recent.type != 0 ||
                !BaseContact2.namesEqual(recent.label, environment.accountName)
            ) {
                // For example, flags 1 and hidden with a state other than 5: outgoing with state 2
                // gives sent and state 6 gives uploading. Outgoing with state 1 or status
                // Int.MAX_VALUE gives error. Incoming with state 6 gives downloading.
                when (type) {
                    1 -> if (hidden && messageState != 5) {
                        if (!isIncoming) {
                            if (messageState != 1 && recent.status != Int.MAX_VALUE) {
                                if (messageState == 2) {
                                    statusIcon = R.drawable.ic_message_sent_notif
                                }
                                else if (messageState == 6) {
                                    statusIcon = R.drawable.ic_message_uploading_notif
                                }
                            }
                            else {
                                statusIcon = R.drawable.ic_error_notif
                            }
                        }
                        else if (messageState == 6) {
                            statusIcon = R.drawable.ic_message_downloading_notif
                        }
                    }
                    // For flags 2, 512 and 4096, only outgoing entries get a transfer icon: state
                    // 0 gives uploading and state 2 gives sent. State 1 or status Int.MAX_VALUE
                    // gives error.
                    2, 512, 4096 -> if (hidden && messageState != 5) {
                        if (messageState != 1 && recent.status != Int.MAX_VALUE) {
                            if (!isIncoming) {
                                if (messageState == 0) {
                                    statusIcon = R.drawable.ic_message_uploading_notif
                                }
                                else if (messageState == 2) {
                                    statusIcon = R.drawable.ic_message_sent_notif
                                }
                            }
                        }
                        else if (!isIncoming) {
                            statusIcon = R.drawable.ic_error_notif
                        }
                    }
                    // Flag 8 reads recent.type as readState. A readState other than 1 means
                    // downloading for incoming and uploading for outgoing. Outgoing with readState
                    // 1 gives sent for state 2, nothing for 3 or 4, and uploaded otherwise. On
                    // failure, error is shown unless the entry is incoming with readState 1.
                    8 -> if (hidden && messageState != 5) {
                        val readState = recent.type
                        if (messageState != 1 && recent.status != Int.MAX_VALUE) {
                            if (isIncoming) {
                                if (readState != 1) {
                                    statusIcon = R.drawable.ic_message_downloading_notif
                                }
                            }
                            else if (readState != 1) {
                                statusIcon = R.drawable.ic_message_uploading_notif
                            }
                            else if (messageState == 2) {
                                statusIcon = R.drawable.ic_message_sent_notif
                            }
                            else if (messageState != 3 && messageState != 4) {
                                statusIcon = R.drawable.ic_message_uploaded_notif
                            }
                        }
                        else if (!isIncoming || readState != 1) {
                            statusIcon = R.drawable.ic_error_notif
                        }
                    }
                }
            }
            // With no transfer icon chosen, the icon shows only direction: incoming for a received entry,
            // outgoing otherwise.
            if (statusIcon == 0) {
                statusIcon = if (isIncoming) {
                    R.drawable.ic_message_incoming_notif
                }
                else {
                    R.drawable.ic_message_outgoing_notif
                }
            }
            // The text depends on flags. 2 and 512 use the url text, with a default string when it
            // is empty. 4096 uses the url as is. 8192 builds an emergency message. Any other value
            // gives the time since recent.duration, measured against local time.
            val content: String? = when (type) {
                2 -> {
                    val urlText = recent.url
                    if (!ImageUtils.isNullOrEmpty(urlText)) {
                        urlText
                    }
                    else {
                        languageManager?.getString("default_call_alert_text")
                    }
                }
                512 -> {
                    val urlText = recent.url
                    if (!ImageUtils.isNullOrEmpty(urlText)) {
                        urlText
                    }
                    else {
                        languageManager?.getString("send_location_default")
                    }
                }
                4096 -> recent.url
                8192 -> {
                    if (isIncoming) {
                        // The key is chosen by isRead first, then by historyState. For example, an
                        // incoming entry that is unread with DISCONNECT gives
                        // notification_emergency_user_disconnected, with %user% replaced.
                        val emergencyTypeId = if (recent.isRead) {
                            "notification_emergency_initiated"
                        }
                        else {
                            if (recent.historyState == DisconnectReason.DISCONNECT) {
                                "notification_emergency_user_disconnected"
                            }
                            else {
                                "notification_emergency_ended"
                            }
                        }
                        val user = recent.user
                        // A missing user becomes an empty name, so the placeholder is replaced
                        // with nothing rather than left in the text.
                        val userName = user?.let { environment.displayNames.getChannelUserDisplayName(it) }
                            .orEmpty()
                        languageManager?.getString(emergencyTypeId)?.replace(
                            "%user%", userName
                        )
                    }
                    else {
                        val emergencyTypeId = if (recent.isRead) {
                            "notification_emergency_initiated_by_you"
                        }
                        else {
                            if (recent.historyState == DisconnectReason.DISCONNECT) {
                                "notification_emergency_you_disconnected"
                            }
                            else {
                                "notification_emergency_ended_by_you"
                            }
                        }
                        languageManager?.getString(emergencyTypeId)
                    }
                }
                else -> UiUtils.formatTimeAgo(recent.duration, ServerClock.getLocalTime())
            }
            // hasRecent is true whenever a recent entry exists, even if content ends up null.
            setContactInfo(hasRecent = true, statusIcon, content)
            return
        }
        var hasRecent = false
        // Only UserContact and ChannelContact2 get a status line here. For other types, statusIcon
        // and statusText keep whatever the live-message check left.
        if (contact is UserContact || contact is ChannelContact2) {
            val contactType = (contact as BaseContact2).getStatus()
            if (contact is UserContact) {
                // Contact hint with fixed flags in CONTACT_LIST mode, using the contact's current
                // status code.
                statusText = ContactPictureBinder.getContactHint(
                    contact,
                    true,
                    false,
                    false,
                    false,
                    contactType,
                    ListMode.CONTACT_LIST
                )
            }
            else {
                contact as ChannelContact2
                // For ad hoc contacts, direction comes from invitedBy: outgoing when the account
                // sent the invite, incoming otherwise. The text is the time since the last
                // activity.
                if (contact is AdhocContact) {
                    hasRecent = true
                    statusIcon = if (BaseContact2.namesEqual(contact.invitedBy, environment.accountName)) {
                        R.drawable.ic_message_outgoing_notif
                    }
                    else {
                        R.drawable.ic_message_incoming_notif
                    }
                    statusText = UiUtils.formatTimeAgo(
                        contact.lastActivityTime,
                        ServerClock.getLocalTime()
                    )
                }
                else {
                    // For status codes other than 2, checks run in order: invalid password, then a
                    // non-zero verified-phone requirement, then the contact status text.
                    // getStatusText is the fallback when that text is null.
                    if (contactType != 2) {
                        if (contact.isPasswordInvalid) {
                            statusText = languageManager?.getString("status_invalid_password")
                        }
                        else if (contact.getVerifiedPhoneRequirement() != 0) {
                            statusText = languageManager?.getString("status_verified_phone_required")
                        }
                        else {
                            statusText = languageManager?.getContactStatusText(
                                contact.getType(),
                                contactType,
                                true,
                                true,
                                true,
                                false,
                                false,
                                false
                            )
                            if (statusText == null) {
                                statusText = languageManager?.getStatusText(contactType)
                            }
                        }
                    }
                    else {
                        val contactStatus = contact.getType()
                        // Shows the online count, plus the total only for channel types 3 or 4
                        // with a positive total. For example, 5 online of 12 reads "5/12", with
                        // each number in locale format.
                        statusText = NumberFormat.getInstance().format(contact.getOnlineUserCount())
                        if ((contactStatus == 3 || contactStatus == 4) && contact.getTotalUserCount() > 0) {
                            statusText = statusText + "/" + NumberFormat.getInstance().format(contact.getTotalUserCount())
                        }
                    }
                }
            }
        }
        setContactInfo(hasRecent, statusIcon, statusText)
    }

    private fun buildExpandedView(images: MutableList<ReferencedImage>): RemoteViews? {
        // Without a contact, the stored image is dropped and null is returned, so the builder gets
        // no big content view.
        if (selectedContact == null) {
            profileImage?.fallback
            profileImage = null
            return null
        }

        // Render expanded view.
        val context = environment.context
        val packageName = context.packageName
        val notificationView = RemoteViews(packageName, R.layout.notification_view_expanded)
        // The expanded layout repeats the collapsed fields before adding the contact fields.
        applyCollapsedViews(notificationView)
        applyExpandedViews(notificationView, images)
        return notificationView
    }

    private fun applyCollapsedViews(notificationView: RemoteViews) {
        // With the hint visible, the wheels are hidden and the status button opens actionIntent.
        // Otherwise the button is made invisible, the arrow and image are removed, and the wheels
        // stay only when wheelsVisible is set.
        if (statusVisible) {
            notificationView.setViewVisibility(R.id.statusWheels, View.GONE)
            notificationView.setOnClickPendingIntent(R.id.statusButton, environment.actionIntent)
            notificationView.setImageViewBitmap(
                R.id.statusImage,
                ThemedImages.createBitmap(statusIconName, statusIconColor, statusIconSize)
            )
            notificationView.setImageViewResource(R.id.statusArrow, R.drawable.ic_contact_status_notif)
        }
        else {
            notificationView.setViewVisibility(R.id.statusButton, View.INVISIBLE)
            notificationView.setViewVisibility(R.id.statusArrow, View.GONE)
            notificationView.setViewVisibility(R.id.statusImage, View.GONE)
            if (!wheelsVisible) {
                notificationView.setViewVisibility(R.id.statusWheels, View.GONE)
            }
        }
        notificationView.setTextViewText(R.id.notificationTitle, ImageUtils.nullToEmpty(title))
        // countText takes precedence. For example, a busy account with 3 contact requests shows
        // the request count rather than its status text.
        notificationView.setTextViewText(R.id.notificationDescription, countText ?: contentText)
    }

    private fun applyExpandedViews(notificationView: RemoteViews, images: MutableList<ReferencedImage>) {
        val defaultImage = environment.defaultProfileImage
        // showsUI selects the layout: a profile picture with a status badge over it, or a bare
        // status icon with the profile group hidden.
        if (defaultImage?.showsUI() == true) {
            // getBitmap yields null unless the image is a BitmapDrawable. In that case
            // profilePicture keeps its layout default and nothing is added to images.
            val bitmap = getBitmap(profileImage)
            if (bitmap != null) {
                notificationView.setImageViewBitmap(R.id.profilePicture, bitmap)
                profileImage?.also {
                    // The reference is added to images, the list that applyImages received and
                    // passed to super.applyImages.
                    it.reference?.let { ref -> images.add(ref) }
                }
            }
            notificationView.setViewVisibility(R.id.contactStatus, View.GONE)
        }
        else {
            val bitmap = ThemedImages.createBitmap(statusIconId, statusIconTint, contactStatusSize)
            bitmap?.also {
                notificationView.setImageViewBitmap(R.id.contactStatus, it)
            }
            notificationView.setViewVisibility(R.id.profileGroup, View.GONE)
        }
        // Repeats the first check. The badge drawn over the profile picture uses the UI manager's
        // profile status size instead of contactStatusSize.
        if (defaultImage?.showsUI() == true) {
            val bitmap = ThemedImages.createBitmap(
                statusIconId,
                statusIconTint,
                environment.uiManager.profileStatusIconSize
            )
            bitmap?.also {
                notificationView.setImageViewBitmap(R.id.profileStatus, it)
            }
        }
        else {
            notificationView.setViewVisibility(R.id.profileStatus, View.GONE)
        }
        notificationView.setTextViewText(R.id.contactName, ImageUtils.nullToEmpty(contactName))
        val localContactIconRes = contactIconRes
        // A contactIconRes of 0 hides the icon, and a null contactText hides the text view.
        if (localContactIconRes != 0) {
            notificationView.setImageViewResource(R.id.contactIcon, localContactIconRes)
        }
        else {
            notificationView.setViewVisibility(R.id.contactIcon, View.GONE)
        }
        contactText?.also {
            notificationView.setTextViewText(R.id.contactText, it)
        } ?: run {
            notificationView.setViewVisibility(R.id.contactText, View.GONE)
        }
        var pttConnecting = false
        val pttDrawable: Int
        // Sending ignores pttEnabled. While connecting, no drawable is chosen and the connecting
        // view is shown instead. Receiving and idle each have a disabled variant used when
        // pttEnabled is false.
        if (sending) {
            if (sendConnecting) {
                pttDrawable = 0
                pttConnecting = true
            }
            else {
                pttDrawable = R.drawable.notification_ptt_button_recording_pressed
            }
        }
        else if (receiving) {
            pttDrawable = if (pttEnabled) {
                R.drawable.notification_ptt_button_playing
            }
            else {
                R.drawable.notification_ptt_button_playing_disabled
            }
        }
        else {
            pttDrawable = if (pttEnabled) {
                R.drawable.notification_ptt_button_idle
            }
            else {
                R.drawable.notification_ptt_button_idle_disabled
            }
        }
        // The hidden check uses the selection's contact, not the previousContact rendered above.
        // Precedence is: hidden frame, then connecting view, then a configured button.
        val contact = selectedContact?.contact
        if (contact != null && contact.isPttHidden()) {
            notificationView.setViewVisibility(R.id.pttFrame, View.GONE)
        }
        else if (pttConnecting) {
            notificationView.setViewVisibility(R.id.pttButton, View.GONE)
        }
        else {
            notificationView.setViewVisibility(R.id.pttConnecting, View.GONE)
            notificationView.setInt(R.id.pttButton, "setBackgroundResource", pttDrawable)
            // A disabled button still gets the reply intent, but setEnabled(false) goes with the
            // disabled drawable.
            notificationView.setBoolean(R.id.pttButton, "setEnabled", pttEnabled)
            notificationView.setOnClickPendingIntent(R.id.pttButton, environment.getContactReplyIntent(selectedContact))
        }
        notificationView.setImageViewResource(R.id.pttImage, R.drawable.ic_microphone_notif)
        // The talk-screen intent is set in every case, including when the push-to-talk frame is
        // hidden.
        notificationView.setOnClickPendingIntent(R.id.openTalkScreenButton, environment.getContactIntent(selectedContact))
    }

    /**
     * Rebuilds the fields instead of only clearing them: account fields first, then contact
     * fields. updateContact itself calls super.clear().
     */
    override fun clear() {
        updateStatus()
        updateContact()
    }

    private fun updateProfileImage(contact: Contact?) {
        val defaultImage = environment.defaultProfileImage
        // No contact, or a default image that does not show UI, leaves the notification with no
        // profile image.
        if (contact != null && defaultImage?.showsUI() == true) {
            if (defaultImage?.showsImages() != true) {
                // When images are not shown, a circular image is built locally at profileSize. Its
                // scale is 0 whenever no helper exists yet.
                val baseImage = ProfileImageLoader.contactProfile(contact, true)
                setProfileImage(
                    AccountProfileImageImpl(
                        BitmapImage(ProfileImageLoader.makeCircularImage(baseImage, profileSize, true, profileScale, 0f)),
                        baseImage.name,
                        baseImage.size
                    )
                )
                return
            }
            // Otherwise the helper builds the image. Before the first show() creates a helper,
            // this yields null and clears the profile image.
            val tempImage: AccountProfileImage? = profileImageHelper?.createImage(
                contact,
                true,
                true,
                profileScale,
                0f
            )
            setProfileImage(tempImage)
            tempImage?.fallback
            return
        }
        setProfileImage(null)
    }

    private fun setContactInfo(hasRecent: Boolean, contactIconRes: Int, contactText: String?) {
        // The only writer of hasRecent and contactText. applyExpandedViews later reads the icon
        // and text.
        this.hasRecent = hasRecent
        this.contactIconRes = contactIconRes
        this.contactText = contactText
    }

    private fun getBitmap(referencedImage: ReferencedImage?): Bitmap? {
        // Returns null for a missing reference, a missing image, a null drawable or a drawable
        // that is not a BitmapDrawable.
        val image = referencedImage?.image ?: return null
        val background = image.get()
        if (background == null || background !is BitmapDrawable) {
            return null
        }
        return background.bitmap
    }
}
