/*
 * Shows the message history of one dispatch call in its own screen, with a push-to-talk button, a
 * call action button and a header holding the caller name, call status and profile image. onCreate
 * reads the extras written by createIntent and loads them into HistoryViewModelDispatch and
 * HistoryMessageIndicatorsViewModel. It finishes early when the client, the channel name or a
 * BaseContact2 channel is missing. Otherwise it builds CallHistoryController, a
 * HistoryDetailsScreen subclass that renders the history and routes dialog and visibility
 * questions back to this activity. View-model flows then drive the action button, header and
 * texting, while PttButtonViewModel flows lock orientation while talking, show toasts and request
 * the microphone.
 */
package com.seldezo.ui.dispatch

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.app.ActivityCompat
import com.seldezo.R
import com.seldezo.accounts.Accounts
import com.seldezo.accounts.GetActiveAccountUseCase
import com.seldezo.client.contacts.BaseContact2
import com.seldezo.client.contacts.ChannelUserImpl
import com.seldezo.config.Config
import com.seldezo.config.FirebaseConfig
import com.seldezo.contacts.Contact
import com.seldezo.core.DisplayNames
import com.seldezo.core.PermissionRequestResult
import com.seldezo.core.Permissions
import com.seldezo.core.SignInManager
import com.seldezo.core.UiManager
import com.seldezo.core.images.ThemedImages
import com.seldezo.core.links.DynamicLinkHandler
import com.seldezo.events.Event
import com.seldezo.platform.ClientHolder
import com.seldezo.platform.history.HistoryRetentionController
import com.seldezo.ui.HistoryDetailsScreen
import com.seldezo.ui.HistoryMessageIndicatorsViewModel
import com.seldezo.ui.HistoryViewModelDispatch
import com.seldezo.ui.PinnedMessagesViewModel
import com.seldezo.ui.PttButtonViewModel
import com.seldezo.ui.TiledImageView
import com.seldezo.ui.ViewStateTextResolver
import com.seldezo.ui.extensions.collectInActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class DispatchCallHistoryActivity : Hilt_DispatchCallHistoryActivity() {

    private val pttButtonViewModel: PttButtonViewModel by viewModels()

    @Inject
    lateinit var accounts: Accounts

    @Inject
    lateinit var dynamicLinkHandler: DynamicLinkHandler

    @Inject
    lateinit var permissions: Permissions

    @Inject
    lateinit var viewStateTextResolver: ViewStateTextResolver

    /**
     * dagger.Lazy defers creating the retention controller until get() is called while building
     * the controller, so it is never created when onCreate finishes early.
     */
    @Inject
    lateinit var historyRetentionIntegration: dagger.Lazy<HistoryRetentionController>

    @Inject
    lateinit var uiManager: UiManager

    private val historyViewModel: HistoryViewModelDispatch by viewModels()
    private val indicatorsViewModel: HistoryMessageIndicatorsViewModel by viewModels()
    private val pinnedMessagesViewModel: PinnedMessagesViewModel by viewModels()

    /**
     * Stays null when onCreate finishes before building it; every use goes through a safe call, so
     * lifecycle callbacks and flow handlers do nothing in that case.
     */
    private var controller: HistoryDetailsScreen? = null

    /**
     * Applies the orientation provided by the UI manager when talking starts.
     */
    private fun lockOrientation() {
        // Any Throwable from reading the status code or setting the orientation is swallowed, so a
        // talk start cannot crash the screen.
        try {
            requestedOrientation = uiManager.statusCode
        } catch (_: Throwable) {
        }
    }

    /**
     * Runs from the talk-end flow in bindContact and pairs with lockOrientation, which runs on
     * talk start.
     */
    private fun closeCall() {
        applyOrientation()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_dispatch_call_history)

        // Without a client nothing below can be loaded, so the activity closes, and the return
        // keeps the rest of onCreate from running.
        if (ClientHolder.client == null) {
            finish()
            return
        }

        val intent = intent ?: run {
            finish()
            return
        }

        // A missing extra yields -1L, which is still passed to both view models because no check
        // is made here.
        val callId = intent.getLongExtra(EXTRA_CALL_ID, -1L)
        historyViewModel.loadCallHistory(callId)
        indicatorsViewModel.setCallId(callId)

        // The call id has already been handed to the view models before this check, so they may be
        // loaded even when the activity then finishes for a missing channel name.
        val channelName = this.intent?.getStringExtra(EXTRA_CHANNEL_NAME) ?: run {
            finish()
            return
        }

        historyViewModel.loadChannel(channelName)
        historyViewModel.contactName = this.intent?.getStringExtra(EXTRA_CALLER_DISPLAY_NAME)
        historyViewModel.loadContact(this.intent?.getStringExtra(EXTRA_CALL_USER_NAME))

        // Read right after loadChannel; the activity finishes if the result is null or not a
        // BaseContact2.
        val baseContact = historyViewModel.dispatchChannel as? BaseContact2
            ?: run {
                finish()
                return
            }

        // config and the underscore-prefixed providers come from the superclass rather than from
        // this class's fields.
        controller = CallHistoryController(
            baseContact,
            this,
            dynamicLinkHandler,
            historyViewModel,
            indicatorsViewModel,
            pinnedMessagesViewModel,
            uiManager,
            viewStateTextResolver,
            config,
            accounts,
            historyRetentionIntegration.get(),
            _firebaseConfigProvider.get(),
            _activeAccount.get(),
            _displayNamesProvider.get(),
            _signInManager.get(),
        ).apply {
            // Drives the controller through view creation, resume, stop and activation once, in
            // this order, at creation time; later activity onResume and onPause only toggle
            // setActive.
            onCreateView(findViewById(R.id.details_history), savedInstanceState)
            onResume()
            onStop()
            onActiveChanged(true)
        }
        // Texting in the history screen follows whether the current call's channel is active.
        collectInActivity(historyViewModel.currentCallStateFlow) { isChannelActive ->
            controller?.setTextingAllowed(isChannelActive)
        }
        val actionButton = ActivityCompat.requireViewById<Button>(this, R.id.dispatch_action_button)
        actionButton.setOnClickListener {
            historyViewModel.executeCallAction()
        }
        collectInActivity(historyViewModel.actionStateFlow) { actionState ->
            val shown = actionState.shown
            // Visibility is written only when it differs from the wanted state; the text is
            // updated on every emission, even while the button is hidden.
            if (actionButton.visibility != View.VISIBLE && shown) {
                actionButton.visibility = View.VISIBLE
            } else if (actionButton.visibility != View.GONE && !shown) {
                actionButton.visibility = View.GONE
            }
            actionButton.text = actionState.text
        }

        val cancel = ActivityCompat.requireViewById<ImageButton>(this, R.id.dispatch_history_close_button)
        ThemedImages.setIcon4(cancel, "ic_cancel")
        cancel.setOnClickListener {
            finish()
        }
        val callNameTextView = ActivityCompat.requireViewById<TextView>(this, R.id.dispatch_history_call_name)
        val callStatusTextView = ActivityCompat.requireViewById<TextView>(this, R.id.dispatch_history_call_status)
        val profileImageTextView = ActivityCompat.requireViewById<TiledImageView>(this, R.id.dispatch_call_history_profile)

        // Each title state rewrites the name, resolves the status text through
        // viewStateTextResolver, applies the same change-only visibility rule as the action button
        // and replaces the profile image.
        collectInActivity(historyViewModel.titleStateFlow) { blockedState ->
            callNameTextView.text = blockedState.usernameText
            callStatusTextView.text = viewStateTextResolver.invoke(blockedState.callStatusText)
            val statusVisible = blockedState.callStatusShown
            if (callStatusTextView.visibility != View.VISIBLE && statusVisible) {
                callStatusTextView.visibility = View.VISIBLE
            } else if (callStatusTextView.visibility != View.GONE && !statusVisible) {
                callStatusTextView.visibility = View.GONE
            }
            profileImageTextView.setImage(blockedState.profileImage, null)
        }
        // Runs after the view-model flows are collected, so the controller, and with it its
        // pttButton, already exists when getButtonsCb is first called.
        bindContact(baseContact)
    }

    /**
     * The controller is torn down after the activity's own destroy, with view teardown first and
     * then onPause.
     */
    override fun onDestroy() {
        super.onDestroy()
        controller?.onDestroyView()
        controller?.onPause()
    }

    override fun onPause() {
        super.onPause()

        controller?.setActive(false)
    }

    override fun onResume() {
        super.onResume()

        controller?.setActive(true)
    }

    override fun onEvent(event: Event) {
        super.onEvent(event)

        // Only events of type 25 refresh the push-to-talk button states.
        if (event.getType() == 25) {
            pttButtonViewModel.refreshButtonStates(false)
        }
    }

    private fun bindContact(contact: BaseContact2) {
        collectInActivity(pttButtonViewModel.getTalkStartFlow()) {
            lockOrientation()
        }
        collectInActivity(pttButtonViewModel.getTalkEndFlow()) {
            closeCall()
        }
        collectInActivity(pttButtonViewModel.getDisabledMessageFlow()) { message ->
            this.showToast(message, null)
        }
        collectInActivity(pttButtonViewModel.getStopFlow()) {
            // Sampled before the request is made, so the callback compares against the denial
            // state from before the permission prompt rather than after it.
            val wasPermanentlyDenied = permissions.isMicrophonePermanentlyDenied(this)

            requestPermissions(false, setOf(Manifest.permission.RECORD_AUDIO), object : PermissionRequestResult {
                override fun onResult(
                    granted: Set<String>,
                    denied: Set<String>,
                ) {
                    // The error shows only if the microphone was permanently denied beforehand,
                    // the activity is still alive, and the permission is still not allowed.
                    if (wasPermanentlyDenied && this@DispatchCallHistoryActivity.isAlive && !permissions.isAllowed()) {
                        showMicPermissionError()
                    }
                }
            })
        }

        // getButtonsCb is a lambda, so the controller's pttButton is looked up each time it is
        // called and yields an empty list while the controller is null.
        pttButtonViewModel.bindContacts(
            isThemeLight = !isLightTheme,
            contactPri = contact,
            incomingAuthor = null,
            getButtonsCb = { listOfNotNull(controller?.pttButton) },
        )
        // Whether push-to-talk is enabled is taken once from canSendToCurrentContact at bind time
        // and is not updated by later state flows here.
        pttButtonViewModel.setPttEnabled(historyViewModel.canSendToCurrentContact())
        pttButtonViewModel.applyTheme(isLightTheme)
    }

    /**
     * Adapts HistoryDetailsScreen to this activity by returning the fixed channel contact and
     * delegating dialog handling, visibility and resumed state to hostActivity; the contact,
     * channel, refresh, enable and select hooks are left empty.
     */
    private class CallHistoryController(
        private val channelContact: BaseContact2,
        private val hostActivity: DispatchCallHistoryActivity,
        dynamicLinkHandler: DynamicLinkHandler,
        chatViewModel: HistoryViewModelDispatch,
        indicatorsViewModel: HistoryMessageIndicatorsViewModel,
        pinnedMessagesViewModel: PinnedMessagesViewModel,
        viewFactoryManager: UiManager,
        stateTextResolver: ViewStateTextResolver,
        config: Config,
        accounts: Accounts,
        retentionPeriodsProvider: HistoryRetentionController,
        firebaseConfig: FirebaseConfig,
        activeAccount: GetActiveAccountUseCase,
        displayNames: DisplayNames,
        signInManager: SignInManager,
    ) : HistoryDetailsScreen(
        hostActivity,
        dynamicLinkHandler,
        chatViewModel,
        indicatorsViewModel,
        pinnedMessagesViewModel,
        viewFactoryManager,
        stateTextResolver,
        config,
        accounts,
        retentionPeriodsProvider,
        firebaseConfig,
        activeAccount,
        displayNames,
        signInManager,
    ) {

        private var callUserName: String? = null
        private var contactDetails: ChannelUserImpl? = null

        override fun getContact(): BaseContact2 = channelContact

        override fun dismissHostDialog() {
            hostActivity.dismissDialog()
        }

        override fun isVisible(): Boolean {
            return hostActivity.isActivityResumed()
        }

        override fun getChannelUser(): ChannelUserImpl? {
            return contactDetails
        }

        override fun detachDialog(dialog: Dialog?) {
            hostActivity.clearDialogIfCurrent(dialog)
        }

        /**
         * Any dialog already held by the activity is dismissed before the new one is stored, so at
         * most one is tracked at a time.
         */
        override fun attachDialog(dialog: Dialog) {
            hostActivity.dismissDialog()
            hostActivity.setCurrentDialog(dialog)
        }

        override fun getDisplayName(): String? {
            return callUserName
        }

        override fun getTimestamp(): Long {
            return hostActivity.blockedMillisRemaining
        }

        /**
         * Reports the contact as callable unconditionally, regardless of channel or call state.
         */
        override fun isCallable(): Boolean {
            return true
        }

        override fun isHostResumed(): Boolean {
            return hostActivity.isActivityResumed()
        }

        override fun onContactAction(contact: Contact?, listId: String?) {}
        override fun onChannelAction(contactName: String?, listId: String?) {}
        override fun refresh() {}
        override fun setEnabled2(enabled: Boolean) {}
        override fun onSelect() {}
    }

    /**
     * The extra keys are private, so outside code can set them only through createIntent, and
     * onCreate reads back exactly these four.
     */
    companion object {
        private const val EXTRA_CHANNEL_NAME = "com.seldezo.ui.dispatch.CHANNEL_NAME"
        private const val EXTRA_CALL_USER_NAME = "com.seldezo.ui.dispatch.CALL_USER_NAME"
        private const val EXTRA_CALLER_DISPLAY_NAME = "com.seldezo.ui.dispatch.CALLER_DISPLAY_NAME"
        private const val EXTRA_CALL_ID = "com.seldezo.ui.dispatch.call_id"

        /**
         * A null channelName is accepted here, but onCreate finishes when that extra is absent; a
         * callId of -1 is indistinguishable from a missing one.
         */
        fun createIntent(
            context: Context,
            channelName: String?,
            callUserName: String?,
            contactDisplayName: String?,
            callId: Long
        ): Intent {
            val intent = Intent(context, DispatchCallHistoryActivity::class.java)
            intent.putExtra(EXTRA_CHANNEL_NAME, channelName)
            intent.putExtra(EXTRA_CALL_USER_NAME, callUserName)
            intent.putExtra(EXTRA_CALLER_DISPLAY_NAME, contactDisplayName)
            intent.putExtra(EXTRA_CALL_ID, callId)
            return intent
        }
    }
}
