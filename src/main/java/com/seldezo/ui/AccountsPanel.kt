/*
 * Runs the accounts panel inside MainActivity by wiring two floating buttons (add account and QR
 * scan), a Compose account list and a bottom-sheet context menu to a shared AccountsViewModel. The
 * init block subscribes to the view model's flows through collectInActivity. Toolbar state toggles
 * the buttons, context-menu state opens or closes the bottom sheet, sign-in errors go to
 * showError, and the add-account flow can send the user to the idle target. onActivityResult turns
 * a result with code 16 into a signInWithAccount call. The button references live only until
 * detach clears them.
 */
package com.seldezo.ui

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.seldezo.R
import com.seldezo.accounts.AccountType
import com.seldezo.client.core.CoreClient
import com.seldezo.core.images.ImageColorScheme
import com.seldezo.core.images.ThemedImages
import com.seldezo.navigation.NavigationTarget
import com.seldezo.ui.extensions.collectInActivity
import com.seldezo.util.IntentExtras
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

class AccountsPanel(app: MainActivity, view: ViewGroup, client: CoreClient, 
                    bottomEdgePlaceholderHidden: StateFlow<Boolean>,
                    bottomEdgePlaceholderHeight: StateFlow<Int>): MainActivityPanel(app, view, client) {

    /**
     * Read from the latest toolbar state at call time, so the title follows localization changes
     * without being stored.
     */
    override val title get() = viewModel.toolbarStateFlow.value.localization.title

    /**
     * Scoped to the activity, so the panel shares one AccountsViewModel with anything else that
     * asks the same activity for it, and the state outlives a rebuilt panel.
     */
    private val viewModel = ViewModelProvider(app)[AccountsViewModel::class.java]

    /**
     * Nullable so detach can drop the views. The collectors started in init use safe calls and do
     * nothing once these are null.
     */
    private var buttonContainer: View? = null
    private var addButton: com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton? = null
    private var qrButton: com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton? = null

    init {
        val buttons = view.findViewById<View>(R.id.login_buttons)

        // Icon size in pixels, shared by both button icons.
        val size = app.resources.getDimensionPixelSize(R.dimen.actionbar_icon_size)
        val add = buttons.findViewById<com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton>(R.id.login_add)
        add.icon = ThemedImages.loadOptimizedIcon("ic_add_lg", ImageColorScheme.WHITE, size)
        add.setOnClickListener { onAddClicked(it) }
        addButton = add

        val qr = buttons.findViewById<com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton>(R.id.login_qr)
        qr.icon = ThemedImages.loadOptimizedIcon("ic_qrcode_lg", ImageColorScheme.WHITE, size)
        // The QR button starts collapsed and shows only its icon.
        qr.isExtended = false
        qr.setOnClickListener { onQrClicked(app, it) }
        qrButton = qr


        buttonContainer = buttons

        // Each toolbar state updates both the visibility and the accessibility description of both
        // buttons.
        app.collectInActivity(viewModel.toolbarStateFlow) { toolbarState ->
            addButton?.let {
                // Only touch the visibility when it actually changes
                val show = toolbarState.showAddButton
                if (it.visibility != View.VISIBLE && show) {
                    it.visibility = View.VISIBLE
                } else if (it.visibility != View.GONE && !show) {
                    it.visibility = View.GONE
                }
            }
            addButton?.contentDescription = toolbarState.localization.addButtonContentDescription
            // Same change-only visibility rule as the add button.
            qrButton?.let {
                val show = toolbarState.showQrButton
                if (it.visibility != View.VISIBLE && show) {
                    it.visibility = View.VISIBLE
                } else if (it.visibility != View.GONE && !show) {
                    it.visibility = View.GONE
                }
            }
            qrButton?.contentDescription = toolbarState.localization.qrButtonContentDescription
        }
        app.collectInActivity(viewModel.signInErrorEvents, CollectAccountErrors(app) )
        // Every context-menu state replaces whatever dialog is open; see showDialog.
        app.collectInActivity(viewModel.accountsStateFlow) { viewState -> showDialog(viewState) }
        app.collectInActivity(viewModel.showAddAccountFlow, CollectAddFlow(app) )


        val accounts = view.findViewById<ComposeView>(R.id.login_accounts)

        // Both flows are collected with the composition's lifecycle, so the list and its empty
        // text recompose on each new value. Tap and long press pass the item index to the view
        // model.
        accounts.setContent {
            val accounts = viewModel.accountsItemsFlow.collectAsStateWithLifecycle().value
            val toolbarState = viewModel.toolbarStateFlow.collectAsStateWithLifecycle()
            contactList(accounts, toolbarState.value.localization.emptyText, onClickIndex = {
                viewModel.onAccountTapped(it)
            }, onLongClickIndex = {
                viewModel.onAccountSelected(it)
            })
        }

        // The placeholder below the list follows two outside flows, one for visibility and one for
        // height.
        app.collectInActivity(bottomEdgePlaceholderHidden, ::updateBottomEdgePlaceholder)
        app.collectInActivity(bottomEdgePlaceholderHeight, ::updateBottomEdgePlaceholderHeight)
    }

    /**
     * Starts the panel and then records a screen view each time it is bound.
     */
    override fun bind() {
        onStart()
        viewModel.trackAccountsScreen()
    }

    /**
     * Clears the button references after the base detach, so later toolbar emissions skip them.
     */
    override fun detach() {
        super.detach()

        buttonContainer = null
        addButton = null
        qrButton = null
    }

    override fun onAttach() {
        // Unlike bind, this records a screen view only when the panel is busy.
        if (this.isBusy)
            viewModel.trackAccountsScreen()
        onStart()
    }



    /**
     * Notifies the panel that orientation has changed.
     */
    override fun onOrientationChanged(isPortrait: Boolean) {}

    override fun refresh() {}

    /**
     * Notifies the panel that it should react to the Activity.onActivityResult call.
     * Returns true if the event was handled.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, dataIntent: Intent?): Boolean {
        // Matched on result code 16 with non-null data, whatever the request code.
        if (resultCode == 16 && dataIntent != null) {
            // With no attached activity, the result is reported as unhandled.
            activityCore ?: return false
            // Each credential extra that is absent is passed on as null. tokenType is read as a
            // serialized AccountType.
            viewModel.signInWithAccount(dataIntent.getStringExtra("signInMethod"),
                                        dataIntent.getStringExtra("com.seldezo.networkUrl"),
                                        dataIntent.getStringExtra("username"),
                                        dataIntent.getStringExtra("password"),
                                        dataIntent.getStringExtra("token"),
                                                IntentExtras.getSerializableExtraAs(dataIntent, "tokenType", AccountType::class.java)!!)
            return true
        }
        return false
    }

    /**
     * Returns true if the application can be safely detached from the activity.
     */
    override fun canClose(): Boolean {
        // Closing is refused while a sign-in is in progress.
        return !viewModel.isSigningIn
    }

    /**
     * Notifies the panel that the back button was pressed.
     */
    override fun onBackPressedAction() {}


    private fun onAddClicked(view: View) {
        startAddAccount()
    }

    private fun onQrClicked(app: MainActivity, view: View) {
        // Opens the scanner in NETWORK capture mode.
        QrCodeScanLauncher(app).startQrScan(QRCodeCaptureActivity.CaptureMode.NETWORK)
    }

    /**
     * The list index from the dialog is not used; only the item goes to the view model.
     */
    private fun onItemClicked(clickedItem: ActionListItem, i: Int) {
        viewModel.onItemClicked(clickedItem)
    }

    private fun resetAccounts() {
        viewModel.clearAccountsList()
    }

    private fun startAddAccount() {
        // Does nothing when no activity is attached; otherwise opens AddAccountActivity with
        // request code 8.
        activityCore?.let { app ->
            val intent = Intent(app, AddAccountActivity::class.java)
            app.startActivityForResult(intent, 8)
        }
    }

    /**
     * Rebuilds the context menu from one state. Any open dialog is dismissed first, and a new
     * bottom sheet is shown only when the state has a parent account, so a null parent just closes
     * the menu.
     */
    private fun showDialog(viewState: AccountContextMenuState) {
        activityCore ?: return
        val app = activityCore!!

        app.currentDialog?.dismiss()

        if (viewState.parentAccount != null) {
            val dialog = BottomSheetListDialog(app, app.isLightTheme)
            dialog.setTitle(viewState.title)
            dialog.setItems(viewState.items)
            dialog.itemClickListener = { clickedItem, i -> onItemClicked(clickedItem, i) }
            // However the sheet is dismissed, the view model's account list is cleared.
            dialog.setDismissCallback { resetAccounts() }
            // Registered as the current dialog so that the next state can dismiss it.
            app.setCurrentDialog(dialog)
            dialog.show()
        }
    }

    /**
     * Shows each sign-in error on the activity and drops empty strings.
     */
    private class CollectAccountErrors(private val app: MainActivity): FlowCollector<String> {
        override suspend fun emit(value: String) {
            if (value.isNotEmpty()) {
                app.showError(value)
            }
        }
    }

    /**
     * Only an explicit false navigates to the idle target; true and null are ignored.
     */
    private class CollectAddFlow(private val app: MainActivity): FlowCollector<Boolean?> {
        override suspend fun emit(value: Boolean?) {
            if (value == false) {
                app.navigator.get().navigateTo(NavigationTarget.IdleTarget(), null)
            }
        }
    }

    /**
     * Looks up the placeholder in the active view on every call, so nothing happens while no view
     * is active or the layout lacks the placeholder.
     */
    private fun updateBottomEdgePlaceholder(hidden: Boolean) {
        activeView?.let { home ->
            home.findViewById<View?>(R.id.login_bottom_edge)?.let { bottomEdge ->
                bottomEdge.visibility = if (hidden) View.GONE else View.VISIBLE
            }
        }
    }

    /**
     * Same lookup as above; the new height is applied through UiUtils.setLayoutHeight.
     */
    private fun updateBottomEdgePlaceholderHeight(height: Int) {
        activeView?.let { home ->
            home.findViewById<View?>(R.id.login_bottom_edge)?.let { bottomEdge ->
                UiUtils.setLayoutHeight(bottomEdge, height)
            }
        }
    }
}
