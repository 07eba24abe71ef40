/*
 * Shows the recent-contacts tab of the contacts screen and keeps it in step with a view model
 * shared across the activity. Flows collected in init drive it: list-state emissions mark a
 * refresh pending and redraw the list, selection states open or update a bottom-sheet context
 * menu, and effects go to the parent screen as navigation events. Resuming the activity or the
 * parent becoming visible calls refresh, which asks the view model to reload and replays the
 * current list state. Taps and long presses on rows go back to the view model, which answers
 * through those same flows.
 */
package com.seldezo.ui

import android.graphics.drawable.Drawable
import android.os.Parcelable
import android.view.View
import android.widget.AdapterView
import androidx.core.view.children
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.seldezo.R
import com.seldezo.analytics.AnalyticsEventWrapper
import com.seldezo.config.Config
import com.seldezo.contacts.ContactManager
import com.seldezo.core.DisplayNames
import com.seldezo.core.SignInManager
import com.seldezo.core.images.ImageColorScheme
import com.seldezo.core.images.ThemedImages
import com.seldezo.localization.LanguageManager
import com.seldezo.plugins.PlugInUiButton
import com.seldezo.plugins.PlugInUiTooltip
import com.seldezo.plugins.PluginRegistry
import com.seldezo.pttbus.PttBus
import com.seldezo.quickjoin.QuickJoinSurface
import com.seldezo.ui.extensions.collectInActivity
import dagger.Lazy
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Passes the RECENT tab kind to ContactsListBinder, which supplies the contactsList and
 * contactsEmptyStateView used below.
 */
abstract class ContactsRecentsFragment(
    view: View,
    private val activity: MainActivity,
    private val parent: ContactsScreen,
    private val languageManager: LanguageManager,
    private val config: Config,
    private val pttBus: PttBus,
    private val signInManager: SignInManager,
    private val contactManager: ContactManager,
    private val displayNames: DisplayNames,
    private val pluginRegistryProvider: Lazy<PluginRegistry>,
) : ContactsListBinder(ContactsListBinder.ContactsTab.RECENT, view, activity) {

    /**
     * The sheet most recently built by showMenu, or null when none is open or it was dropped for a
     * newer state.
     */
    private var menuDialog: BottomSheetListDialog? = null
    /**
     * Scoped to the activity, so this binder shares the instance with anything else that asks the
     * activity's provider for this class.
     */
    private val viewModel = ViewModelProvider(activity).get(ContactsDlgRecentsViewModel::class.java)
    /**
     * Set on each list-state emission and cleared by updateList once the tab check passes; while
     * it is false, updateList does nothing.
     */
    private var refreshPending: Boolean = false
    /**
     * Lets one update through while the tab is hidden or not current; refresh sets it again and
     * updateList clears it.
     */
    private var initialLoad = true

    init {
        contactsList?.setOnItemClickListener(::onItemClick)
        contactsList?.setOnItemLongClickListener(::onItemLongClick)
        activity.collectInActivity(viewModel.selectionFlow) { menuState ->
            showMenu(menuState)
        }
        activity.collectInActivity(viewModel.contactsStateFlow) { items ->
            refreshPending = true
            updateList(items)
        }
        activity.collectInActivity(viewModel.effectsFlow) {
            parent.handleNavigationEvent(it)
        }
        // repeatOnLifecycle restarts this block on every resume, so refresh runs each time the
        // activity reaches RESUMED.
        activity.lifecycleScope.launch {
            activity.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                refresh()
            }
        }
        activity.lifecycleScope.launch {
            parent.visible.collect {
                // Only a change to visible refreshes; hiding the tab leaves the list as it is.
                if (it) {
                    refresh()
                }
            }
        }
    }

    /**
     * Caches the image of each attached row's picture view under its imageId, skipping
     * LinearLayoutEx children and rows without a picture view.
     */
    private fun loadPictures() {
        val children = contactsList?.children ?: emptySequence()
        for (item in children.filter(::isNotLinearView)) {
            val view = item.findViewById<HistoryImageView>(R.id.picture) ?: continue
            viewModel.cacheRecentImage(view.imageId, view.getImage(false))
        }
    }

    /**
     * Reads the view model's current selection rather than the state passed to showMenu.
     */
    private val items: List<ContactMenuAction>
        get() = viewModel.selectionFlow.value.items

    private fun isNotLinearView(view: View): Boolean {
        return view !is LinearLayoutEx
    }

    fun getActivity() = activity

    fun getParent() = parent

    /**
     * Resets initialLoad so a hidden tab still takes one update, then replays the current state;
     * nothing is drawn unless an emission left refreshPending set.
     */
    fun refresh() {
        initialLoad = true
        viewModel.scheduleRefresh()
        updateList(viewModel.contactsStateFlow.value)
    }

    override fun getFabIcon(): Drawable {
        return ThemedImages.loadFilledIconTyped("ic_new_adhoc_lg", ImageColorScheme.WHITE)
    }

    override fun getEmptyStateKind(): QuickJoinSurface {
        return QuickJoinSurface.RECENTS_EMPTY_STATE
    }

    override fun getStateFlow(): StateFlow<ContactsTabBadgeState> {
        return viewModel.countStateFlow
    }

    override fun getHeaderText(): String = viewModel.updateHeader().text

    override fun createHeaderView(): View? {
        return null
    }

    override fun getPluginTooltip(): PlugInUiTooltip? {
        return null
    }

    override fun onInviteClick() = viewModel.launchInviteTeam()

    override fun getPluginButton(): PlugInUiButton? {
        // The ad-hoc button appears only while the header state is an alert.
        if (viewModel.updateHeader().isAlert) {
            return AdhocButton(
                AnalyticsEventWrapper.EventSource.RECENTS,
                languageManager,
                config,
                pttBus,
                signInManager,
                contactManager,
            )
        }

        return null
    }

    private fun showMenu(state: ContactsDlgContextMenuState) {
        val menuDialog = menuDialog

        // A top-level state with no sheet showing opens nothing; only the stale reference is
        // dropped.
        if ((menuDialog == null || !menuDialog.isShowing) && state.isTopLevel) {
            this.menuDialog = null
            return
        }

        // A sub-level state on the open sheet sets its rebuilt items in place.
        if (menuDialog?.isShowing == true && !state.isTopLevel) {
            menuDialog.setItems(state.items)
            menuDialog.close()
            return
        }

        // Every other combination, including a top-level state on a showing sheet or a sub-level
        // state with none showing, rebuilds the sheet after the parent's current dialog is
        // cleared.
        parent.clearDialog()
        this.menuDialog = null

        // A state without a row, or a row without a contact, opens no menu.
        val item = state.parentListItem ?: return
        val contact = item.contact ?: return
        // Only recent rows carry the entry whose url the copy actions use; for other rows those
        // actions do nothing.
        val recent = when (item) {
            is RecentListItem -> item.recent
            else -> null
        }
        val name = displayNames.getContactDisplayName(contact)
        val menu = BottomSheetListDialog(activity, activity.isLightTheme).also { this.menuDialog = it }
        menu.setTitle(name)
        menu.setItems(items)
        // When a row view is found for state.position, a bitmap of its thumbnail becomes the sheet
        // icon.
        contactsList?.let { UiUtils.getChildAtPosition(it, state.position) }?.also { anchor ->
            menu.setIcon(UiUtils.captureViewBitmap(item.findThumbnailView(anchor)))
        }
        // Reads this.menuDialog at dismiss time, so it detaches whichever sheet is current then.
        menu.setDismissCallback {
            viewModel.clearSelection()
            parent.detachDialog(this.menuDialog)
        }
        // Copy, delete and open-location actions are handled here; any other action goes to the
        // activity with the contact and the action id.
        menu.itemClickListener = { clickedItem, _ ->
            when (clickedItem) {
                ContactMenuAction.CopyAlert,
                ContactMenuAction.CopyLocation,
                ContactMenuAction.CopyText -> recent?.takeIf {
                    // A local app url is not copied.
                    !UiUtils.isLocalAppUrl(activity.applicationContext, it.url)
                }?.also { UiUtils.copyToClipboard(activity, it.url) }
                ContactMenuAction.DeleteRecent -> viewModel.deleteRecent(item)
                ContactMenuAction.OpenLocation -> UiUtils.startPickMap(activity, contact, null, recent, true)
                else -> activity.onContactMenuItemSelected(contact, clickedItem.id, null, null)
            }
        }
        menu.show()
        parent.attachDialog(menu)
    }

    private fun onItemClick(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
        // Looks the record up by the row id converted to Int, not by position.
        viewModel.openItem(UiUtils.getRecordItem(parent, id.toInt()))
    }

    private fun onItemLongClick(
        parent: AdapterView<*>,
        view: View?,
        position: Int,
        id: Long
    ): Boolean {
        // Position lets showMenu find the row view for the icon; returning true consumes the long
        // press.
        viewModel.showContextMenu(UiUtils.getRecordItem(parent, id.toInt()), position)
        return true
    }

    /**
     * Draws a list state into the adapter and empty-state view, keeping the scroll position unless
     * the state asks for a reset.
     */
    private fun updateList(state: ContactsDlgListViewState) {
        if (!refreshPending) {
            return
        }

        // Unless this tab is the current one and visible, only the first load goes through
        if (this.parent.currentTab != this || !this.parent.visible.value) {
            // Example: a state emitted while another tab is current is drawn only if refresh just
            // set initialLoad; otherwise refreshPending stays set.
            if (!initialLoad) {
                return
            }
            initialLoad = false
        }

        var fresh = false
        // A missing adapter or resetScroll gets a new adapter, which is installed below instead of
        // notified.
        var adapter: ListAdapter? = UiUtils.toListAdapter(contactsList)
        if (adapter == null || state.resetScroll) {
            fresh = true
            adapter = ListAdapter()
        }
        // Cleared before the equality check, so an unchanged state still consumes the pending
        // flag.
        this.refreshPending = false

        val oldList = adapter.items
        val newList = state.items

        val checkedVisible = (contactsEmptyStateView?.visibility == View.VISIBLE)
        val shouldBeVisible = state.showEmptyText

        // Equal items with the empty-state view already matching showEmptyText leave everything
        // untouched.
        if (oldList == newList && checkedVisible == shouldBeVisible) {
            return
        }

        adapter.items = newList

        contactsList?.visibility = View.VISIBLE
        contactsEmptyStateView?.also {
            if (it.visibility != View.VISIBLE && shouldBeVisible) {
                it.visibility = View.VISIBLE
            } else if (it.visibility != View.GONE && !shouldBeVisible) {
                it.visibility = View.GONE
            }
        }

        // Without resetScroll the scroll state is saved before the data changes and restored
        // after, and the state's selected index is applied.
        var contactsListState: Parcelable? = null
        contactsList?.let { list ->
            if (!state.resetScroll) {
                contactsListState = list.onSaveInstanceState()
                list.setCheaterSelectedItemPosition(state.selectedItemIndex)
                list.setCheaterSelectedItemId(state.selectedItemIndex.toLong())
                list.clearSelectedItemPosition()
                list.clearSelectedItemId()
            }
        }

        if (fresh) {
            contactsList?.adapter = adapter
        } else {
            adapter.notifyDataSetChanged()
        }

        contactsListState?.also { contactsList?.onRestoreInstanceState(it) }
        // The list takes focus only if the adapter has an enabled item.
        contactsList?.isFocusable = adapter.hasEnabledItems()

        loadPictures()

        // The invite row is added or removed on every update that gets past the checks above.
        if (viewModel.isInviteFriendsVisible()) {
            addInviteItem()
        } else {
            removeInviteItem()
        }
    }
}
