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
import com.seldezo.config.Config
import com.seldezo.core.DisplayNames
import com.seldezo.core.images.ImageColorScheme
import com.seldezo.core.images.ThemedImages
import com.seldezo.plugins.PlugInUiButton
import com.seldezo.plugins.PlugInUiTooltip
import com.seldezo.pttbus.PttBus
import com.seldezo.quickjoin.QuickJoinSurface
import com.seldezo.ui.channelmanagement.CreateChannelTooltip
import com.seldezo.ui.extensions.collectInActivity
import dagger.Lazy
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Binds the channels tab list to ContactsDlgChannelsViewModel, with the add-channel button, the
 * create-channel tooltip and a bottom-sheet action menu for the selected channel or invitation.
 */
abstract class ChannelListPanel(
    view: View,
    private val activity: MainActivity,
    private val parent: ContactsScreen,
    private val pttBus: PttBus,
    private val config: Config,
    private val displayNames: DisplayNames,
    private val accounts: Lazy<Accounts>,
) : ContactsListBinder(ContactsListBinder.ContactsTab.CHANNELS, view, activity) {
    private val viewModel = ViewModelProvider(activity).get(ContactsDlgChannelsViewModel::class.java)
    private var dialog: BottomSheetListDialog? = null

    /** Set by each list emission and cleared when updateList applies it. */
    private var pendingUpdate = false

    /** Lets one update through while the tab is hidden; refresh() sets it again. */
    private var initialized = true

    init {
        contactsList?.setOnItemClickListener { adapterView: AdapterView<*>, _: View?, _: Int, rowId: Long ->
            viewModel.emitItemAction(UiUtils.getRecordItem(adapterView, rowId.toInt()))
        }
        contactsList?.setOnItemLongClickListener { adapterView: AdapterView<*>, _: View?, i: Int, id: Long ->
            viewModel.selectItem(UiUtils.getRecordItem(adapterView, id.toInt()), i)
            true
        }
        activity.collectInActivity(viewModel.listState) {
            pendingUpdate = true
            updateList(it)
        }
        activity.collectInActivity(viewModel.eventsSharedFlow) {
            parent.handleNavigationEvent(it)
        }
        activity.collectInActivity(viewModel.selectionState) { state ->
            showMenu(state)
        }
        activity.lifecycleScope.launch {
            activity.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                refresh()
            }
        }
        activity.lifecycleScope.launch {
            parent.visible.collect { isDisplayed ->
                if (isDisplayed) {
                    refresh()
                }
            }
        }
    }

    fun refresh() {
        initialized = true
        updateList(viewModel.listState.value)
    }

    override fun getFabIcon(): Drawable = ThemedImages.loadFilledIconTyped("ic_add_channel", ImageColorScheme.WHITE)

    override fun getEmptyStateKind(): QuickJoinSurface = QuickJoinSurface.CHANNELS

    override fun getStateFlow(): StateFlow<ContactsTabBadgeState> = viewModel.countState

    override fun getHeaderText(): String = viewModel.refreshEmptyState().title

    override fun getPluginButton(): PlugInUiButton? =
        if (viewModel.shouldShowCreateChannel()) AddChannelButton() else null

    override fun getPluginTooltip(): PlugInUiTooltip? =
        CreateChannelTooltip(pttBus, config, accounts) { viewModel.markCreateChannelInteracted() }

    override fun createHeaderView(): View? = null

    private fun updateList(listState: ContactsDlgListViewState) {
        if (!pendingUpdate) {
            return
        }
        // While the tab is hidden only one update goes through until the next refresh().
        if (parent.currentTab != this || parent.visible.value != true) {
            if (!initialized) {
                return
            }
            initialized = false
        }

        var create = false
        var adapter = UiUtils.toListAdapter(contactsList)
        if (adapter == null || listState.resetScroll) {
            adapter = ListAdapter()
            create = true
        }
        pendingUpdate = false

        val showEmptyState = contactsEmptyStateView?.visibility == View.VISIBLE
        if (adapter.items == listState.items && showEmptyState == listState.showEmptyText) {
            return
        }
        adapter.setItems(listState.items)

        contactsList?.visibility = View.VISIBLE
        contactsEmptyStateView?.let {
            if (it.visibility != View.VISIBLE && listState.showEmptyText) {
                it.visibility = View.VISIBLE
            } else if (it.visibility != View.GONE && !listState.showEmptyText) {
                it.visibility = View.GONE
            }
        }

        // The scroll position is kept across the data change unless the list starts over.
        var state: Parcelable? = null
        if (!listState.resetScroll) {
            state = contactsList?.onSaveInstanceState()
            contactsList?.setCheaterSelectedItemPosition(listState.selectedItemIndex)
            contactsList?.setCheaterSelectedItemId(listState.selectedItemIndex.toLong())
            contactsList?.clearSelectedItemPosition()
            contactsList?.clearSelectedItemId()
        }
        if (create) {
            contactsList?.adapter = adapter
        } else {
            adapter.notifyDataSetChanged()
        }
        state?.let { contactsList?.onRestoreInstanceState(it) }
        contactsList?.isFocusable = adapter.hasEnabledItems()
        updateFabExtension()
    }

    /**
     * A top-level state with no sheet on screen drops the stale reference, a sub-level state on a
     * visible sheet refreshes its items, and otherwise a new sheet replaces any old one.
     */
    private fun showMenu(menuState: ContactsDlgContextMenuState) {
        if (dialog?.isShowing != true && menuState.isTopLevel) {
            dialog = null
            return
        }
        if (dialog?.isShowing == true && !menuState.isTopLevel) {
            dialog?.setItems(menuState.items)
            return
        }
        parent.clearDialog()
        dialog = null
        val item = menuState.parentListItem ?: return
        val contact = item.contact ?: return
        val menu = BottomSheetListDialog(activity, activity.isLightTheme).also { dialog = it }
        menu.setTitle(displayNames.getContactDisplayName(contact))
        menu.setItems(menuState.items)
        contactsList?.let { UiUtils.getChildAtPosition(it, menuState.position) }?.let { row ->
            menu.setIcon(UiUtils.captureViewBitmap(item.findThumbnailView(row)))
        }
        menu.setDismissCallback {
            viewModel.clearSelection()
            parent.detachDialog(dialog)
        }
        menu.itemClickListener = { actionItem, _ ->
            when (actionItem) {
                is ContactMenuAction.AcceptChannelInvitation -> viewModel.handleAcceptInvitation(actionItem)
                is ContactMenuAction.DeclineChannelInvitation -> viewModel.handleDeclineInvitation(actionItem)
                else -> activity.onContactMenuItemSelected(contact, actionItem.id, null, null)
            }
        }
        menu.show()
        parent.attachDialog(menu)
    }
}
