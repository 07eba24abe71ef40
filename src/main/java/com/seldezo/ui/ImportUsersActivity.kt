/*
 * Hosts an address-book import list whose data and work come from an AddressBookPresenter kept in
 * ImportUsersActivityViewModel, so the presenter outlives configuration changes. onCreate reads
 * the intent extras, gets or creates that presenter and registers this activity as its weakly held
 * listener. The presenter then calls back through onContactsChanged, onImportStarted and the other
 * overrides to fill the list and to show or hide the searching dialog. Search state is split
 * between getPresenter() and the helper's searchText, which onCreateOptionsMenu uses to restore a
 * search whenever the menu is rebuilt. Contacts permission is rechecked on every resume, and a
 * newly granted permission restarts the import.
 */
package com.seldezo.ui

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import com.seldezo.R
import com.seldezo.addressbook.AddressBookContact
import com.seldezo.client.addressbook.ClientAddressBookContact
import com.seldezo.core.ServiceLocator
import com.seldezo.core.images.ThemedImages
import com.seldezo.databinding.ActivityImportUsersBinding
import com.seldezo.platform.ClientHolder
import com.seldezo.ui.extensions.makeGone
import com.seldezo.ui.extensions.show
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ImportUsersActivity : Hilt_ImportUsersActivity(), AddressBookPresenter.ContactsListener {
    companion object {
        private const val EXTRA_CONTACTS_ON_SELDEZO = "contactsOnSeldezo"
        private const val EXTRA_NAME = "name"
        private const val EXTRA_IS_SIGN_UP = "isSignUp"

        /**
         * Builds the launch intent: showRecentlyJoined is stored under the contacts extra and
         * forChannel under the name extra, and onCreate reads them back as the recent-only filter
         * and the channel name.
         */
        @JvmStatic
        fun createIntent(
            context: Context,
            isSignUp: Boolean = false,
            showRecentlyJoined: Boolean = false,
            forChannel: String? = null,
        ): Intent {
            return Intent(context, ImportUsersActivity::class.java).apply {
                putExtra(EXTRA_IS_SIGN_UP, isSignUp)
                putExtra(EXTRA_CONTACTS_ON_SELDEZO, showRecentlyJoined)
                putExtra(EXTRA_NAME, forChannel)
            }
        }
    }

    /**
     * Set from the intent in onCreate; it picks the title and decides whether the Next menu item
     * is added.
     */
    private var isSignUp = false

    private lateinit var binding: ActivityImportUsersBinding
    private lateinit var addressBookHelper: AddressBookPresenter
    /**
     * Last known READ_CONTACTS state; onResume compares against it to detect a newly granted
     * permission, and updateNotFoundText uses it to pick the empty-list message.
     */
    private var hasContactsPermission = false
    private val viewModel: ImportUsersActivityViewModel by viewModels()

    /**
     * Does nothing without a presenter; when beginSearch reports that a search started, the menu
     * is rebuilt so the search action is left out while searching.
     */
    private fun updateSearchState() {
        val presenter = getPresenter() ?: return
        if (presenter.beginSearch(addressBookHelper)) {
            invalidateOptionsMenu()
        }
    }

    /**
     * Returns false and shows a toast both when no client exists and when the client reports that
     * contacts can't be used.
     */
    private fun ensureSignedIn(): Boolean {
        val ok = ClientHolder.client?.canUseContacts() ?: false
        if (!ok) {
            _uiManager.showToast(ServiceLocator.localizer.getString("error_not_signed_in"))
            return false
        }
        return true
    }

    private fun updateListDivider() {
        val divider = _uiManager.getListDivider(
            false,
            true,
            false,
        )
        val dividerHeight = _uiManager.listDividerHeight

        with(binding.listImportAll) {
            setDivider(divider)
            setDividerHeight(dividerHeight)
            setBaseBottomOverscroll(_uiManager.listOverscroll)
        }
    }

    /**
     * Closes the screen only while the helper's search is active; otherwise the user stays on the
     * list after an invite.
     */
    private fun finishIfComplete() {
        if (addressBookHelper.searchActive) {
            addressBookHelper.onResume()
            finish()
        }
    }

    private fun refreshContacts() {
        addressBookHelper.restartImport()
    }

    private fun showSearchingMessage() {
        showDialog(ServiceLocator.localizer.getString("searching"), null as Runnable?)
    }

    /**
     * Clearing and then reassigning the same adapter makes the list lay out its rows again, so
     * divider changes reach rows already on screen; if no adapter is found the list is left
     * without one.
     */
    private fun refreshListAdapter() {
        val adapter = UiUtils.toListAdapter(binding.listImportAll)
        binding.listImportAll.adapter = null
        if (adapter != null) {
            binding.listImportAll.adapter = adapter
        }
    }

    /**
     * The empty-list text tells "nothing found" apart from "permission missing", so it has to be
     * refreshed whenever hasContactsPermission or the results change.
     */
    private fun updateNotFoundText() {
        val localizer = ServiceLocator.localizer
        val resId = if (hasContactsPermission) {
            "add_contact_import_all_not_found"
        } else {
            "add_contact_import_all_error_permission"
        }
        val message = localizer.getString(resId)

        binding.textImportAllNotFound.text = message
    }

    /**
     * Sets the title from isSignUp and refreshes the empty text and the menu; the menu rebuild
     * reads addressBookHelper, so onCreate calls this only after the helper exists.
     */
    override fun onPttStop() {
        val localizer = ServiceLocator.localizer
        title = if (isSignUp) {
            localizer.getString("add_contact_on_sign_up_title")
        } else {
            localizer.getString("add_contact_address_book_title")
        }
        updateNotFoundText()
        invalidateOptionsMenu()
    }

    /**
     * Back first leaves an active search, and searchText is cleared because onCreateOptionsMenu
     * would otherwise start the same search again on the rebuild. Only when not searching does it
     * cancel a running import and defer to the base class.
     */
    override fun isBackHandled(): Boolean {
        val presenter = getPresenter()
        if (presenter?.isSearching() == true) {
            presenter.beginSearch(null)
            addressBookHelper.searchText = null
            invalidateOptionsMenu()
            return true
        }

        if (addressBookHelper.isImporting) {
            addressBookHelper.cancelImport()
        }

        return super.isBackHandled()
    }

    /**
     * Each call to finish, including those from finishIfComplete and the Next item, runs the
     * helper's onResume before the activity closes.
     */
    override fun finish() {
        addressBookHelper.onResume()
        super.finish()
    }

    override fun onNavigationModeChanged() {
        super.onNavigationModeChanged()
        updateListDivider()
        refreshListAdapter()
    }

    override fun onSearchResultsChanged() {
        updateNotFoundText()
        dismissCurrentDialogIfOwned()
    }

    /**
     * An import has begun: the list replaces the empty text, and a searching dialog stays up until
     * onSearchResultsChanged dismisses the current dialog.
     */
    override fun onImportStarted() {
        binding.textImportAllNotFound.makeGone()
        binding.listImportAll.show()

        showSearchingMessage()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The binding must exist before updateListDivider and the presenter callbacks touch its
        // views.
        binding = ActivityImportUsersBinding.inflate(layoutInflater)
        setContentView(binding.root)

        hasContactsPermission = ServiceLocator.permissions.isContactsEnabled()

        updateListDivider()

        val channelName = intent.getStringExtra(EXTRA_NAME)
        val isRecent = intent.getBooleanExtra(EXTRA_CONTACTS_ON_SELDEZO, false)
        isSignUp = intent.getBooleanExtra(EXTRA_IS_SIGN_UP, false)
        // On recreation the view model returns its cached presenter, so these intent values only
        // matter the first time; the call also re-registers this activity as listener and calls
        // notifyContactsUpdated.
        addressBookHelper = viewModel.getOrCreateHelper(
            listener = this,
            forChannel = channelName,
            filterRecent = isRecent,
            isSignUp = isSignUp,
            intent = intent,
        )

        onPttStop()
    }

    /**
     * A stored searchText reopens the search before the items are built, so isSearching already
     * reflects it. Orders count up from menu.size(): on an empty menu while not searching, the
     * search item gets order 0 and Next gets order 1; while searching, the search item is left out
     * and Next takes order 0.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val presenter = getPresenter()
        if (presenter != null) {
            val searchText = addressBookHelper.searchText
            if (searchText != null) {
                presenter.beginSearchWithText(searchText, addressBookHelper)
            }
        }

        val isSearching = presenter?.isSearching() == true
        var resCounter = menu.size()
        if (!isSearching) {
            val searchItem = menu.add(
                0,
                R.id.menu_search_user,
                resCounter,
                ServiceLocator.localizer.getString("search_in_users")
            )
            searchItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            addActionBarButton(searchItem, false, true, "ic_search")
            ++resCounter
        }

        if (isSignUp) {
            val nextItem = menu.add(0, R.id.menu_next, resCounter, "Next")
            nextItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        }

        return true
    }

    /**
     * Clearing the weak listener stops the presenter, which lives on in the view model, from
     * calling back into this destroyed activity; a recreated activity registers itself again in
     * onCreate.
     */
    override fun onDestroy() {
        super.onDestroy()
        addressBookHelper.listener.clear()
        dismissCurrentDialogIfOwned()
    }

    /**
     * Home behaves like back and closes only if isBackHandled didn't consume it; the search item
     * falls through and returns false after starting the search.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                if (!isBackHandled()) {
                    finish()
                }
                return true
            }
            R.id.menu_search_user -> {
                updateSearchState()
            }
            R.id.menu_next -> {
                finish()
                return true
            }
        }

        return false
    }

    override fun onPause() {
        super.onPause()
        if (isFinishing) {
            KeyboardHelper.hideActivityKeyboard(this)
        }
    }

    /**
     * A change from denied to granted restarts the import, while a change to denied is only
     * recorded. As long as permission is denied, READ_CONTACTS is requested again on every resume.
     */
    override fun onResume() {
        super.onResume()
        val permissionGranted = ServiceLocator.permissions.isContactsEnabled()
        if (hasContactsPermission != permissionGranted) {
            if (permissionGranted) {
                refreshContacts()
            }
        }
        hasContactsPermission = permissionGranted

        if (!permissionGranted) {
            requestPermissions(false, setOf(
                Manifest.permission.READ_CONTACTS
            ), null)
        }
    }

    override fun onInviteCompleted() {
        UiUtils.toListAdapter(binding.listImportAll)?.notifyDataSetChanged()
    }

    /**
     * Skipped in recent-only mode; otherwise the permission is taken as granted and the import
     * restarts.
     */
    override fun releaseContacts() {
        val isRecentOnly = intent.getBooleanExtra(EXTRA_CONTACTS_ON_SELDEZO, false)
        if (isRecentOnly) {
            return
        }

        hasContactsPermission = true
        refreshContacts()
    }

    //
    // AddressBookPresenter.ContactsListener
    //

    override fun onContactsChanged(
        users: List<AddressBookContact>,
        recentUsers: List<AddressBookContact>
    ) {
        // Both lists go to populateList, together with the not-found text view for the empty case.
        populateList(
            listView = binding.listImportAll,
            textEmpty = binding.textImportAllNotFound,
            contacts = users,
            recentUsers = recentUsers,
            fastScroll = true,
            photoManager = photoManager,
        )
    }

    /**
     * Without an active account or a signed-in client, the invite is cancelled and the screen may
     * close.
     */
    override fun onContactSelected(contact: AddressBookContact) {
        val account = _activeAccount.get().invoke()
        if (account == null || !ensureSignedIn()) {
            addressBookHelper.cancelInvite(contact, this)
            finishIfComplete()
            return
        }

        val phones = contact.phones
        val phoneList = phones?.toList() ?: listOf()
        val size = phoneList.size
        // Zero or one number needs no choice, so the contact is invited as it is; a contact with
        // three numbers instead opens a picker with three rows.
        if (size <= 1) {
            addressBookHelper.inviteContact(this, account.displayLabel.orEmpty(), contact, this) {
                finishIfComplete()
            }
            return
        }

        // Contact has several phone numbers: let the user pick the one to invite
        val dlg = object : ListPickerDialog(
            true,
            true,
        ) {
            override fun bindItemView(row: View?, position: Int) {
                val name = row?.findViewById<TextView?>(R.id.name_text)
                name?.text = phoneList[position]
                ThemedImages.setIcon4(row?.findViewById<View>(R.id.info_icon), "ic_phone")
            }

            override fun getItemCount() = size

            // The chosen number becomes a new contact carrying only that phone, which goes through
            // the same inviteContact path.
            override fun onItemClicked(row: View?, position: Int) {
                val number = phoneList[position]
                val phoneContact = ClientAddressBookContact(
                    contact.label,
                    contact.name,
                    number,
                    null,
                    contact.contactId,
                )
                addressBookHelper.inviteContact(this@ImportUsersActivity, account.displayLabel.orEmpty(), phoneContact, this@ImportUsersActivity) {
                    finishIfComplete()
                }
            }
        }

        val d = dlg.createDialog(this, contact.name, R.layout.menu_check)
        d?.show()

        // Registering the dialog lets onSearchResultsChanged and onDestroy dismiss it through
        // dismissCurrentDialogIfOwned.
        setCurrentDialog(d)
    }
}
