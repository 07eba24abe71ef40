package com.seldezo.ui

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.ViewGroup
import com.seldezo.client.core.CoreClient
import com.seldezo.contacts.Contact
import com.seldezo.events.Event
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * A base class for panels in the main activity.
 */
abstract class MainActivityPanel(
    app: MainActivity,
    view: ViewGroup,
    val client: CoreClient
) {

    open fun isTabSelectable() = false

    /**
     * Nullable so detach can drop the reference; callers must expect null after detach.
     */
    private var activity: MainActivity? = app
    val activityCore: MainActivity? get() = activity

    open fun getContact(): Contact? = null

    /**
     * Write side of busyFlow; only setBusy changes it.
     */
    private val _busy = MutableStateFlow(false)

    /**
     * Current busy state of the panel.
     */
    val isBusy: Boolean get() = busyFlow.value

    val busyFlow: StateFlow<Boolean> = _busy

    private var view: ViewGroup? = view

    /**
     * True, if the panel is active at the moment.
     */
    val isActive: Boolean get() = active

    fun setView(view: ViewGroup?) {
        this.view = view
    }

    val activeView: ViewGroup? get() = this.view

    private var active: Boolean = false

    /**
     * True while the panel is the page the main activity displays.
     */
    var isShown: Boolean = false

    abstract val title: String

    open fun onEvent(event: Event) {}

    abstract fun onOrientationChanged(portrait: Boolean)

    open fun onStart() {
    }

    open fun onStop() {
    }

    open fun onCreate() {
    }

    open fun onDestroy() {
    }

    open fun onPause() {
    }

    open fun onResume() {
    }

    open fun onAttach() {
    }

    /**
     * Called when the active state of the panel changes.
     */
    open fun onVisibilityChanged() {
    }

    open fun onReset() {
    }

    open fun restoreState(state: Bundle) {
    }

    open fun onContactChanged(contact: Contact?) {
    }

    /**
     * False keeps the first-run welcome screen from opening over this panel.
     */
    open fun canShowWelcomeScreen() = true

    /**
     * Gets the activity's screen layout (Configuration.screenLayout) whenever it changes.
     */
    open fun setScreenLayout(screenLayout: Int) {
    }

    open fun onLanguageChanged() {
    }

    /**
     * True when the activity shows its navigation (with badges) over this panel.
     */
    open fun showsNavigation() = true

    open fun showsAppBar() = true

    open fun onLowMemory() {
    }

    open fun onMenuOpened() {
    }

    open fun onMenuClosed() {
    }

    abstract fun bind()

    abstract fun onBackPressedAction()

    open fun navigateUp() = false

    open fun onMenuItemSelected(item: MenuItem?): Boolean = false

    open fun handleMenuItemId(itemId: Int): Boolean = false

    open fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?): Boolean = false

    abstract fun refresh()

    open fun canClose() = true

    open fun hasSearch() = false

    fun showDialog(dialog: Dialog?) {
        activityCore?.setCurrentDialog(dialog)
    }

    fun dismissDialog(dialog: Dialog?) {
        activityCore?.clearDialogIfCurrent(dialog)
    }

    fun dismissCurrentDialog() {
        activityCore?.dismissDialog()
    }

    /**
     * StateFlow emits nothing when the value equals the current one.
     */
    fun setBusy(value: Boolean) {
        _busy.value = value
    }

    open fun populateButtons(buttons: ArrayList<AppBarItem>) {
    }

    /**
     * By default every item is kept and the same list instance is returned.
     */
    open fun filterMenuItems(buttons: ArrayList<AppBarItem>): ArrayList<AppBarItem> {
        return buttons
    }

    /**
     * Releases activity and view; afterwards activityCore is null and the dialog helpers do
     * nothing.
     */
    open fun detach() {
        activity = null
        view = null
    }

    fun setActive(value: Boolean) {
        // Repeating the current value is ignored, so onVisibilityChanged fires only on a real
        // change.
        if (value == active) return

        // Set before the callback so overrides already see the new isActive.
        active = value
        onVisibilityChanged()
    }
}
