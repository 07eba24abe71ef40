package com.seldezo.ui

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.seldezo.addressbook.AddressBookContact
import com.seldezo.analytics.AnalyticsEventWrapper
import com.seldezo.client.core.InvitationSender
import com.seldezo.client.core.notifications.PendingNotificationManager
import com.seldezo.client.dynamiclinks.InviteLinkGenerator
import com.seldezo.client.dynamiclinks.LinkCallback
import com.seldezo.client.dynamiclinks.LinkType
import com.seldezo.contacts.profiles.Profile
import com.seldezo.core.PowerManager
import com.seldezo.core.ServiceLocator
import com.seldezo.core.UiManager
import com.seldezo.localization.LanguageManager
import com.seldezo.platform.ClientHolder
import com.seldezo.platform.ImageUtils
import com.seldezo.platform.dynamiclinks.AppDynamicLinksConfig
import com.seldezo.util.BackgroundTask
import com.seldezo.util.StringUtils
import com.seldezo.utils.StringHelper
import dagger.Lazy
import java.lang.ref.WeakReference
import java.util.Locale

abstract class AddressBookPresenter(

    /**
     * A manager of contact invitation notifications.
     */
    private val contactInvitationNotificationManagerProvider: Lazy<PendingNotificationManager>,

    /**
     * A power manager.
     */
    private val powerManagerProvider: Lazy<PowerManager>,

    /**
     * A manager of languages.
     */
    private val languageManagerProvider: Lazy<LanguageManager>,

    /**
     * A manager of common UI operations.
     */
    private val uiManagerProvider: Lazy<UiManager>

) : SearchController.SearchCallbacks {

    /**
     * A [AddressBookPresenter] listener.
     */
    interface ContactsListener {
        /**
         * Contacts were imported or filtered.
         */
        fun onContactsChanged(users: List<AddressBookContact>,
                              recentUsers: List<AddressBookContact>)

        /**
         * Import started.
         */
        fun onImportStarted()

        /**
         * Search results are changed.
         */
        fun onSearchResultsChanged()

        /**
         * Invite hiding is completed.
         */
        fun onInviteCompleted()
    }

    companion object {
        // Address book contacts import timeout in ms.
        const val IMPORT_DELAY_MS = 5000L
    }

    // Synchronization object
    private val lock = Any()

    // Import task running only while updating the list of imported contacts.
    private var importTask: BackgroundTask? = null

    // Import delay.
    private var importTimeout: Runnable? = null

    // A task filtering contacts by a substring.
    private var filterTask: BackgroundTask? = null

    // All address book contacts.
    private var allContacts: List<AddressBookContact> = ArrayList()

    // Address book contacts filtered by a substring.
    private var filteredContacts: MutableList<AddressBookContact> = ArrayList()

    // All recent address book contacts (existing Seldezo users).
    // This list is empty if the recentOnly flag is false.
    private var allRecentContacts: List<AddressBookContact> = ArrayList()

    // Recent address book contacts filtered by a substring.
    // This list is empty if the recentOnly flag is false.
    private var filteredRecentContacts: MutableList<AddressBookContact> = ArrayList()

    // If true, only show current Seldezo users in contacts list.
    var recentOnly = false

    // If true, search is active.
    var searchActive = false

    // Current search text.
    var searchText: String? = null

    // Event listener.
    var listener: WeakReference<ContactsListener> = WeakReference(null)

    // Foreground handler.
    private val queue = Handler(Looper.getMainLooper())

    val isImporting: Boolean
        get() = importTask?.isStarted == true

    override fun getHint(): String? =
        languageManagerProvider.get().getString("search_in_users")

    fun notifyContactsUpdated() {
        // While an import runs, the listener gets the import-started state instead of lists that
        // may be stale or empty.
        if (isImporting) {
            listener.get()?.onImportStarted()
        } else {
            listener.get()?.onContactsChanged(filteredContacts, filteredRecentContacts)
        }
    }

    override fun onQueryChanged(text: String) {
        searchText = text
        filterTask?.cancel()
        filterTask = FilterContactsTask(text)
        filterTask?.start()
    }

    override fun getMaxLength(): Int = 64

    /**
     * Starts importing address book contacts.
     */
    fun startImport() {
        val recentContacts = contactInvitationNotificationManagerProvider.get().contacts
        // Recent contacts are loaded only in recentOnly mode. Otherwise the recent list stays
        // empty, and so does every filtered copy of it.
        allRecentContacts = if (recentOnly && recentContacts != null) recentContacts else ArrayList()
        listener.get()?.onImportStarted()
        importTask = ImportContactsTask()
        importTimeout = Runnable { applyImportedContacts() }
        // The wake reason is set before the task starts and covers the background fetch.
        powerManagerProvider.get().setWakeReason("import users")
        importTask?.start()
        // If the import has not published within IMPORT_DELAY_MS (5000 ms), applyImportedContacts
        // falls back to fetchAllContacts.
        queue.postDelayed(importTimeout!!, IMPORT_DELAY_MS)
    }

    /**
     * Called when the import times out: shows all contacts if the import hasn't delivered any yet.
     */
    private fun applyImportedContacts() {
        // Fetching happens before taking the lock, so the lock is held only for the check and the
        // swap.
        val contacts = fetchAllContacts()
        synchronized(lock) {
            // The fallback applies only while the import has not delivered anything. A completed
            // import keeps its own results, and so does any earlier fallback.
            if (allContacts.isEmpty()) {
                allContacts = contacts
                listener.get()?.onContactsChanged(allContacts, allRecentContacts)
                listener.get()?.onSearchResultsChanged()
            }
        }
    }

    /**
     * Makes address book contacts from all available data (native address book, etc).
     */
    abstract fun fetchAddressBookContacts(): MutableList<AddressBookContact>

    /**
     * Makes address book contacts from all available data (native address book, etc).
     */
    abstract fun fetchAllContacts(): MutableList<AddressBookContact>

    /**
     * Cancels address book import.
     */
    open fun cancelImport() {
        importTask?.cancel()
        importTask = null
        importTimeout?.let {
            queue.removeCallbacks(it)
        }
        // The running filter task is not cancelled here. Clearing the reference makes its posted
        // results fail the identity check.
        filterTask = null
    }

    /**
     * Does nothing by default; subclasses may override.
     */
    open fun onResume() {
        // Does nothing.
    }

    /**
     * Sends the invitation of selected contacts.
     */
    abstract fun inviteContact(
        context: Activity,
        username: String, contact:
        AddressBookContact,
        updateListener: ContactsListener,
        inviteSuccessHandler: () -> Unit = {})

    /**
     * Resets the contact's hidden flag and refreshes the list.
     */
    fun cancelInvite(contact: AddressBookContact, updateListener: ContactsListener) {
        // The hidden flag is set back to false before the listener is notified, so the refreshed
        // list shows the contact.
        contact.isHidden = false
        updateListener.onInviteCompleted()
    }

    /**
     * Makes an invitation callback handling server data of the newly created invitation.
     */
    fun createInviteCallback(
            context: Activity,
            username: String,
            contact: AddressBookContact,
            updateListener: ContactsListener,
            type: LinkType,
            profile: Profile?) : InvitationSender {
        // The failure path holds the activity only weakly and does nothing once it is gone.
        val activityRef = WeakReference(context)
        return object : InvitationSender() {
            override fun onInvitationsCreated(code: String, emails: MutableList<String>?, phones: MutableList<String>?) {
                val builder = createDynamicLinkBuilder(context)
                val inviteLinkCallback = InviteLinkCallback(activityRef, this@AddressBookPresenter, username, code, emails, phones, contact, updateListener)
                builder.createInviteLink(code, type, inviteLinkCallback, profile)
            }

            override fun onInvitationsFailed() {
                val activity = activityRef.get() ?: return
                activity.runOnUiThread {
                    uiManagerProvider.get().showToast(languageManagerProvider.get().getString("invite_friends_invitation_service_error"), null)
                    // The contact is unhidden so it reappears in the list after a failed
                    // invitation.
                    contact.isHidden = false
                    updateListener.onInviteCompleted()
                }
            }
        }
    }

    /**
     * Cancels the active import task, if any, and starts a new one.
     */
    fun restartImport() {
        cancelImport()
        // The lists are cleared so that the timeout fallback sees an empty allContacts and can
        // apply again after the restart.
        allContacts = ArrayList()
        allRecentContacts = ArrayList()
        startImport()
    }

    /**
     * Makes a dynamic link builder.
     */
    fun createDynamicLinkBuilder(context: Activity): InviteLinkGenerator {
        val packageName = context.packageName
        val config = AppDynamicLinksConfig(packageName)
        return InviteLinkGenerator(config)
    }

    /**
     * Makes use of the invite link: records the invitation code and sends the invite.
     */
    fun sendInviteLink(
            context: Activity,
            username: String,
            code: String?,
            emails: MutableList<String>?,
            phones: MutableList<String>?,
            link: String?) {
        // Tracking needs a non-empty code. The invite itself is still sent without one.
        if (code != null && code.isNotEmpty()) {
            // Every address counts as one invitation. For example, 2 emails and 1 phone give a
            // count of 3.
            val invitationCount =
                    (if (emails == null) 0 else emails.size) +
                    (if (phones == null) 0 else phones.size)
            ServiceLocator.contactManager.setUnreadCount(code, invitationCount)
        }

        SocialShareHelper.sendInvite(
                context,
                username,
                link,
                emails,
                phones,
                AnalyticsEventWrapper.EventSource.ADDRESS_BOOK)
    }

    /**
     * Filters a list of contacts by a substring.
     */
    private fun filterContactList(contacts: List<AddressBookContact>?,
                                  query: String): MutableList<AddressBookContact> {
        val filtered = ArrayList<AddressBookContact>()
        // A null list yields an empty result rather than an error.
        contacts?.let {
            // Match order is name, then (for visible contacts) username only, then (for hidden
            // contacts) phone. Email is checked only for contacts without a first phone.
            mainLoop@ for (contact in contacts) {
                val name = ImageUtils.toLowerCaseLexicographically(with(StringUtils) { contact.name.stripDiacritics() })
                if (name.contains(query)) {
                    filtered.add(contact)
                    continue@mainLoop
                }

                if (contact.isVisible) {
                    if (contact.username?.lowercase(Locale.ROOT)?.contains(query) == true) {
                        filtered.add(contact)
                        continue@mainLoop
                    }
                    // Visible contacts never reach the phone or email checks.
                    continue@mainLoop
                } else {
                    // Match by the normalized phone number
                    val filter = StringHelper.digitsOnly(query)
                    if (filter.isNotEmpty() && contact.firstPhone != null) {
                        val phone = StringHelper.digitsOnly(contact.firstPhone)
                        if (phone.contains(filter)) {
                            filtered.add(contact)
                            continue@mainLoop
                        }
                    }
                }

                if (contact.firstPhone == null) {
                    contact.emails?.let { emails ->
                        for (email in emails) {
                            if (email.lowercase(Locale.ROOT).contains(query)) {
                                filtered.add(contact)
                                break
                            }
                        }
                    }
                }
            }
        }
        return filtered
    }

    /**
     * Collects from [contacts] lists of contacts, phones, emails, Seldezo names for invitation.
     */
    fun collectInviteTargets(context: Context, contacts: List<AddressBookContact>,
                             seldezoContactList: MutableList<AddressBookContact>?,
                             seldezoNameList: MutableList<String>?,
                             phoneNumberList: MutableList<String>?,
                             emailList: MutableList<String>?) {
        val useSMS = SocialShareHelper.isSmsAvailable(context)
        for (contact in contacts) {
            val username: String? = contact.username
            // Contacts with a non-empty username are invited by Seldezo name only. Their phones and
            // emails are never collected.
            if (username?.isNotEmpty() == true) {
                // A null output list means that category is not collected.
                if (seldezoNameList != null) {
                    seldezoNameList.add(username)
                }
                if (seldezoContactList != null) {
                    seldezoContactList.add(contact)
                }
            } else {
                val phone = StringUtils.nullIfEmpty(contact.firstPhone) as String?
                val email = StringUtils.nullIfEmpty(contact.firstEmail) as String?
                if (useSMS && phone != null) {
                    if (phoneNumberList != null) {
                        phoneNumberList.add(phone)
                    }
                } else if (email != null) {
                    if (emailList != null) {
                        emailList.add(email)
                    }
                }
            }
        }
    }

    /**
     * A background task that imports address book contacts and the recent list using the
     * fetchAddressBookContacts method.
     */
    inner class ImportContactsTask : BackgroundTask("address book") {
        override fun run() {
            try {
                val contacts = fetchAddressBookContacts()
                ServiceLocator.uiRunner.post {
                    synchronized(lock) {
                        // Results from a task that was cancelled or replaced by a later
                        // startImport are dropped. Only the current importTask may publish.
                        if (this === importTask) {
                            allContacts = contacts
                            filteredContacts.clear()
                            filteredContacts.addAll(allContacts)
                            filteredRecentContacts.clear()
                            filteredRecentContacts.addAll(allRecentContacts)
                            listener.get()?.onContactsChanged(filteredContacts, filteredRecentContacts)
                            listener.get()?.onSearchResultsChanged()
                            ClientHolder.client?.syncAddressBookNames()
                            // A successful import cancels the pending timeout, so fetchAllContacts
                            // never overrides the imported list.
                            importTimeout?.let {
                                queue.removeCallbacks(it)
                            }
                        }
                    }
                }
                powerManagerProvider.get().acquireNamedWakeLock("import users")
            } catch (ignore: InterruptedException) { }
        }
    }

    /**
     * A background task that filters all contacts by query text using the filterContactList method.
     */
    inner class FilterContactsTask(private val text: String) : BackgroundTask("filter users") {
        override fun run() {
            // The query is lowercased with the root locale. Username and email matching then
            // compare against values lowercased the same way.
            val query = text.lowercase(Locale.ROOT)
            val filteredAll = filterContactList(allContacts, query)
            val filteredRecent = filterContactList(allRecentContacts, query)
            ServiceLocator.uiRunner.post {
                // Stale results are discarded when a newer query has replaced filterTask, or when
                // cancelImport has cleared it.
                if (this == filterTask) {
                    filteredContacts = filteredAll
                    filteredRecentContacts = filteredRecent
                    listener.get()?.onContactsChanged(filteredAll, filteredRecent)
                }
            }
        }
    }

    /**
     * This callback delivers links generated for invite tokens: it makes the use of them.
     */
    class InviteLinkCallback(private val reference: WeakReference<Activity>,
                             private val presenter: AddressBookPresenter,
                             private val username: String,
                             private val code: String?,
                             private val emails: MutableList<String>?,
                             private val phones: MutableList<String>?,
                             private val contact: AddressBookContact,
                             private val updateListener: ContactsListener)
        : LinkCallback {

        override fun onLink(link: String?) {
            // Get back to the UI thread
            val activity = reference.get() ?: return
            // The activity is looked up again on the UI thread because it may be destroyed between
            // the two checks.
            activity.runOnUiThread { sendInviteAndNotify(reference, presenter, username, code, emails, phones, link, contact, updateListener) }
        }

        private fun sendInviteAndNotify(contextRef: WeakReference<Activity>,
                                        presenter: AddressBookPresenter,
                                        username: String,
                                        code: String?,
                                        emails: MutableList<String>?,
                                        phones: MutableList<String>?,
                                        link: String?,
                                        contact: AddressBookContact,
                                        updateListener: ContactsListener) {
            // Check the activity again in case it has happened to be dead
            val activity = contextRef.get() ?: return
            presenter.sendInviteLink(activity, username, code, emails, phones, link)
            // The contact is marked favorite before cancelInvite unhides it and notifies the
            // listener.
            contact.isFavorite = true
            presenter.cancelInvite(contact, updateListener)
        }
    }
}
