/*
 * Drives the users tab of the contacts screen by binding list clicks to an activity-scoped
 * ContactsDlgUsersViewModel and rendering what its flows emit. Each users-flow emission sets
 * pendingUpdate and goes through updateList. That method compares the adapter's items with the new
 * state, toggles the empty state, keeps the scroll position unless a reset is asked for, and
 * re-adds or removes the invite cell. Selection-flow emissions open, refresh or close a
 * bottom-sheet dialog of contact actions, which is registered with the parent screen while it is
 * shown. Refresh runs on every resume and each time the parent reports itself visible.
 */
package com.seldezo.ui

import android.graphics.drawable.Drawable
import android.os.Parcelable
import android.view.View
import android.widget.AdapterView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.seldezo.accounts.Accounts
import com.seldezo.config.FirebaseConfig
import com.seldezo.core.DisplayNames
import com.seldezo.core.ServiceLocator
import com.seldezo.core.images.ImageColorScheme
import com.seldezo.core.images.ThemedImages
import com.seldezo.plugins.PlugInUiButton
import com.seldezo.plugins.PlugInUiTooltip
import com.seldezo.plugins.PluginRegistry
import com.seldezo.pttbus.PttBus
import com.seldezo.quickjoin.QuickJoinSurface
import com.seldezo.ui.extensions.collectInActivity
import com.seldezo.ui.linkinvitecoworkers.InviteCoworkersButton
import com.seldezo.ui.linkinvitecoworkers.domain.AccountInviteEligibility
import com.seldezo.ui.linkinvitecoworkers.domain.RequestInviteLinkUseCase
import dagger.Lazy
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * The base binder is fixed to the USERS tab, and the activity is kept here as well for the flow
 * collectors, the dialog and menu callbacks.
 */
abstract class ContactsDialogPresenter(
    view: View,
    private val activity: MainActivity,
    private val parent: ContactsScreen,
    private val pluginRegistryProvider: Lazy<PluginRegistry>,
    private val firebaseConfig: Lazy<FirebaseConfig>,
    private val displayNames: DisplayNames,
    private val accounts: Lazy<Accounts>,
    private val pttBus: PttBus,
    private val requestInviteLinkUseCase: RequestInviteLinkUseCase
) : ContactsListBinder(ContactsListBinder.ContactsTab.USERS, view, activity) {
    /**
     * Scoped to the activity through ViewModelProvider, so this presenter shares the view model
     * instance held by the activity and reuses it if it is recreated in the same activity.
     */
    private val viewModel = ViewModelProvider(activity).get(ContactsDlgUsersViewModel::class.java)
    /**
     * The action sheet for the current selection, or null when none is open.
     */
    private var dialog: BottomSheetListDialog? = null
    /**
     * Set by the users-flow collector and cleared once updateList commits to applying a state.
     * Calls to updateList from refresh do nothing unless an emission is still pending.
     */
    private var pendingUpdate = false
    /**
     * Lets exactly one update through while the tab is hidden. updateList clears it, and refresh
     * sets it again.
     */
    private var initialized = false

    init {
        // Set at construction so the first emission is applied even if the tab starts hidden.
        initialized = true

        // Setup view handlers
        this.contactsList?.setOnItemClickListener { adapterView: AdapterView<*>, _: View?, _: Int, rowId: Long ->
            val item = UiUtils.getRecordItem(adapterView, rowId.toInt())
            viewModel.selectUser(item)
        }
        // The adapter position i is passed to the view model along with the item. Returning true
        // consumes the long press, so no plain click follows it.
        this.contactsList?.setOnItemLongClickListener { adapterView: AdapterView<*>, _: View?, i: Int, id: Long ->
            viewModel.selectUserAt(UiUtils.getRecordItem(adapterView, id.toInt()), i)
            true
        }

        // Watch the viewmodel for updates
        activity.collectInActivity(viewModel.usersFlow) {
            // Set before updateList so the first check in that method does not drop this emission.
            pendingUpdate = true
            updateList(it)
        }

        // Watch the viewmodel for update events
        activity.collectInActivity(viewModel.eventFlow) {
            parent.handleNavigationEvent(it)
        }

        // Every new selection state decides whether the contact dialog is opened, updated or torn
        // down.
        activity.collectInActivity(viewModel.selectionFlow) { state ->
            showContactDialog(state)
        }

        // Refresh this tab every time the activity is resumed
        activity.lifecycleScope.launch {
            // The block ends as soon as refresh returns, so refresh runs once each time the
            // activity reaches RESUMED.
            activity.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                refresh()
            }
        }

        // Refresh this tab whenever the parent's flow reports true
        activity.lifecycleScope.launch {
            // Collected for the whole lifecycleScope, not only while resumed. Emissions of false
            // are ignored.
            parent.visible.collect { isDisplayed ->
                if (isDisplayed) {
                    refresh()
                }
            }
        }
    }

    /**
     * Re-arms the hidden-tab allowance and re-renders the view model's current users state.
     */
    fun refresh() {
        initialized = true
        viewModel.onResume()
        updateList(viewModel.usersFlow.value)
    }

    override fun getFabIcon(): Drawable = ThemedImages.loadFilledIconTyped("ic_add_users_lg", ImageColorScheme.WHITE)

    override fun getEmptyStateKind(): QuickJoinSurface = QuickJoinSurface.CONTACTS

    override fun getStateFlow(): StateFlow<ContactsTabBadgeState> = viewModel.countFlow

    override fun getHeaderText(): String =
        viewModel.buildEmptyHeader().text

    override fun onInviteClick() {
        viewModel.openInviteTeam()
    }

    /**
     * A when expression with no else has to be exhaustive, so these branches cover every header
     * account type. A null type means no button.
     */
    override fun getPluginButton(): PlugInUiButton? {
        return when (viewModel.buildEmptyHeader().accountType) {
            AccountType.CONSUMER -> AddUserPlugInButton()
            AccountType.SELDEZO_WORK -> createInviteButton()
            null -> null
        }
    }

    override fun createHeaderView(): View? = null

    override fun getPluginTooltip(): PlugInUiTooltip? = null

    /**
     * Read from the view model's current selection value, not from the state passed into
     * showContactDialog.
     */
    private val dialogItems: List<ContactMenuAction>
        get() = viewModel.selectionFlow.value.items

    private fun updateList(listState: ContactsDlgListViewState) {
        if (!pendingUpdate) {
            return
        }
        // Limit refresh events if we're not visible
        if (parent.currentTab != this || parent.visible.value != true) {
            if (!this.initialized) {
                return
            }
            this.initialized = false
        }

        var create = false
        var adapter = UiUtils.toListAdapter(this.contactsList)
        // A fresh adapter is used when none is attached yet or a scroll reset is requested. create
        // then chooses between attaching it and notifying it.
        if (adapter == null || listState.resetScroll) {
            adapter = ListAdapter()
            create = true
        }
        // Cleared even if the comparison below finds nothing to change.
        pendingUpdate = false

        val from = adapter.items
        val to = listState.items
        val showEmptyState = this.contactsEmptyStateView?.visibility == View.VISIBLE

        // The list is only rebuilt when the items differ by equals or when the empty-state
        // visibility no longer matches the state.
        if (from != to || showEmptyState != listState.showEmptyText) {
            adapter.setItems(to)

            // The list stays visible even while the empty-state view is shown.
            this.contactsList?.visibility = View.VISIBLE
            this.contactsEmptyStateView?.let {
                if (it.visibility != View.VISIBLE && listState.showEmptyText) {
                    it.visibility = View.VISIBLE
                } else if (it.visibility != View.GONE && !listState.showEmptyText) {
                    it.visibility = View.GONE
                }
            }

            // Capture state
            var state: Parcelable? = null
            // Scroll state is only captured when the position should be kept. On a reset, state
            // stays null and nothing is restored.
            if (!listState.resetScroll) {
                state = this.contactsList?.onSaveInstanceState()
                this.contactsList?.setCheaterSelectedItemPosition(listState.selectedItemIndex)
                this.contactsList?.setCheaterSelectedItemId(listState.selectedItemIndex.toLong())
                this.contactsList?.clearSelectedItemPosition()
                this.contactsList?.clearSelectedItemId()
            }

            // Update adapter
            if (create) {
                this.contactsList?.adapter = adapter
            } else {
                adapter.notifyDataSetChanged()
            }

            // Restore state
            state?.let {
                // Restored after the adapter change so the saved position applies to the new data.
                this.contactsList?.onRestoreInstanceState(state)
            }

            // The list takes focus only if at least one adapter item is enabled.
            this.contactsList?.isFocusable = adapter.hasEnabledItems()
            updateFabExtension()

            // Re-insert invite link after the data changed.
            if (viewModel.isInviteCellShown) {
                addInviteItem()
            } else {
                removeInviteItem()
            }
        }
    }

    private fun showContactDialog(contextMenuState: ContactsDlgContextMenuState) {
        // With no open sheet and a top-level state there is nothing to show, so the stale
        // reference is dropped.
        if (dialog?.isShowing != true && contextMenuState.isTopLevel) {
            dialog = null
            return
        }
        // An open sheet showing a nested state is reused, and only its items are swapped in place.
        if (dialog?.isShowing == true && !contextMenuState.isTopLevel) {
            dialog?.setItems(contextMenuState.items)
            dialog?.refreshItems()
            return
        }
        // In every other case the parent's dialog is cleared and a new sheet is built from
        // parentListItem. A state without a parent item or contact leaves no dialog open.
        parent.clearDialog()
        dialog = null
        val item = contextMenuState.parentListItem
        if (item == null) {
            return
        }
        val contact = item.contact ?: return
        val title = displayNames.getContactDisplayName(contact) ?: ""
        dialog = BottomSheetListDialog(activity, activity.isLightTheme).apply {
            this.setTitle(title)
        }
        dialog?.setItems(dialogItems)
        // The row view at the selected position supplies a snapshot of its thumbnail as the icon.
        // If the row view is not found, the sheet has no icon.
        val v = contactsList?.let { UiUtils.getChildAtPosition(it, contextMenuState.position) }
        if (v != null) {
            val bmp =
                UiUtils.captureViewBitmap(item.findThumbnailView(v))
            dialog?.setIcon(bmp)
        }
        // Dismissal clears the view model's selection and unregisters the sheet from the parent.
        dialog?.setDismissCallback {
            viewModel.clearSelection()
            parent.detachDialog(dialog)
        }
        // Accept, decline and block actions go to the view model, with block mapped to
        // ignoreRequest. Every other action is passed to the activity by its id for this contact.
        dialog?.itemClickListener = { actionItem, _ ->
            when (actionItem) {
                is ContactMenuAction.AcceptContactRequest -> viewModel.acceptRequest(actionItem)
                is ContactMenuAction.DeclineContactRequest -> viewModel.declineRequest(actionItem)
                is ContactMenuAction.BlockContactRequest -> viewModel.ignoreRequest(actionItem)
                else -> {
                    activity.onContactMenuItemSelected(
                        contact,
                        actionItem.id,
                        null,
                        null
                    )
                }
            }
        }
        // The sheet is shown first, then registered with the parent, and then the context-menu
        // open is tracked.
        dialog?.show()
        parent.attachDialog(dialog)
        viewModel.trackContextMenu()
    }

    private fun createInviteButton(): PlugInUiButton? {
        val accounts = accounts.get()
        // The eligibility object is both invoked as a check and passed to the invite button.
        val isEligible = AccountInviteEligibility(accounts, firebaseConfig.get())

        return if (isEligible()) {
            InviteCoworkersButton(
                isEligible,
                ServiceLocator.logger,
                ServiceLocator.config,
                ServiceLocator.languageManager,
                ServiceLocator.uiRunner,
                pttBus,
                pluginRegistryProvider.get(),
                ServiceLocator.analyticsController,
                requestInviteLinkUseCase
            )
        } else {
            // Ineligible work accounts fall back to the plugin registry's button.
            pluginRegistryProvider.get().button
        }
    }
}
