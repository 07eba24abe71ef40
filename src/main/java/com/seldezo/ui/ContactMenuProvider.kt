/*
 * Builds the action menus for a contact and for single history messages. createContactInfo
 * collects the contact's selected channel user, subchannel and recent authors. getContactActions
 * turns those into ContactAction values from the contact's type and status, sign-in state, the
 * last account, and config settings. buildMenuItems maps those actions to DetailsMenuItem entries
 * in its own fixed order and adds an overlay item. Most collaborators are dagger Lazy wrappers, so
 * each is resolved only when get() is first called.
 */
package com.seldezo.ui

import android.content.Context
import com.seldezo.config.Config
import com.seldezo.config.FirebaseConfig
import com.seldezo.contacts.Channel
import com.seldezo.contacts.ChannelUser
import com.seldezo.contacts.Contact
import com.seldezo.contacts.ContactAction
import com.seldezo.contacts.ContactManager
import com.seldezo.contacts.ContactSelector
import com.seldezo.contacts.DefaultContactTracker
import com.seldezo.client.contacts.UserContact
import com.seldezo.core.SignInManager
import com.seldezo.client.history.BaseHistoryItem
import com.seldezo.client.history.LocationHistoryItem
import com.seldezo.client.history.PictureHistoryItem
import com.seldezo.history.HistoryItem
import com.seldezo.messages.MessageEnvironment
import com.seldezo.overlay.Overlays
import com.seldezo.platform.DeviceUtils
import com.seldezo.accounts.Accounts
import com.seldezo.ui.channelmanagement.domain.CreateChannelEntryCheck
import com.seldezo.ui.channelmanagement.domain.CreateChannelVisibility
import com.seldezo.ui.chatbotOnboarding.domain.IsChatbotOnboardingContact
import com.seldezo.ui.favorites.FavoritesStore
import dagger.Lazy
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Only one instance exists in the app graph, but it holds no mutable state of its own, so each
 * call depends only on its arguments and the injected collaborators.
 */
@Singleton
class ContactMenuProvider @Inject constructor(
    @ApplicationContext private val appContext: Context,
    private val config: Config,
    private val contactSelectorProvider: Lazy<ContactSelector>,
    private val contactManagerProvider: Lazy<ContactManager>,
    private val accounts: Accounts,
    private val firebaseConfigProvider: Lazy<FirebaseConfig>,
    private val favoritesProvider: Lazy<FavoritesStore>,
    private val signInManagerProvider: Lazy<SignInManager>,
    private val defaultContactTrackerProvider: Lazy<DefaultContactTracker>,
    private val messageEnvironmentProvider: Lazy<MessageEnvironment>,
    private val alertButtonVisibilityUseCaseImpl: ContactSendEnabler,
    private val shouldShowChannelAddUsersUseCaseImpl: CreateChannelVisibility,
    private val shouldShowManageChannelUseCaseImpl: CreateChannelEntryCheck,
    private val shouldShowSpecialChatbotOnboardingFeaturesUseCase: IsChatbotOnboardingContact
) {

    // The contact a menu is built for, with the selected channel user, subchannel and recent authors
    data class ContactInfo(
        val contact: Contact?,
        val channelUser: ChannelUser?,
        val lastAuthor: ChannelUser?,
        val lastModeratableAuthor: ChannelUser?,
        val subchannel: String?
    )

    /**
     * For a contact that is not a Channel, every field except contact is null. For a Channel,
     * lastAuthor is always the current speaker. Only a channel of type 1 reads its subchannel and
     * channel user, and it reads them from ContactSelector's selected contact, not from the
     * argument.
     */
    fun createContactInfo(contact: Contact): ContactInfo {
        val channel = contact as? Channel
        val lastAuthor: ChannelUser?
        val subchannel: String?
        val channelUser: ChannelUser?
        val lastModeratableAuthor = if (channel == null) {
            subchannel = null
            channelUser = null
            lastAuthor = null
            null
        } else {
            if (channel.getType() == 1) {
                val gatewayChannel = contactSelectorProvider.get().selectedContact
                val title = gatewayChannel.displayTitle
                // A null, empty or whitespace-only title means no subchannel, so a title of "  "
                // gives null.
                subchannel = if (title == null || title.isBlank()) {
                    null
                } else {
                    gatewayChannel.displayTitle
                }
                channelUser = gatewayChannel.channelUser
            } else {
                subchannel = null
                channelUser = null
            }
            lastAuthor = channel.getCurrentSpeaker()
            // The active user becomes lastModeratableAuthor only when nothing is selected. So a
            // type 1 channel with a selected channel user gives a null lastModeratableAuthor,
            // while a channel of any other type always gets its active user.
            if (subchannel == null && channelUser == null) {
                channel.getActiveUser()
            } else {
                null
            }
        }
        return ContactInfo(contact, channelUser, lastAuthor, lastModeratableAuthor, subchannel)
    }

    // The history screen's menu for one message: open, save, copy and share by its kind, then pin and delete
    fun getMessageActions(contact: Contact, message: HistoryItem, canPin: Boolean): List<ActionListItem> {
        // Items are appended in a fixed order. For example, a pinned picture with text, exactly
        // one link and canPin true gives OpenFile, Save, OpenLink, Copy, Share, UnpinMessage,
        // DeleteMessage, DeleteAll.
        val items = mutableListOf<ActionListItem>()
        if (message is PictureHistoryItem) items += listOf(HistoryMenuItem.OpenFile, HistoryMenuItem.Save)
        if (message is LocationHistoryItem) items += listOf(HistoryMenuItem.OpenMap, HistoryMenuItem.ViewDetails)
        // OpenLink needs exactly one link. Zero links, several links, or a message that is not a
        // BaseHistoryItem (null size) add nothing.
        if ((message as? BaseHistoryItem)?.getLinks()?.size == 1) items += HistoryMenuItem.OpenLink
        if (message.getText().isNotBlank()) items += listOf(HistoryMenuItem.Copy, HistoryMenuItem.Share)
        if (canPin) items += if (message.isPinned()) ContactMenuAction.UnpinMessage else ContactMenuAction.PinMessage
        // Both delete actions are always added, so the list is never empty.
        items += listOf(ContactMenuAction.DeleteMessage, ContactMenuAction.DeleteAll)
        return items
    }

    fun isAlertButtonVisible(contact: Contact): Boolean {
        // Same check getContactActions makes for SEND_LOCATION on a UserContact, except that the
        // fifth argument here is false instead of true.
        return alertButtonVisibilityUseCaseImpl.validateContactAction(contact, null, null, false, false, null)
    }

    /**
     * Returns an empty list for a null contact or a chatbot-onboarding contact. Otherwise item
     * order follows the checks below, not the order of the action list.
     */
    fun buildMenuItems(contactInfo: ContactInfo, overlays: Overlays): List<ActionListItem> {
        val items = mutableListOf<ActionListItem>()

        val contact = contactInfo.contact
        if (contact != null) {
            if ( shouldShowSpecialChatbotOnboardingFeaturesUseCase(
                    accounts.lastAccount,
                    contact
                )) {
                return emptyList()
            }

            val channelUser = contactInfo.channelUser
            val lastAuthor = contactInfo.lastAuthor
            val lastModeratableAuthor = contactInfo.lastModeratableAuthor

            val commands = getContactActions(
                contact,
                channelUser,
                contactInfo.subchannel,
                lastAuthor,
                lastModeratableAuthor
            )

            // The overlay item depends on isVoiceMessageAllowed rather than on the computed
            // actions, and isShownFor picks between removing and creating.
            if (isVoiceMessageAllowed(contact, overlays)) {
                if (overlays.isShownFor(contact)) {
                    items.add(DetailsMenuItem.RemoveOverlayMenuItem)
                } else {
                    items.add(DetailsMenuItem.CreateOverlayMenuItem)
                }
            }

            if (commands.contains(ContactAction.SEND_LOCATION)) {
                items.add(DetailsMenuItem.SendLocationMenuItem(contact))
            }

            if (commands.contains(ContactAction.RENAME)) {
                items.add(DetailsMenuItem.RenameMenuItem(contact))
            }

            if (commands.contains(ContactAction.INVITE)) {
                items.add(DetailsMenuItem.InviteMenuItem(contact))
            }

            if (commands.contains(ContactAction.RESEND_SIGNON_LINK)) {
                // The resend item takes the remote-config flag at build time, so a config change
                // shows up the next time the menu is built.
                val newUserFlow =
                    firebaseConfigProvider.get().isManualInviteCoworkersEnabled
                items.add(DetailsMenuItem.ResendSignonMenuItem(newUserFlow))
            }

            if (commands.contains(ContactAction.MUTE)) {
                items.add(DetailsMenuItem.MuteMenuItem(contact))
            }

            if (commands.contains(ContactAction.MUTE_SENDER)) {
                // If no author can be picked, the blocked check runs with an empty name.
                val author = DetailsMenuItem.pickModeratableAuthor(contact, channelUser, lastAuthor)
                items.add(
                    DetailsMenuItem.MuteSenderMenuItem(
                        contact,
                        channelUser,
                        lastAuthor,
                        contactManagerProvider.get().isUserBlocked(author?.name ?: "")
                    )
                )
            }

            if (commands.contains(ContactAction.TRUST)) {
                items.add(DetailsMenuItem.AddTrustMenuItem)
            }

            if (commands.contains(ContactAction.BLOCK)) {
                items.add(DetailsMenuItem.BlockMenuItem)
            }

            if (commands.contains(ContactAction.GAG)) {
                items.add(DetailsMenuItem.GagMenuItem)
            }

            if (commands.contains(ContactAction.UNGAG)) {
                items.add(DetailsMenuItem.UngagMenuItem)
            }

            if (commands.contains(ContactAction.KICK)) {
                items.add(DetailsMenuItem.KickUserMenuItem)
            }

            if (commands.contains(ContactAction.DISCONNECT)) {
                items.add(DetailsMenuItem.DisconnectMenuItem)
            }

            if (commands.contains(ContactAction.TRUST_LAST)) {
                // Each _LAST action is added only when lastModeratableAuthor is non-null, so these
                // items always receive an author.
                items.add(DetailsMenuItem.TrustLastMenuItem(contact, lastModeratableAuthor))
            }

            if (commands.contains(ContactAction.BLOCK_LAST)) {
                items.add(DetailsMenuItem.BlockLastMenuItem(contact, lastModeratableAuthor))
            }

            if (commands.contains(ContactAction.GAG_LAST)) {
                items.add(DetailsMenuItem.GagLastMenuItem(contact, lastModeratableAuthor))
            }

            if (commands.contains(ContactAction.UNGAG_LAST)) {
                items.add(DetailsMenuItem.UngagLastMenuItem(contact, lastModeratableAuthor))
            }

            if (commands.contains(ContactAction.KICK_LAST)) {
                items.add(DetailsMenuItem.KickLastMenuItem(contact, lastModeratableAuthor))
            }

            if (commands.contains(ContactAction.LEAVE)) {
                items.add(DetailsMenuItem.LeaveGroupMenuItem)
            }

            // Favorites are gated twice: getContactActions requires canFavorite, and here the
            // store must also be enabled.
            if (favoritesProvider.get().isEnabled()) {
                if (commands.contains(ContactAction.FAVORITE)) {
                    items.add(DetailsMenuItem.FavoriteMenuItem)
                }

                if (commands.contains(ContactAction.UNFAVORITE)) {
                    items.add(DetailsMenuItem.UnfavoriteMenuItem)
                }
            }

            if (commands.contains(ContactAction.DEFAULT_CONTACT)) {
                items.add(DetailsMenuItem.SetDefaultContactMenuItem(contact))
            }

            if (commands.contains(ContactAction.ENABLE_TRANSLATIONS)) {
                items.add(DetailsMenuItem.EnableTranslationsMenuItem)
            }

            if (commands.contains(ContactAction.DISABLE_TRANSLATIONS)) {
                items.add(DetailsMenuItem.DisableTranslationsMenuItem)
            }

            if (commands.contains(ContactAction.MANAGE_CHANNEL)) {
                items.add(DetailsMenuItem.ManageChannelMenuItem)
            }

            if (commands.contains(ContactAction.ADD_USERS)) {
                items.add(DetailsMenuItem.AddUsersMenuItem)
            }
        }

        return items
    }

    /**
     * All five conditions must hold, including a contact that does not disable
     * DIRECT_VOICE_MESSAGE.
     */
    private fun isVoiceMessageAllowed(contact: Contact?, overlays: Overlays): Boolean {
        return contact != null &&
                overlays.isAvailable() &&
                DeviceUtils.hasTouchscreen(appContext) &&
                messageEnvironmentProvider.get().canSendTo(contact, false) &&
                !contact
                    .getDisabledActions()
                    .contains(ContactAction.DIRECT_VOICE_MESSAGE)
    }

    // Actions available for the contact; actions the contact itself disables are removed at the end
    fun getContactActions(
        contact: Contact,
        channelUser: ChannelUser?,
        subchannel: String?,
        lastAuthor: ChannelUser?,
        lastModeratableAuthor: ChannelUser?
    ): List<ContactAction> {

        val result = mutableListOf<ContactAction>()
        // This early return also skips the disabled-actions filter at the end, which does not
        // matter because the list is empty.
        if (contact.isActionMenuDisabled()) {
            return result
        }

        val type = contact.getType()
        val status = contact.getStatus()
        val ready = signInManagerProvider.get().isSignedIn()
        val account = accounts.lastAccount
        // MANAGE_CHANNEL and ADD_USERS need a pending account, while RENAME for type 1 needs one
        // that is not pending.
        val isPending = account.isPending
        val contacts = account.contactList

        // Offered only when signed in and the contact can be a favorite; isFavorite picks which of
        // the two appears.
        if (ready && favoritesProvider.get().canFavorite(contact)) {
            if (contact.isFavorite()) {
                result.add(ContactAction.UNFAVORITE)
            } else {
                result.add(ContactAction.FAVORITE)
            }
        }

        // Nonzero types take the channel branch. Type 0 gets actions only when signed in, and any
        // other type falls through to the shared checks below.
        if (type != 0) {
            if (type == 1 || type == 3 || type == 4) {
                if (ready && type == 1 && !isPending) {
                    result.add(ContactAction.RENAME)
                }
                if (isPending && shouldShowManageChannelUseCaseImpl()) {
                    result.add(ContactAction.MANAGE_CHANNEL)
                }
                if (isPending && shouldShowChannelAddUsersUseCaseImpl()) {
                    result.add(ContactAction.ADD_USERS)
                }
                // Status 0 yields only LEAVE, and only for type 4. Moderation and invite actions
                // need status 2. For example, type 4 with status 2 while signed in adds RENAME and
                // INVITE.
                if (status != 0) {
                    if (status == 2) {
                        // MUTE_SENDER needs a disconnected contact manager, no selected channel
                        // user, and a known last author.
                        if (!contactManagerProvider.get().isConnected && channelUser == null && lastAuthor != null) {
                            result.add(ContactAction.MUTE_SENDER)
                        }

                        if (ready) {
                            if (type == 4) {
                                result.add(ContactAction.RENAME)
                            }
                            if (type == 4 ||
                                (type == 1 && !isPending && subchannel == null && channelUser == null)
                            ) {
                                result.add(ContactAction.INVITE)
                            }
                        }

                        if (contact is Channel) {
                            // A selection chooses per-user moderation. Without one, a type 1
                            // channel may offer the _LAST actions on its last moderatable author,
                            // so both sets never appear together.
                            if (subchannel != null || channelUser != null) {
                                result.add(ContactAction.DISCONNECT)
                                // Admins are never offered moderation, and only channels that
                                // allow moderation get these actions.
                                if (channelUser != null && contact.canModerate() && !channelUser.isAdmin()) {
                                    if (contact.isTrustSupported() && !channelUser.isTrusted()) {
                                        result.add(ContactAction.TRUST)
                                    }
                                    result.add(ContactAction.BLOCK)
                                    result.add(ContactAction.KICK)
                                    // GAG and UNGAG are exclusive, chosen by whether the selected
                                    // user is already muted. The same holds for GAG_LAST and
                                    // UNGAG_LAST via isGagged.
                                    if (channelUser.isMuted()) {
                                        result.add(ContactAction.UNGAG)
                                    } else {
                                        result.add(ContactAction.GAG)
                                    }
                                }
                            } else {
                                if (type == 1) {
                                    if (lastModeratableAuthor != null && !lastModeratableAuthor.isAdmin() && contact.canModerate()) {
                                        if (contact.isTrustSupported() && !lastModeratableAuthor.isTrusted()) {
                                            result.add(ContactAction.TRUST_LAST)
                                        }
                                        result.add(ContactAction.BLOCK_LAST)
                                        // Unlike KICK, KICK_LAST depends on canKick for the
                                        // author's name.
                                        if (contact.canKick(lastModeratableAuthor.name)) {
                                            result.add(ContactAction.KICK_LAST)
                                        }
                                        if (contact.isGagged(lastModeratableAuthor.name)) {
                                            result.add(ContactAction.UNGAG_LAST)
                                        } else {
                                            result.add(ContactAction.GAG_LAST)
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else if (type == 4) {
                    result.add(ContactAction.LEAVE)
                }
            }
        } else if (ready) {
            // Type 0 contacts get RENAME only when unlocked and the account is not pending.
            if (!isPending && contact.isUnlocked()) {
                result.add(ContactAction.RENAME)
            }
            // Resending the sign-on link is limited to admins of console-managed contact lists,
            // and only while the contact has not signed on.
            if (!contact.hasSignedOn()) {
                if (contacts.isManagedByConsole() && contacts.isAdmin()) {
                    result.add(ContactAction.RESEND_SIGNON_LINK)
                }
            }
            // INVITE needs all four conditions, including at least one channel in the contact
            // manager.
            if (!contact.hasSignedOn() && contact.isInviteAllowed() && contactManagerProvider.get().hasChannels() && contact.hasInviteAddress()) {
                result.add(ContactAction.INVITE)
            }
        }

        // MUTE is offered only with nothing selected, while disconnected, and when the contact is
        // in the account's list.
        if (subchannel == null && channelUser == null) {
            if (!contactManagerProvider.get().isConnected) {
                if (contacts?.findContact(contact) != null) {
                    result.add(ContactAction.MUTE)
                }
            }
        }

        // A null setting value counts as off.
        if (config.booleanSetting72.value == true) {
            // Contacts that can share location use the activity-level availability check.
            // UserContacts that cannot fall back to validateContactAction, and any other contact
            // gets no SEND_LOCATION.
            if (contact.canShareLocation(isPending)) {
                val canSend = SeldezoActivity.checkContactAvailability(contact, null, null, false)
                if (canSend) {
                    result.add(ContactAction.SEND_LOCATION)
                }
            } else if (contact is UserContact) {
                val canSend =
                    alertButtonVisibilityUseCaseImpl.validateContactAction(contact, null, null, false, true, null)
                if (canSend) {
                    result.add(ContactAction.SEND_LOCATION)
                }
            }
        }

        // DEFAULT_CONTACT appears whenever the tracker is not tracking, whatever the contact's
        // type.
        if (!defaultContactTrackerProvider.get().isTracking) {
            result.add(ContactAction.DEFAULT_CONTACT)
        }

        if (contact.isTranslationAvailable() && contact.isTextingEnabled()) {
            val pref = config.booleanSetting61
            // When the setting is overridden, neither translation item is offered. Otherwise the
            // item offers the opposite of the current value: true gives DISABLE_TRANSLATIONS, and
            // false or null gives ENABLE_TRANSLATIONS.
            if (!pref.isOverridden) {
                if (pref.value == true) {
                    result.add(ContactAction.DISABLE_TRANSLATIONS)
                } else {
                    result.add(ContactAction.ENABLE_TRANSLATIONS)
                }
            }
        }

        // Every occurrence of each disabled action is removed, so the contact's own exclusions
        // override all the branches above.
        result.removeAll(contact.getDisabledActions())
        return result
    }
}
