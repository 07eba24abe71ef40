/*
 * Runs a full-screen, gesture-driven push-to-talk screen. Touches go through a GestureDetector: a
 * single tap toggles talking or connects a channel, a double tap cycles the status, and flings
 * replay, open a map or switch contacts. updateUi is the one place that reads the selected
 * contact, the current outgoing and incoming messages and the online status. It is rerun on
 * resume, on picture-in-picture changes and on selected app events. onCreate must succeed before
 * any of this, since it sets the lateinit views, colors and fling threshold, while onStart and
 * finishActivity turn keep-screen-on and car-mode tracking on and off in pairs.
 */
package com.seldezo.ui

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.app.PictureInPictureParams
import android.content.Intent
import android.content.res.Configuration
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.util.Rational
import android.util.TypedValue
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.seldezo.R
import com.seldezo.analytics.AnalyticsController
import com.seldezo.analytics.AnalyticsEventImpl
import com.seldezo.analytics.PttErrorAnalytics
import com.seldezo.client.core.analytics.CarModeTracker
import com.seldezo.contacts.Channel
import com.seldezo.contacts.Contact
import com.seldezo.contacts.ContactManager
import com.seldezo.contacts.ContactSelector
import com.seldezo.contacts.SelectedContact
import com.seldezo.core.Alerter
import com.seldezo.core.AppSection
import com.seldezo.core.DisplayNames
import com.seldezo.core.OnlineStatusUseCase
import com.seldezo.core.UiManager
import com.seldezo.core.images.ThemedImages
import com.seldezo.databinding.ActivityCarModeBinding
import com.seldezo.events.ContactListChangedEvent
import com.seldezo.events.Event
import com.seldezo.messages.MessageManager
import com.seldezo.messages.ReplaySource
import com.seldezo.phonecallstate.PhoneCallStateMonitor
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import javax.inject.Provider
import kotlin.math.round

@AndroidEntryPoint
class CarModeActivity : Hilt_CarModeActivity(), GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener {

	/**
	 * Stays null until inflation succeeds in onCreate; updateUi and onEvent check it so they do
	 * nothing before that or after inflation fails.
	 */
	private var binding: ActivityCarModeBinding? = null
	/**
	 * Throws while binding is null, so it is read only right after the assignment in onCreate.
	 */
	private val bindingOrNull get() = binding!!

	companion object {
		/**
		 * Factor applied to the contact name size and to the mic icon and status labels while in
		 * picture-in-picture.
		 */
		private const val pipTextScale = 0.5f
		// Base of the fling velocity threshold, scaled by the squared display density
		private const val densityBase = 1000000f
	}

	private lateinit var contactName: TextView
	private lateinit var contactStatusImage: ImageView
	private lateinit var microphoneIcon: ImageView
	private lateinit var audioLevelIndicator: RoundAudioLevelIndicator
	private lateinit var appStatusIndicatorSolo: TextView
	private lateinit var appStatusIndicatorBusy: TextView

	/**
	 * Ring colors are resolved from resources in onCreate and used as animateBackground targets;
	 * idle is the state when no message is active.
	 */
	private var idleRingColor = 0
	private var sendingRingColor = 0
	private var receivingRingColor = 0
	/**
	 * Compared against the squared fling speed, so it is in squared units rather than px/s;
	 * computed in onCreate.
	 */
	private var flingThreshold = 0
	/**
	 * Layout text size in pixels, kept so picture-in-picture scaling is always relative to it and
	 * never compounds.
	 */
	private var contactNameTextSize = 0f

	private lateinit var mDetector: GestureDetector

	/**
	 * Snapshot refreshed on every updateUi; taps and contact-list events read this copy.
	 */
	private var selectedContact: SelectedContact? = null
	/**
	 * Last picture-in-picture state seen, so repeated callbacks with the same value skip the
	 * refresh.
	 */
	private var inPictureInPicture: Boolean = false

	@Inject lateinit var messageManagerProvider: Provider<MessageManager>
	@Inject lateinit var pttAnalytics: PttErrorAnalytics
	@Inject lateinit var contactSelector: ContactSelector
	@Inject lateinit var onlineStatus: OnlineStatusUseCase
	@Inject lateinit var alerter: Alerter
	@Inject lateinit var phoneCallStateMonitor: PhoneCallStateMonitor
	@Inject lateinit var contactManager: ContactManager
	@Inject lateinit var uiManager: UiManager
	@Inject lateinit var analyticsProvider: Provider<AnalyticsController>
	@Inject lateinit var displayNames: DisplayNames

	/**
	 * Car mode replays the last message when user makes a fling down gesture.
	 */
	private fun replayLastMessage() {
		logger.info("(CAR MODE) replaying the last message")
		CarModeTracker.recordAction("message_replay")
		messageManagerProvider.get()?.replayLast(ReplaySource.CAR_MODE)
	}

	/**
	 * Car mode selects the next contact when user makes a fling left gesture.
	 */
	private fun switchToNextContact() {
		logger.info("(CAR MODE) switching to the next contact")
		CarModeTracker.recordAction("next_recent")
		// An outgoing message is ended and the message manager's contact cleared before the
		// selection changes, so nothing stays addressed to the old contact.
		endMessage()
		clearMessageContact()
		alerter.playContactSelectedAlert()
		contactSelector.selectPreviousRecent(AppSection.CarMode, true)
	}

	/**
	 * Car mode selects the previous contact when user makes a fling right gesture.
	 */
	private fun switchToPreviousContact() {
		logger.info("(CAR MODE) switching to the previous contact")
		CarModeTracker.recordAction("previous_recent")
		endMessage()
		clearMessageContact()
		alerter.playContactSelectedAlert()
		contactSelector.selectPreviousChannel(AppSection.CarMode, true)
	}

	/**
	 * Car mode opens maps when user makes a fling up gesture.
	 */
	private fun openMaps() {
		logger.info("(CAR MODE) fling up, opening Google Maps")
		CarModeTracker.recordAction("map_open")
		launchMapsIntent()
	}

    /**
     * Car mode launches Maps Intent
     */
    private fun launchMapsIntent() {
        // An empty geo URI opens the geo: handler without a fixed location.
        val gmmIntentUri = Uri.parse("geo:")
        startActivity(Intent(Intent.ACTION_VIEW, gmmIntentUri))
    }

	/**
	 * Updates the UI according to the current state.
	 */
	private fun updateUi() {
		// Returns when called before inflation succeeded, when the lateinit views are not set yet.
		val binding = this.binding ?: return

		// Find the root layout.
		val root = binding.root ?: return

		// Update the contact's name.
		selectedContact = contactSelector.selectedContact
		val info: Contact? = selectedContact?.contact
		// Falls back to the contact's own name if the display-name lookup gives null, and to a
		// localized placeholder when nothing is selected.
		val displayName = if (info != null) {
			displayNames.getContactDisplayName(info, info.getDisplayName()).orEmpty()
		} else {
			_locale.getString("car_mode_no_contact_selected")
		}
		contactName.text = SpannableString(displayName)
		// Example: with a 48px layout size, picture-in-picture sets the name to 24px and halves
		// the icon and labels; leaving it restores 48px and scale 1.
		val scale = if (inPictureInPicture) pipTextScale else 1f
		contactName.setTextSize(TypedValue.COMPLEX_UNIT_PX, contactNameTextSize * scale)
		scaleViews(scale, microphoneIcon, appStatusIndicatorSolo, appStatusIndicatorBusy)
		// Visibility is written only when it must change, hiding the status image in
		// picture-in-picture and showing it otherwise.
		if (contactStatusImage.visibility != View.GONE && inPictureInPicture) {
			contactStatusImage.visibility = View.GONE
		} else if (contactStatusImage.visibility != View.VISIBLE && !inPictureInPicture) {
			contactStatusImage.visibility = View.VISIBLE
		}

		// Update the status image.
		if (info != null) {
			val drawable = getStatusDrawable(info, info.getStatus())
			contactStatusImage.setImageDrawable(drawable)
		}

		// Find the current message activity.
		val outgoing = messageManagerProvider.get()?.getOutgoingMessage()
		val incoming = messageManagerProvider.get()?.getIncomingMessage()
		// Outgoing takes priority: when both an outgoing and an incoming message exist, only the
		// sending color is shown.
		if (outgoing != null) {
			// A message is being transmitted.
			outgoing.contact?.let {
				// When sending to a contact other than the shown one, the selector is switched to
				// the message's contact.
				if (!it.matchesName(info)) {
					contactSelector.setSelectedContact(outgoing.contact, null, null, AppSection.CarMode)
				}
			}
			animateBackground(root, sendingRingColor)
			audioLevelIndicator.start()
		}
		else if (incoming != null) {
			// A packet is being received.
			if (!incoming.isFromContact(info)) {
				contactSelector.setSelectedContact(incoming.contact, null, null, AppSection.CarMode)
			}
			animateBackground(root, receivingRingColor)
			audioLevelIndicator.start()
		} else {
			// No activity.
			animateBackground(root, idleRingColor, 200)
			audioLevelIndicator.stop()
		}

		// Update the solo/busy label
		if (onlineStatus.isAutoBusy()) {
			appStatusIndicatorBusy.visibility = View.VISIBLE
			appStatusIndicatorSolo.visibility = View.INVISIBLE
		} else if (onlineStatus.isOnline()) {
			appStatusIndicatorBusy.visibility = View.INVISIBLE
			appStatusIndicatorSolo.visibility = View.VISIBLE
		} else {
			appStatusIndicatorBusy.visibility = View.INVISIBLE
			appStatusIndicatorSolo.visibility = View.INVISIBLE
		}
	}

	/**
	 * Clears the contact selected in the message manager.
	 */
	private fun clearMessageContact() {
		messageManagerProvider.get().setSelectedContact(com.seldezo.client.core.SelectedContactState())
	}

	/**
	 * Ends the current outgoing message. Returns true if a message was ended.
	 */
	private fun endMessage(): Boolean {
		val messageManager = messageManagerProvider.get()
		if (messageManager != null && messageManager.getOutgoingMessage() != null) {
			logger.info("(CAR MODE) Message end")
			messageManager.onDisconnect()
			return true
		}
		return false
	}

	/**
	 * Handles a single tap: ends an outgoing message, connects to a disconnected channel
	 * or starts a message to the selected contact.
	 */
	private fun handleSingleTap() {
		// A tap during an outgoing message only ends it; otherwise it either connects a channel
		// whose status is 0 or starts talking.
		if (!endMessage()) {
			val contact = selectedContact
			if (contact != null) {
				val contactValue = contact.contact
				if (contactValue is Channel) {
					// A channel with status 0 is connected instead of talked to, and the tap ends
					// there.
					if (contactValue.getStatus() == 0) {
						logger.info("(CAR MODE) Connecting to channel $contact")
						CarModeTracker.recordAction("connect_channel")
						contactManager.setChannelMonitoring(contactValue, false, false)
						return
					}
				}
				// While a phone call is active, talking is refused with vibration, an error sound
				// and an analytics record.
				if (phoneCallStateMonitor.isInCall) {
					alerter.vibrateAndPlayErrorSound()
					pttAnalytics.trackPttError(null, null)
				} else {
					logger.info("(CAR MODE) Message begin (toggle) for $contact")
					CarModeTracker.recordAction("talk_toggle")
					val messageManager = messageManagerProvider.get()
					messageManager?.startOutgoing(com.seldezo.pttbuttons.ActivationSource.CarMode)
				}
			}
		}
	}

	/**
	 * Toggle current status between available, busy, solo.
	 */
	private fun toggleStatus() {
		CarModeTracker.recordAction("status_toggle")
		val manager = _signInManager.get()
		// Signing out, or being neither signed in nor signing in, is treated as status 0.
		val currentStatus = if (!manager.isSigningOut() && (manager.isSignedIn() || manager.isSigningIn())) {
			onlineStatus.getAutoBusyStatus()
		} else {
			0
		}
		// With status 0 no status is set; sign-in is reset unless one is already running.
		if (currentStatus == 0) {
			if (!manager.isSigningIn()) {
				manager.resetSignIn()
			}
			return
		}

		// Example: current status 2 with auto sign-in gives setStatus(3, false) and announces
		// busy; without it, setStatus(2, true) and solo; any other status gives setStatus(2,
		// false) and available.
		val (status, solo, newName) = when (currentStatus) {
			2 -> {
				if (manager.isAutoSignInEnabled()) {
					Triple(3, false, "busy")
				} else {
					Triple(2, true, "solo")
				}
			}
			else -> Triple(2, false, "available")
		}
		manager.setStatus(status, solo)
		analyticsProvider.get().trackEvent(AnalyticsEventImpl.carModeStatus(status, solo))
		if (!manager.isSigningIn()) {
			manager.resetSignIn()
		}
		logger.info("(CAR MODE) toggle status to $newName")
		// The new name is announced aloud as well as logged.
		alerter.announceText(newName, null)
	}

	/**
	 * Sets the localized texts of the status labels.
	 */
	override fun onPttStop() {
		appStatusIndicatorSolo.text = _locale.getString("details_solo")
		appStatusIndicatorBusy.text = _locale.getString("status_busy")
	}

	/**
	 * Turns car mode off and closes the activity.
	 */
	override fun finishActivity() {
		// Only the call that switches keep-screen-on off ends tracking, matching the start in
		// onStart, so finishing twice does not end car mode twice.
		if (uiManager.isKeepScreenOn) {
			uiManager.setKeepScreenOn(false)
			logger.info("(CAR MODE) is OFF")
			CarModeTracker.endCarMode()
		}
		finish()
		uiManager.navigateHome(false, false)
	}

	public override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		// Inactivity handling is unpaused for this activity's lifetime and paused again in
		// onDestroy.
		setInactivityPaused(false)

		val resources = resources
		idleRingColor = ResourcesCompat.getColor(resources, com.seldezo.core.R.color.action_bar_dark, null)
		sendingRingColor = ResourcesCompat.getColor(resources, com.seldezo.core.R.color.ptt_button_ring_sending_dark, null)
		receivingRingColor = ResourcesCompat.getColor(resources, com.seldezo.core.R.color.ptt_button_ring_receiving_dark, null)

		// If inflation fails, binding stays null; a failure finding the views also lands here.
		// Either way the activity finishes without setting the threshold or detector.
		try {
			binding = ActivityCarModeBinding.inflate(layoutInflater)
			setContentView(bindingOrNull.root)
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
			contactName = findViewById<TextView>(R.id.contactName)
			contactStatusImage = findViewById<ImageView>(R.id.contactStatus)
			microphoneIcon = findViewById<ImageView>(R.id.micIcon)
			audioLevelIndicator = findViewById<RoundAudioLevelIndicator>(R.id.roundAudioLevelIndicator)
			appStatusIndicatorSolo = findViewById<TextView>(R.id.appStatusIndicatorSolo)
			appStatusIndicatorBusy = findViewById<TextView>(R.id.appStatusIndicatorBusy)
		} catch (ex: Throwable) {
			logger.error("Can't start Car Mode activity", ex)
			finish()
			return
		}

		// Threshold for flings.
		val density = resources.displayMetrics.density
		// Example: density 2.0 gives 1000000 × 4 = 4,000,000, so a fling needs a combined speed of
		// 2000 px/s to count.
		flingThreshold = round(densityBase * density * density).toInt()

		contactNameTextSize = contactName.textSize

		// Create a gesture detector.
		mDetector = GestureDetector(this, this)

		// Support double-tap.
		mDetector.setOnDoubleTapListener(this)

		// Ignore long presses.
		mDetector.setIsLongpressEnabled(false)

		// Fills the status labels' texts once the views exist.
		onPttStop()
	}

	public override fun onDestroy() {
		super.onDestroy()
		setInactivityPaused(true)
	}

	override fun onDoubleTap(event: MotionEvent): Boolean {
		// Toggle status.
		toggleStatus()
		return true
	}

	override fun onDoubleTapEvent(event: MotionEvent): Boolean {
		return true
	}

	override fun onDown(event: MotionEvent): Boolean {
		// Returning true from onDown lets the detector go on to report taps and flings for this
		// gesture.
		pttAnalytics.trackPttButtonUsed(null)
		return true
	}

	override fun onFling(event1: MotionEvent?, event2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
		// Have we moved enough?
		if (velocityX * velocityX + velocityY * velocityY < flingThreshold) {
			return true
		}

		// Process drag up and down.
		if (Math.abs(velocityX) * 2 < Math.abs(velocityY)) {
			// Screen y grows downward, so positive velocityY is a downward fling (replay) and
			// negative is upward (map).
			if (velocityY > 0) {
				// Replay the last message.
				replayLastMessage()
			} else {
				// Open Google Maps
				openMaps()
			}
		}

		// Process drag left and right.
		if (Math.abs(velocityY) * 2 < Math.abs(velocityX)) {
			// Positive velocityX is a rightward fling, which selects the previous contact;
			// leftward selects the next.
			if (velocityX > 0) {
				// Switch to the previous contact.
				switchToPreviousContact()
			} else {
				// Switch to the next contact.
				switchToNextContact()
			}
		}
		return true
	}

	override fun onLongPress(event: MotionEvent) {}

	override fun onScroll(event1: MotionEvent?, event2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
		return true
	}

	override fun onShowPress(event: MotionEvent) {}

	/**
	 * Acts only once the detector rules out a double tap, so a double tap toggles status without
	 * also starting a message.
	 */
	override fun onSingleTapConfirmed(event: MotionEvent): Boolean {
		handleSingleTap()
		return true
	}

	override fun onSingleTapUp(event: MotionEvent): Boolean {
		return true
	}

	override fun onStart() {
		super.onStart()

		// Guarded so tracking starts once even if onStart runs again while the screen flag is
		// still on.
		if (!uiManager.isKeepScreenOn) {
			uiManager.setKeepScreenOn(true)
			logger.info("(CAR MODE) is ON")
			CarModeTracker.startCarMode()
		}
	}

	override fun onTouchEvent(event: MotionEvent): Boolean {
		// Events go to the detector first; the default handler sees one only if the detector did
		// not consume it.
		return mDetector.onTouchEvent(event) || super.onTouchEvent(event)
	}

	override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean, newConfig: Configuration) {
		super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)

		if (isInPictureInPictureMode == this.inPictureInPicture) {
			return
		}

		logger.info("(CAR MODE) pip changed: $isInPictureInPictureMode")
		this.inPictureInPicture = isInPictureInPictureMode

		updateUi()
	}

	override fun onResume() {
		super.onResume()
		updateUi()
		CarModeTracker.endBackgroundWork()
	}

	override fun onUserLeaveHint() {
		super.onUserLeaveHint()
		// Needs API 26 and the platform feature; requests a 10:16 portrait window, and failures
		// entering it are only logged.
		if (Build.VERSION.SDK_INT >= 26 && packageManager.hasSystemFeature("android.software.picture_in_picture")) {
			val params = PictureInPictureParams.Builder()
					.setAspectRatio(Rational(10, 16))
			try {
				enterPictureInPictureMode(params.build())
			} catch (t: Throwable) {
				logger.info("(CAR MODE) Exception entering car mode: $t")
			}

		}
		// Background work tracking starts whenever the user leaves, in picture-in-picture or not,
		// and ends in onResume.
		CarModeTracker.startBackgroundWork()
	}

	override fun onEvent(event: Event) {
		super.onEvent(event)
		// Events can arrive before inflation or after it failed; nothing is refreshed then.
		if (binding == null) {
			return
		}
		// Types in the first list always refresh. Type 7 is cast to ContactListChangedEvent and
		// refreshes only if the change contains the cached selected contact. Other types are
		// ignored.
		when (event.getType()) {
			0, 1, 2, 54, 181, 21, 22, 23, 24, 25
			-> updateUi()
			7 -> {
				// Refresh only when the change concerns the selected contact.
				selectedContact?.let {
					val found = (event as ContactListChangedEvent).containsContact(it.contact)
					if (found) {
						updateUi()
					}
				}
			}
		}
	}

	override fun applyInsets(window: Window, rootView: View, left: Int, top: Int, right: Int, bottom: Int) {
		// Horizontal insets become root margins, while top and bottom insets set the edge views'
		// heights instead.
		applyMargins(rootView, left, 0, right, 0)
		UiUtils.setLayoutHeight(findViewById<View>(R.id.topEdge), top)
		UiUtils.setLayoutHeight(findViewById<View>(R.id.bottomEdge), bottom)
		window.setBackgroundDrawable(createWindowBackground(0, left, right))
	}

	/**
	 * Scales views horizontally and vertically using the same factor.
	 */
	private fun scaleViews(scaleFactor: Float, vararg views: View) {
		for (view in views) {
			view.scaleX = scaleFactor
			view.scaleY = scaleFactor
		}
	}

	/**
	 * Changes the color of the view to the specified color and animates the change over the
	 * specified interval.
	 */
	private fun animateBackground(view: View, colorTo: Int, duration: Long = 100L) {
		// Compute the current color.
		val background = view.background
		// A background that is not a plain color counts as 0, so the first animation starts from
		// that value.
		var colorFrom = 0
		if (background is ColorDrawable) {
			colorFrom = background.color
		}

		// Skipping an equal color keeps repeated updateUi calls from restarting the same fade.
		if (colorTo == colorFrom) {
			// We are done.
			return
		}

		// Transition from the current color to the new color.
		val colorAnimation = ValueAnimator.ofObject(ArgbEvaluator(), colorFrom, colorTo)
		colorAnimation.setDuration(duration)
		colorAnimation.addUpdateListener { animator -> updateBackgroundColor(view, animator) }
		colorAnimation.start()
	}

	/**
	 * Updates the background color during color animation.
	 */
	private fun updateBackgroundColor(view: View, animator: ValueAnimator) {
		view.setBackgroundColor(animator.animatedValue as Int)
	}

	/**
	 * Returns the status icon of the given contact.
	 */
	private fun getStatusDrawable(contact: Contact, status: Int): Drawable {
		val icon = ContactPictureBinder.getStatusIcon(contact, status, _signInManager.get())
		// Icons are loaded at size 64.
		return ThemedImages.loadOptimizedIcon(icon.name, icon.type, 64)
	}
}
