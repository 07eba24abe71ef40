package com.seldezo.ui.overlay

import android.content.Context
import android.content.Intent
import android.graphics.PixelFormat
import android.graphics.Point
import android.graphics.Rect
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.seldezo.R
import com.seldezo.accounts.Accounts
import com.seldezo.analytics.AnalyticsController
import com.seldezo.config.Config
import com.seldezo.config.ConfigEntry
import com.seldezo.config.ConfigEntryObserver
import com.seldezo.contacts.Contact
import com.seldezo.contacts.RecentContact
import com.seldezo.core.Diagnostics
import com.seldezo.core.DisplayNames
import com.seldezo.core.Logger
import com.seldezo.core.SignInManager
import com.seldezo.core.UiManager
import com.seldezo.core.Vibrator
import com.seldezo.di.MainDispatcher
import com.seldezo.events.Event
import com.seldezo.events.SignOutStartedEvent
import com.seldezo.json.JsonException
import com.seldezo.json.JsonLibraryFacade
import com.seldezo.localization.LanguageManager
import com.seldezo.messages.MessageManager
import com.seldezo.overlay.Overlays
import com.seldezo.pttbus.PttBus
import com.seldezo.pttbuttons.PttKeyProcessor
import com.seldezo.ui.UiHelper
import com.seldezo.util.Time
import com.seldezo.util.coroutines.CoroutineScopes
import dagger.Lazy
import dagger.hilt.android.AndroidEntryPoint
import java.util.Date
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * The overlay service that draws overlay windows.
 */
@AndroidEntryPoint
class OverlayService : Hilt_OverlayService(), OverlayManager {

    /**
     * MAX_LEVEL divides the message size, e.g. a size of 15 gives a level of 0.5. Sizes above 30
     * give levels above 1, since nothing clamps them here.
     */
    companion object {

        /** The talk level that maps to a full level indicator. */
        const val MAX_LEVEL = 30.0f

        /** Marks an overlay horizontal position that has not been set yet. */
        const val NO_POSITION_X = -1

        /** Marks an overlay vertical position that has not been set yet. */
        const val NO_POSITION_Y = -1

        const val LOG_TAG = "(OVERLAYS)"

        /**
         * The account string entry that holds the overlay state as JSON, read at restore and
         * written by onDragEnded.
         */
        const val KEY_OVERLAY = "key_overlay"

        const val KEY_OVERLAY_TIP_SHOWN = "key_overlay_tip_shown"
    }

    /**
     * A local binder for this service, so that consuming class in the same process can subscribe to and
     * interact with this one.
     */
    class LocalBinder(private var service: OverlayService?) : Binder() {

        /**
         * Sets a new service instance.
         */
        fun setService(service: OverlayService?) {
            this.service = service
        }

        /**
         * Returns the service instance.
         */
        fun getService(): OverlayService? = service

        /**
         * Clears the service instance when it's being unbound.
         */
        fun clearService() {
            this.service = null
        }
    }

    /** Access to the accounts manager. */
    @Inject
    lateinit var accounts: Accounts

    /** The analytics controller. */
    @Inject
    lateinit var analytics: Provider<AnalyticsController>

    /** The application config. */
    @Inject
    lateinit var config: Config

    /** The diagnostics. */
    @Inject
    lateinit var diagnosticsProvider: Lazy<Diagnostics>

    /** Contact display name manager. */
    @Inject
    lateinit var displayNames: DisplayNames

    /** Provides the PTT key processor. */
    @Inject
    lateinit var keyProcessorProvider: Provider<PttKeyProcessor>

    /** The language manager that provides us with translations. */
    @Inject
    lateinit var languageManager: LanguageManager

    /** The logger. */
    @Inject
    lateinit var logger: Logger

    /** The main thread dispatcher. */
    @MainDispatcher
    @Inject
    lateinit var mainDispatcher: CoroutineDispatcher

    /** Provides the message manager. */
    @Inject
    lateinit var messageManagerProvider: Provider<MessageManager>

    /** The overlay manager. */
    @Inject
    lateinit var overlayManager: Overlays

    /** The PTT event bus. */
    @Inject
    lateinit var pttBus: PttBus

    @Inject
    lateinit var signInManager: Lazy<SignInManager>

    /** The provider for the recent contact. */
    @Inject
    lateinit var recentContactProvider: Provider<RecentContact>

    /** The UI manager. */
    @Inject
    lateinit var uiManager: UiManager

    @Inject
    lateinit var vibratorProvider: Lazy<Vibrator>

    /** The time source. */
    @Inject
    lateinit var time: Time

    /** Our local binder, used by consuming classes from the same process. */
    private var binder: LocalBinder? = null

    /** Whether this overlays are initialized. */
    private var initialized = false

    /** Whether the talk levels are being polled. */
    private var levelUpdatesActive = false

    /** The system window manager provided by the app, used to manage system level windows like this one. */
    private var windowManager: WindowManager? = null

    /** A job that follows the recent contact. */
    private var contactJob: Job? = null

    /** A coroutine scope that's local to the overlays system. We can use this to clean up all coroutines. */
    private var scope: CoroutineScope? = null

    /** A coroutine scope so we can subscribe to the bus. */
    private var busScope: CoroutineScope? = null

    /** A draggable target. */
    private var dragTargetView: View? = null

    private var dragTargetText: TextView? = null

    private var dragTargetImage: View? = null

    /**
     * Whether the last drag update was over the target, so the vibration fires only when a drag
     * first enters it.
     */
    private var wasOverTarget = false

    /** The most recent contact, if any. */
    private var recentContact: RecentContact? = null

    /**
     * A global lookup table of overlays currently active overlays by their associated contact. Overlays
     * associated with the same contact cannot be opened more than once.
     * The key is the contact ID.
     */
    private val overlays: MutableMap<String, ContactOverlay> = ConcurrentHashMap()


    /** A coroutine scope for all of the flow observers. We need to cancel them when the service is stopped. */
    private var overlayScope: CoroutineScope? = null

    /** Whether we have a running set of active flows. */
    private var started = false

    /**
     * Kept so onDestroy can remove this observer from the same config entry it was added to.
     */
    private var configObserver: ConfigEntryObserver? = null
    private var overlayEntry: ConfigEntry<Boolean>? = null

    /**
     * Starts the flows that monitor visibility.
     */
    private fun startFlows() {
        // Repeated calls are no-ops while flows run. When overlays are unsupported, started stays
        // false, so restart does nothing.
        if (started) {
            return
        }
        if (!overlayManager.isSupported()) {
            return
        }
        // Set before the launches so a re-entrant call cannot start a second pair of collectors.
        started = true
        val s = CoroutineScopes.create(mainDispatcher)
        s.launch {
            overlayManager.observeActive().collect(EnabledCollector(this@OverlayService))
        }
        s.launch {
            overlayManager.observeAvailable().collect(RecentEnabledCollector(this@OverlayService))
        }
        overlayScope = s;
    }

    /**
     * Loads persisted overlay state, if any.
     */
    private fun loadPersistedOverlays(): List<OverlayPersist>? {
        try {
            // No saved entry yields null, and unreadable JSON is logged and also yields null, so
            // callers treat both as no saved state.
            val json = accounts.lastAccount.settings.getStringValue(KEY_OVERLAY, null) ?: return null
            return JsonLibraryFacade.fromJson(json, OverlayState::class.java)?.overlays
        } catch (ex: JsonException) {
            logger.logError("$LOG_TAG Failed to load overlay state data", ex);
        }
        return null
    }

    /**
     * Creates a simple drag target overlay window, used to remove an overlay.
     */
    @Suppress("DEPRECATION")
    private fun createDragTarget() {
        // TYPE_APPLICATION_OVERLAY is required from API 26; older releases use the deprecated
        // TYPE_PHONE.
        val type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY else WindowManager.LayoutParams.TYPE_PHONE;
        val inflater: LayoutInflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as? LayoutInflater ?: return
        dragTargetView = inflater.inflate(R.layout.overlay_drag_target, null)
        dragTargetText = dragTargetView?.findViewById<TextView?>(R.id.text)
        dragTargetImage = dragTargetView?.findViewById<View>(R.id.image)
        // Full width and not focusable. NOT_TOUCH_MODAL lets touches outside the strip reach the
        // windows behind it.
        val params = WindowManager.LayoutParams(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT,
            type, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
            PixelFormat.TRANSLUCENT
        )
        params.gravity = Gravity.TOP
        params.height = UiHelper.getDimensionPixelSize(R.dimen.overlay_drag_target_height)
        // The target is added once and kept hidden; onOverlayDragged shows it and
        // onOverlayReleased hides it.
        windowManager?.addView(dragTargetView, params)
        dragTargetText?.setVisibility(View.INVISIBLE)
        dragTargetImage?.visibility = View.INVISIBLE
        dragTargetView?.visibility = View.INVISIBLE
    }

    /**
     * Stops the flows and destroys all overlays.
     */
    private fun releaseOverlays() {
        // Clearing started lets startFlows run again after a restart.
        started = false
        recentContact?.stop()
        recentContact = null
        contactJob?.cancel()
        contactJob = null
        // Cancelling overlayScope also ends the flow collectors and any recent-contact job
        // launched in it.
        overlayScope?.cancel()
        overlayScope = null
        // Destroy all overlays
        for (item in overlays) {
            item.value.destroy()
        }
        overlays.clear()
    }

    /**
     * Updates the talk levels of the overlays, looking for incoming and outgoing talk.
     */
    private fun updateTalkingLevels() {
        val mgr = messageManagerProvider.get()
        val incoming = mgr?.getIncomingMessage()
        val outgoing = mgr?.getOutgoingMessage()
        val inId = incoming?.contact?.id
        val outId = outgoing?.contact?.id
        for ((_, view) in overlays) {
            val id = view.contact?.id
            // Outgoing is checked first, so a contact that is both sending and receiving shows the
            // outgoing level.
            if (id != null && id == outId) {
                view.level = (outgoing?.size ?: 0) / MAX_LEVEL
            } else if (id != null && id == inId) {
                view.level = (incoming?.size ?: 0) / MAX_LEVEL
            } else {
                view.level = 0f
            }
        }
    }

    /**
     * Updates the state of all of our overlays if the activity is sending / receiving audio.
     */
    internal fun updateOverlayStates() {
        val mgr = messageManagerProvider.get()
        val incoming = mgr?.getIncomingMessage()
        val inId = incoming?.contact?.id
        val outgoing = mgr?.getOutgoingMessage()
        val outId = outgoing?.contact?.id
        for ((_, view) in overlays) {
            val id = view.contact?.id
            if (id != null && id == outId) {
                view.state = OverlayState2.TALKING
            } else if (id != null && id == inId) {
                view.state = OverlayState2.RECEIVING
            } else {
                view.state = OverlayState2.RESTING
            }
        }
    }

    /**
     * Redraws all of our overlay views.
     */
    private fun redrawOverlays() {
        for ((_, view) in overlays) {
            view.refresh()
        }
    }

    /**
     * Verifies that each overlay is currently associated with a valid contact. If not,
     * we'll remove them.
     */
    private fun removeInvalidOverlays() {
        // ConcurrentHashMap iterators tolerate the removal done inside the loop.
        val it = overlays.keys.iterator()
        while (it.hasNext()) {
            val k = it.next()
            val v = overlays.get(k)
            if (v != null) {
                val linkedContact = v.contact
                val currentContact = findContact(linkedContact?.id)
                // Detect if the contact has been deleted or is stale
                val deleted = currentContact == null || !currentContact.isValid()
                // The recent-contact overlay, keyed by an empty ID, is never removed here.
                if (!k.isEmpty() && deleted) {
                    // Remove the view
                    removeOverlay(v, "invalid")
                    // At most one overlay is removed per call. The rest are not checked until the
                    // next call.
                    return
                }
                // Update the contact, since it could be stale
                if (currentContact != null) {
                    // Replaces the held contact object with the current one from the account.
                    v.contact = currentContact
                }
            }
        }
    }

    /**
     * Returns the default starting postion for the next overlay window. We start in the bottom left
     * corner, then work our way up as each one opens.
     */
    private fun defaultOverlayPosition(): Point {
        // Start at the bottom left corner
        val result = Point(0, 0)
        windowManager?.let { manager -> manager.getWindowSize(result) }
        result.y -= UiHelper.getDimensionPixelSize(R.dimen.overlay_initial_bottom_margin)
        result.x = UiHelper.getDimensionPixelSize(R.dimen.overlay_initial_left_margin)
        // Steps upward until no overlay sits at exactly this point. For example, with a 100 px
        // margin and overlays at y 1720 and 1620, a new overlay starting at 1720 gets 1520.
        while (!isPositionFree(result)) {
            result.y -= UiHelper.getDimensionPixelSize(R.dimen.overlay_initial_margin)
        }
        return result
    }

    /**
     * Returns a count of the overlays linked to a contact.
     */
    private fun countActiveOverlays(): Int {
        if (overlays.isEmpty()) {
            return 0
        }
        var result = 0
        for ((_, value) in overlays) {
            // The recent-contact overlay has no linked contact and is not counted.
            if (value.linkedContact != null) {
                result++
            }
        }
        return result
    }

    /**
     * Refreshes everything.
     */
    private fun refreshAll() {
        // Invalid overlays go first so the redraw and the state update skip them.
        removeInvalidOverlays()
        redrawOverlays()
        updateOverlayStates()
    }

    /**
     * Opens the persisted contact overlays when overlays get enabled, or closes them when disabled.
     */
    internal fun restoreOverlays(open: Boolean) {
        if (open) {
            val persisted = loadPersistedOverlays() ?: return
            for (persist in persisted) {
                val contactId = persist.id
                // Empty IDs belong to the recent-contact overlay, which setRecentContactActive
                // restores. Contacts no longer found are skipped.
                if (contactId.isNotEmpty()) {
                    val contact = findContact(contactId) ?: continue
                    createOverlay(contact, persist.created, persist.lastX, persist.lastY)
                }
            }
            return
        }
        // The state is saved before closing, so the contact overlays can be reopened later.
        if (overlays.keys.any { it.isNotEmpty() }) {
            onDragEnded()
        }
        // Disabling closes only contact overlays; the entry with an empty key stays.
        overlays.entries.removeIf {
            if (it.key.isNotEmpty()) {
                it.value.destroy()
                true
            } else {
                false
            }
        }

    }

    /**
     * Enables or disables the recent contact overlay.
     */
    internal fun setRecentContactActive(active: Boolean) {
        if (active) {
            // The recent contact overlay is persisted with an empty contact ID
            val persist = loadPersistedOverlays()?.firstOrNull { it.id.isEmpty() }
            // Without a saved entry, the overlay gets a new creation date and the default
            // position.
            val created = persist?.created ?: Date()
            val overlay = createOverlay(
                null,
                created,
                persist?.lastX ?: NO_POSITION_X,
                persist?.lastY ?: NO_POSITION_Y
            )
            // Only one RecentContact is started; later calls still create the overlay but do not
            // start another follower.
            if (recentContact == null) {
                val contact = recentContactProvider.get()
                contact.start()
                overlay?.contact = contact.contactState.value
                updateOverlayStates()
                // The job lives in overlayScope, so releaseOverlays cancels it. If the flows are
                // not running, overlayScope is null and no job starts.
                contactJob = overlayScope?.launch {
                    RecentContactJob(contact, overlay, this@OverlayService).run()
                }
                recentContact = contact
            }
            return
        }
        // Stop following the recent contact before its overlay is destroyed.
        contactJob?.cancel()
        contactJob = null
        recentContact?.stop()
        recentContact = null
        overlays.entries.removeIf {
            if (it.key.isEmpty()) {
                it.value.destroy()
                true
            } else {
                false
            }
        }
        onDragEnded()
    }

    /**
     * Recreates the overlays if the flows are running.
     */
    fun restart() {
        // releaseOverlays clears started, so the startFlows call below does not return early.
        if (started) {
            releaseOverlays()
            startFlows()
        }
    }

    /**
     * Returns a contact that is associated with the given contact ID.
     */
    private fun findContact(contactId: String?): Contact? = contactId?.let { accounts.lastAccount.contactList.getContactById(it) }

    /**
     * Returns a service instance that can be used to bind to this service.
     */
    override fun onBind(intent: Intent): IBinder = binder ?: LocalBinder(this).also {
        // One binder per service instance is reused for every bind.
        binder = it
    }

    override fun onCreate() {
        super.onCreate()
        scope = CoroutineScopes.create(mainDispatcher)
        busScope = CoroutineScopes.create(mainDispatcher)
        // Each change to the overlay setting restarts the running flows on the main dispatcher.
        val o = object : ConfigEntryObserver {
            override fun onEntryChanged(changedEntry: ConfigEntry<*>) {
                scope?.launch { RefreshAction(this@OverlayService).run() }
            }
        }
        config.getEnableOverlaysEntry().let {
            it.addObserver(o)
            overlayEntry = it
            configObserver = o
        }
        // The observer and the bus subscription come before the foreground check, so events still
        // arrive while initialization is postponed.
        pttBus.subscribeAll(busScope) { e -> handleEvent(e) }
        if (!uiManager.isInForeground) {
            logger.info("$LOG_TAG Postponing the initialization (app is starting)")
            return
        }
        initialize()
    }

    private fun initialize() {
        if (initialized) {
            return
        }
        initialized = true
        // windowManager stays null until initialize, so overlays and the drag target cannot be
        // added before it.
        windowManager = getSystemService(Context.WINDOW_SERVICE) as? WindowManager
        // Flows start on this code only while the UI is in the foreground and a user is signed in.
        pttBus.subscribeScopedCodes(busScope, intArrayOf(172)) {
            if (uiManager.isInForeground && signInManager.get().isSignedIn()) {
                startFlows()
            }
        }
        overlayManager.isEnabled = true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling scope stops the level polling loop and any pending removal or refresh.
        scope?.cancel()
        scope = null
        busScope?.cancel()
        busScope = null
        // Destroy all overlays
        releaseOverlays()
        // Remove the config observer
        configObserver?.let { overlayEntry?.removeObserver(it) }
        // Detach the binder from the service
        binder?.let {
            // Holders of the binder then get null from getService instead of a destroyed service.
            it.clearService()
            binder = null
        }

        // Remove drag target
        val target: View? = dragTargetView
        if (target != null) {
            // The drag target must be removed while windowManager is still set; it is cleared
            // below.
            windowManager?.removeView(target)
        }
        dragTargetView = null
        dragTargetText = null
        dragTargetImage = null
        windowManager = null
        overlayManager.isEnabled = false
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        // Only overlays are destroyed here; the scopes, the observer and the drag target stay
        // until onDestroy.
        super.onTaskRemoved(rootIntent)
        // Destroy all overlays
        releaseOverlays()
    }

    private fun handleEvent(e: Event) {
        when (e.getType()) {
            1 -> {
                startFlows()
            }
            7, 130, 161 -> {
                refreshAll()
            }
            21 -> {
                val signOut = e as? SignOutStartedEvent
                // A temporary sign-out keeps the overlays. Any other event with this flag releases
                // them.
                if (signOut == null || !signOut.isAccountSwitch()) {
                    releaseOverlays()
                }
            }
            175 -> {
                logger.info("$LOG_TAG Resuming the initialization (app has started)")
                initialize()
            }
            110 -> {
                updateOverlayStates()
                // The flag is set before the launch so the loop's first check passes.
                levelUpdatesActive = true
                // Poll the talk levels until the audio stops
                scope?.launch {
                    // Polls every 50 ms, about 20 updates per second, until the flag is cleared.
                    while (levelUpdatesActive) {
                        delay(50L)
                        updateTalkingLevels()
                    }
                }
            }
            111 -> {
                // The polling loop exits after its current delay.
                levelUpdatesActive = false
                updateOverlayStates()
            }
        }
    }

    private fun isPositionFree(where: Point): Boolean {
        // Check if any other existing view is using this position
        for ((_, v) in overlays) {
            // Only an exact match on both coordinates counts as taken.
            if (v.x == where.x && v.y == where.y) {
                return false // Another overlay is using it, this one is next
            }
        }
        return true
    }

    /**
     * Creates an overlay and registers it under its contact ID, or an empty ID for the recent
     * contact. Returns null if the window cannot be added.
     */
    private fun createOverlay(linkedContact: Contact?, created: Date?, x0: Int, y0: Int): ContactOverlay? {
        var x = x0
        var y = y0
        // The default position is used only when both coordinates are unset; a single unset
        // coordinate is kept as given.
        if (x == NO_POSITION_X && y == NO_POSITION_Y) {
            val pt: Point = defaultOverlayPosition()
            x = pt.x
            y = pt.y
        }
        try {
            // The drag target is created lazily, once, and shared by all overlays.
            if (dragTargetView == null) {
                createDragTarget()
            }
            val context = this.applicationContext
            val id: String = linkedContact?.id ?: ""
            val overlay = ContactOverlay(
                context,
                windowManager,
                this@OverlayService,
                linkedContact,
                created,
                x,
                y,
                uiManager,
                logger,
                languageManager,
                displayNames,
                accounts,
                time,
                keyProcessorProvider,
                vibratorProvider,
                signInManager,
                diagnosticsProvider,
                mainDispatcher
            )
            // Add the overlay reference to a lookup, so it won't be opened more than once and will receive updates
            overlays.put(id, overlay)
            return overlay
        } catch (ex: WindowManager.BadTokenException) {
            logger.logError("$LOG_TAG Failed to create an overlay", ex)
        }
        return null
    }

    /* OverlayManager implementation. */

    /**
     * Persists the state of all overlays.
     */
    override fun onDragEnded() {
        // Saves every overlay in the map, including the recent-contact one with its empty ID, and
        // replaces the previous state.
        val persists = ArrayList<OverlayPersist>()
        for ((_, overlay) in overlays) {
            val persist = overlay.asPersist()
            persists.add(persist)
        }
        val state = OverlayState(persists)
        try {
            val json = JsonLibraryFacade.toJson(state, OverlayState::class.java)
            accounts.lastAccount.settings.setStringValue(KEY_OVERLAY, json)
        } catch (ex: JsonException) {
            logger.logError("$LOG_TAG Failed to persist", ex)
        }
    }

    /**
     * Removes the given overlay.
     */
    private fun removeOverlay(overlay: ContactOverlay, analyticsMethod: String) {
        // Just remove it
        val id: String = overlay.linkedContact?.id ?: ""
        // Removed from the map before counting, so the analytics count excludes this overlay.
        overlays.remove(id)
        overlay.destroy()
        // Send analytics
        if (overlay.linkedContact != null) {
            val evt = OverlayAnalyticsEvent.Factory.forDismissed(
                analyticsMethod,
                "contact",
                countActiveOverlays()
            )
            analytics.get().trackEvent(evt)
        }
        // Persist
        onDragEnded()
    }

    /**
     * Called when an overlay is released; removes it if it was dropped on the drag target.
     */
    override fun onOverlayReleased(overlay: ContactOverlay) {
        val linkedContact = overlay.linkedContact
        // Only contact overlays can be removed by dropping them on the target.
        if (linkedContact != null && overlapsDragTarget(overlay)) {
            // Removal runs after this callback returns. Talking is resumed before the overlay is
            // destroyed.
            scope?.launch {
                logger.info("$LOG_TAG Remove overlay")
                overlay.resumeTalking()
                removeOverlay(overlay, "remove_target")
            }
        }
        // Hide the drag target
        dragTargetText?.setVisibility(View.INVISIBLE)
        dragTargetImage?.visibility = View.INVISIBLE
        dragTargetView?.visibility = View.INVISIBLE
    }

    /**
     * Returns true if an overlay for the given contact ID is open.
     */
    override fun hasOverlay(contactId: String): Boolean {
        return overlays.containsKey(contactId)
    }

    /**
     * Returns true if the given overlay overlaps the drag target.
     */
    private fun overlapsDragTarget(overlay: ContactOverlay): Boolean {
        // Overlap is tested against the image, not the whole strip. It is false when either
        // rectangle is unavailable.
        val rectTarget = dragTargetImage.getViewBounds() ?: return false
        val ovBounds: Rect = overlay.bounds ?: return false
        return Rect.intersects(rectTarget, ovBounds)
    }

    /**
     * Called when an overlay is being dragged, so we can adjust the drag target visibility if necessary.
     */
    override fun onOverlayDragged(overlay: ContactOverlay) {
        // Dragging the recent-contact overlay never shows the target.
        val linkedContact = overlay.linkedContact ?: return
        val over = overlapsDragTarget(overlay)
        if (over) {
            if (!wasOverTarget) {
                vibratorProvider.get().startAlert()
            }
            dragTargetText?.text = languageManager.getString("overlay_remove")
            dragTargetText?.visibility = View.VISIBLE
            dragTargetImage?.visibility = View.INVISIBLE
        } else {
            dragTargetText?.visibility = View.INVISIBLE
            dragTargetImage?.visibility = View.VISIBLE
        }
        dragTargetView?.visibility = View.VISIBLE
        wasOverTarget = over
    }

    /**
     * Removes an overlay associated with the specified contact ID, if any.
     */
    override fun removeOverlay(contactId: String) {
        // Nothing happens when no overlay is open for this ID.
        val overlay: ContactOverlay? = overlays.get(contactId)
        if (overlay != null) {
            logger.info("$LOG_TAG Remove overlay")
            removeOverlay(overlay, "remove_target")
        }
    }

    /**
     * Opens an overlay for the specified contact ID, unless one is already open.
     */
    override fun openOverlay(contactId: String) {
        val overlay: ContactOverlay? = overlays.get(contactId);
        // Nothing happens if an overlay is already open or the contact cannot be found.
        if (overlay == null) {
            // Find the contact
            findContact(contactId)?.let { contact ->
                // Create a new overlay, with no particular position
                createOverlay(contact, Date(), NO_POSITION_X, NO_POSITION_Y)
                // Collect analytics
                analytics.get().trackEvent(
                    OverlayAnalyticsEvent.Factory.forContactMethod(contact, countActiveOverlays(), "menu", "contact")
                )
                onDragEnded()
            }
        }
    }
}
