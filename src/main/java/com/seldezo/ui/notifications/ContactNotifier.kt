/*
 * Keeps the pending message items for one contact or channel of one account and turns them into a
 * single system notification. Items enter through addItem, which records the time, lets the
 * subclass show its own alert through showNotification and then rebuilds the notification. The
 * removal paths removeItemsById, removeNonAlerts and clearAll also end in updateNotification, the
 * one rebuild path: with no items it resets all state and hides the notification, otherwise it
 * fills the builder with title, lines, count, icon, intents and an optional large image. Profile
 * images come either from a ProfileImageHelper created on demand, whose onImageReady callback
 * re-enters updateNotification with the ready image, or from a circular avatar built at once.
 */
package com.seldezo.ui.notifications

import android.app.PendingIntent
import android.content.Context
import android.os.RemoteException
import com.seldezo.accounts.AccountProfileImage
import com.seldezo.accounts.Accounts
import com.seldezo.client.profiles.AccountProfileImageImpl
import com.seldezo.contacts.Contact
import com.seldezo.contacts.profiles.ProfileImageHelper
import com.seldezo.contacts.profiles.ProfileImageHelperEvents
import com.seldezo.core.R
import com.seldezo.core.ServiceLocator
import com.seldezo.core.UiManager
import com.seldezo.core.images.BitmapImage
import com.seldezo.core.images.ReferencedImage
import com.seldezo.messages.NotificationDisplayNameSupplierFactory
import com.seldezo.notifications.NotificationItem
import com.seldezo.platform.ClientHolder
import com.seldezo.ui.ProfileImageLoader
import com.seldezo.ui.UiUtils
import com.seldezo.util.ServerClock
import com.seldezo.util.StringUtils
import com.seldezo.util.StringUtils.StringHelpers.stripDiacritics
import com.seldezo.utils.StringHelper
import dagger.Lazy
import java.util.concurrent.ConcurrentLinkedQueue
import javax.inject.Provider

abstract class ContactNotifier(
    val context: Context,
    val username: String,
    channel: Boolean,
    private val connectChannelOnClick: Boolean,
    val accountId: String,
    private val uiManager: UiManager,
    private val itemDisplayNames: NotificationDisplayNameSupplierFactory,
    private val profileImageHelperFactory: Provider<ProfileImageHelper>,
    private val nameConflicts: NotificationFilter,
    notificationChannel: String,
    private val messageNotificationHelper: NotificationIntents,
    private val accounts: Lazy<Accounts>,
) {
    /**
     * Public copy of the channel flag; it chooses channel or user lookup in contact and is put
     * into both pending intents.
     */
    val isChannel: Boolean = channel

    private val notificationBuilder =
        NotificationHelper.create(context, 0, notificationChannel)
    /**
     * Insertion order is the order of the notification lines; the queue's weakly consistent
     * iterators let the removal loops run while other items are added.
     */
    private val pendingItems = ConcurrentLinkedQueue<NotificationItem>()

    /**
     * Becomes the notification's "when" time; set on each addItem and zeroed by clearAll, by
     * removeNonAlerts when something was removed, and by reset.
     */
    private var lastUpdateTime: Long = 0
    /**
     * Null while images are not shown; created and released by syncProfileImageHelper and released
     * on reset.
     */
    private var profileImageHelper: ProfileImageHelper? = null
    /**
     * Set by any item with count 2 and cleared only in reset, so one alert item keeps the alert
     * icon until everything is cleared.
     */
    private var isAlert: Boolean = false
    /**
     * Overwritten by every addItem with the newest item's isMuted, so only the last item counts;
     * it wins over isAlert for the icon and is passed to the activate intent.
     */
    private var isPriority: Boolean = false

    val itemCount: Int
        get() = pendingItems.size

    /**
     * Resolved anew on each read. Without a client it is null; for the signed-in account the
     * provider searches channels or users by username; for another account the stored account
     * first maps the username to a contact, and a missing account passes null to findContact.
     */
    val contact: Contact?
        get() {
            val contactsProvider = ClientHolder.client?.getContactsProvider() ?: return null
            if (isCurrentAccount) {
                return if (isChannel) {
                    contactsProvider.findChannel(username)
                } else {
                    contactsProvider.findUser(username)
                }
            }

            val account = accounts.get().findByDeviceId(accountId)
            val sentTo = account?.findContact(username, isChannel)
            return contactsProvider.findContact(sentTo)
        }

    /**
     * True only when a client exists and its account matches accountId; a missing client or
     * account counts as another account.
     */
    private val isCurrentAccount: Boolean
        get() = ClientHolder.client?.getAccount()?.matchesAccountId(accountId) == true

    /**
     * Used as the notification summary; null when no account has this id or the account has no
     * label.
     */
    private val accountName: String?
        get() {
            val account = accounts.get().findByDeviceId(accountId) ?: return null
            return account.displayLabel?.stripDiacritics()
        }

    fun getItems(): ConcurrentLinkedQueue<NotificationItem> = this.pendingItems

    /**
     * Empty ids are ignored. Each item whose tag equals id is removed and the notification is
     * rebuilt after every removal, so removing the last item ends in reset.
     */
    fun removeItemsById(id: String) {
        if (id.isEmpty()) return
        val iterator = pendingItems.iterator()
        while (iterator.hasNext()) {
            val item = iterator.next()
            if (item.tag != id) continue
            iterator.remove()
            updateNotification(null)
        }
    }

    /**
     * The rebuild sees zero items and goes through reset, which also hides the notification and
     * releases the image helper.
     */
    fun clearAll() {
        onClear()
        pendingItems.clear()
        lastUpdateTime = 0
        updateNotification(image = null)
    }

    /**
     * Drops every item whose count is not 2 (the value addItem treats as an alert). If nothing was
     * removed the notification stays untouched; otherwise the time is zeroed and it is rebuilt.
     */
    fun removeNonAlerts() {
        val iterator = pendingItems.iterator()
        var removed = false
        while (iterator.hasNext()) {
            if (iterator.next().count != 2) {
                iterator.remove()
                removed = true
            }
        }
        if (!removed) return
        lastUpdateTime = 0
        updateNotification(image = null)
    }

    fun update() {
        updateNotification(image = null)
    }

    /**
     * Example: an item with count 2 sets isAlert and always reaches showNotification; any other
     * count reaches it only when the contact resolves and is not muted. The notification is
     * rebuilt in both cases.
     */
    fun addItem(item: NotificationItem) {
        lastUpdateTime = ServerClock.systemTimeMillis()
        pendingItems.add(item)
        isPriority = item.isMuted
        if (item.count == 2) {
            isAlert = true
            showNotification(item)
        } else {
            val currentContact = contact
            if (currentContact != null && !currentContact.isMuted) {
                showNotification(item)
            }
        }
        updateNotification(null)
    }

    /**
     * Reached only from updateNotification once no items remain.
     */
    private fun reset() {
        lastUpdateTime = 0
        isAlert = false
        pendingItems.clear()
        notificationBuilder.hide()
        releaseProfileImageHelper()
        onClear()
    }

    abstract fun showNotification(notif: NotificationItem)

    abstract fun onClear()

    /**
     * A null UI state counts as not showing images, so it releases an existing helper.
     */
    private fun syncProfileImageHelper() {
        val showsImages = uiManager.profileImageHelperState?.showsImages() == true
        if (showsImages && profileImageHelper == null) {
            initProfileImageHelper()
        } else if (!showsImages && profileImageHelper != null) {
            releaseProfileImageHelper()
        }
    }

    private fun releaseProfileImageHelper() {
        profileImageHelper?.release()
        profileImageHelper = null
    }

    /**
     * Each ready image triggers another full rebuild through onImageUpdated; the requested size is
     * the notification icon dimension.
     */
    private fun initProfileImageHelper() {
        profileImageHelper = profileImageHelperFactory.get()
        profileImageHelper?.subscribeWithSize(
            object : ProfileImageHelperEvents {
                override fun onImageReady(
                    image: ReferencedImage,
                    contact: Contact,
                ) {
                    onImageUpdated(image)
                }
            },
            UiUtils.getDimensionPixelSize(com.seldezo.R.dimen.notification_icon_size),
        )
    }

    /**
     * Returns null rather than an empty list when there are no items; each item adds one line, a
     * null display text becoming an empty string. contact is looked up again for every item.
     */
    private fun buildDisplayNames(suppressDisplayNames: Boolean): ArrayList<CharSequence>? {
        var list: ArrayList<CharSequence>? = null
        synchronized(pendingItems) {
            val iterator = pendingItems.iterator()
            while (iterator.hasNext()) {
                val item = iterator.next()
                if (list == null) {
                    list = ArrayList()
                }
                list?.add(
                    item.getDisplayText(
                        contact?.name,
                        contact?.isChannel ?: false,
                        itemDisplayNames,
                        suppressDisplayNames,
                    ).orEmpty(),
                )
            }
            return list
        }
    }

    private fun updateNotification(image: ReferencedImage?) {
        // With no items the notification is removed through reset instead of being shown empty.
        if (itemCount < 1) {
            ServiceLocator.logger.info("(NOTIFICATION) No items remain for ${contact?.name}, removing notification")
            reset()
            return
        }

        // When the passed image is used, this reference is released by the fallback after show();
        // an unused one is released right after show().
        image?.reference
        // Suppressed names force a freshly built image even when an image was passed, so a passed
        // image is used only when names are not suppressed.
        val suppressDisplayNames = nameConflicts.isSuppressed(this)
        val resolvedImage =
            if (image == null || suppressDisplayNames) {
                buildProfileImage(contact, suppressDisplayNames)
            } else {
                image
            }

        // The title comes from the first item that carries a message; when no supplier is returned
        // the raw username is the title.
        val supplier =
            itemDisplayNames.constructTitleDisplayName(
                username,
                pendingItems.firstOrNull { it.message != null }?.message,
                suppressDisplayNames,
            )
        val contactName = supplier?.getText() ?: username

        notificationBuilder.setTicker2(buildMessageText(contactName))
        // The count badge starts at two items: one item sets 0, three items set 3.
        notificationBuilder.setNumber2(if (itemCount < 2) 0 else itemCount)
        notificationBuilder.setSmallIcon2(getIconResource())
        notificationBuilder.setLights(getNotificationColor(), LIGHT_ON_MS, LIGHT_OFF_MS)
        notificationBuilder.setWhen2(lastUpdateTime)
        notificationBuilder.setLines(buildDisplayNames(suppressDisplayNames))
        notificationBuilder.setContentIntent2(buildContentIntent())
        notificationBuilder.setDeleteIntent2(createDeleteIntent())
        notificationBuilder.setContentTitle(contactName)
        notificationBuilder.setSummary(accountName)
        // The large image is set only for an alert-once builder; buildProfileImage applies the
        // same check and returns null otherwise.
        if (notificationBuilder.isOnlyAlertOnce()) {
            notificationBuilder.setLargeImage(resolvedImage)
        }
        notificationBuilder.show()
        if (resolvedImage !== image) image?.fallback

        resolvedImage?.fallback
    }

    private fun onImageUpdated(image: ReferencedImage?) {
        if (image == null) return
        updateNotification(image)
    }

    /**
     * Returns null unless the builder is alert-once, a contact exists and the UI state shows UI.
     * With names shown and images on, the helper's image is returned, or null while no helper
     * exists; otherwise an avatar is loaded, by name and type when names are suppressed, and drawn
     * as a circle of icon size.
     */
    private fun buildProfileImage(
        contact: Contact?,
        suppressDisplayNames: Boolean,
    ): AccountProfileImage? {
        val profileImageHelperState = uiManager.profileImageHelperState
        if (!notificationBuilder.isOnlyAlertOnce() || contact == null || profileImageHelperState?.showsUI() != true) {
            return null
        }
        if (!suppressDisplayNames && profileImageHelperState?.showsImages() == true) {
            syncProfileImageHelper()
            val helper = profileImageHelper ?: return null
            return helper.createImage(
                contact,
                true,
                !notificationBuilder.isPinned(),
                0.0f,
                0.0f,
            )
        }

        val avatar =
            if (suppressDisplayNames) {
                ProfileImageLoader.profileFor(contact.name, contact.type, true)
            } else {
                ProfileImageLoader.contactProfile(contact, true)
            }
        val iconDrawable =
            ProfileImageLoader.makeCircularImage(
                avatar!!,
                UiUtils.getDimensionPixelSize(com.seldezo.R.dimen.notification_icon_size),
                true,
                0.0f,
                0.0f,
            )
        return AccountProfileImageImpl(
            BitmapImage(iconDrawable),
            avatar.name,
            avatar.size,
        )
    }

    /**
     * Precedence is priority, then alert, then text; e.g. isPriority false with isAlert true gives
     * ic_alert.
     */
    private fun getIconResource(): Int {
        return when {
            isPriority -> R.drawable.ic_notification
            isAlert -> R.drawable.ic_alert
            else -> R.drawable.ic_text
        }
    }

    private fun getNotificationColor(): Int {
        return ServiceLocator.context.resources.getColor(R.color.ic_orange_light)
    }

    /**
     * Every %name% in the localized string is replaced with the title.
     */
    private fun buildMessageText(contactDisplayName: String): CharSequence {
        val message =
            ServiceLocator
                .localizer
                .getString("x_sent_you_a_message")
        return StringHelper.replaceAll(message, "%name%", contactDisplayName)
    }

    /**
     * Each pending intent gets a new request code from NotificationIds, so the system keeps them
     * distinct; a RemoteException yields null, which is handed to the builder.
     */
    private fun buildContentIntent(): PendingIntent? {
        val intent =
            messageNotificationHelper.createActivateIntent(
                username,
                isChannel,
                accountId,
                connectChannelOnClick,
                isPriority,
            )
        return try {
            PendingIntent.getActivity(
                context,
                NotificationIds.nextId(),
                intent,
                getPendingIntentFlags(),
            )
        } catch (e: RemoteException) {
            null
        }
    }

    /**
     * Carries the contact id when the contact resolves, null otherwise, so the dismissal event can
     * name it.
     */
    private fun createDeleteIntent(): PendingIntent? {
        val intent =
            messageNotificationHelper.createDeleteIntent(
                username,
                isChannel,
                accountId,
                contact?.id,
            )
        return try {
            PendingIntent.getBroadcast(
                context,
                NotificationIds.nextId(),
                intent,
                getPendingIntentFlags(),
            )
        } catch (e: RemoteException) {
            null
        }
    }

    private fun getPendingIntentFlags(): Int {
        // One-shot lets each intent fire once; immutable keeps its extras fixed.
        return PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
    }

    /**
     * Light timing in milliseconds: on for 2000, off for 500 per cycle.
     */
    companion object {
        private const val LIGHT_ON_MS = 2_000
        private const val LIGHT_OFF_MS = 500
    }
}
