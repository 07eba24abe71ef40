/*
 * Shows one contact's message history as a list, together with playback controls, a text input bar
 * and a strip of pinned messages. onCreateView looks up every view, installs the listeners and
 * subscribes through collectInActivity to the flows of HistoryViewModel,
 * HistoryMessageIndicatorsViewModel and PinnedMessagesViewModel. Each emission calls an update
 * method that reads the latest state value and writes it into the views. updateList is the central
 * path: it works out whether to follow the end or keep a scroll anchor, feeds the items to
 * historyListBuilder for the empty and retention texts, and then posts applyListItems. The view
 * fields are nullable because they exist only between onCreateView and onDestroyView. The seek bar
 * reference is handed in by list rows through bindSeekBar and dropped on every list rebuild.
 */
package com.seldezo.ui

import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.util.TypedValue
import android.view.GestureDetector
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.AbsListView
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ComposeView
import androidx.core.widget.TextViewCompat
import com.seldezo.accounts.Accounts
import com.seldezo.accounts.GetActiveAccountUseCase
import com.seldezo.client.history.PictureHistoryItem
import com.seldezo.client.history.LocationHistoryItem
import com.seldezo.client.history.BaseHistoryItem
import com.seldezo.config.Config
import com.seldezo.config.ConfigEntry
import com.seldezo.config.ConfigEntryObserver
import com.seldezo.config.FirebaseConfig
import com.seldezo.contacts.Channel
import com.seldezo.core.DisplayNames
import com.seldezo.core.ServiceLocator
import com.seldezo.core.SignInManager
import com.seldezo.core.UiManager
import com.seldezo.core.images.ImageColorScheme
import com.seldezo.core.images.ThemedImages
import com.seldezo.core.links.DynamicLinkHandler
import com.seldezo.history.HistoryItem
import com.seldezo.history.PlaybackSpeed
import com.seldezo.localization.LanguageManager
import com.seldezo.pin.PinnedStoredData
import com.seldezo.platform.DeviceUtils
import com.seldezo.util.StringUtils
import com.seldezo.platform.history.HistoryRetentionController
import com.seldezo.platform.history.SeekBarAccessibilityDelegate
import com.seldezo.plugins.dispatch.DispatchChannel
import com.seldezo.pttbuttons.ActivationSource
import com.seldezo.ui.dispatch.DispatchCallHistoryActivity
import com.seldezo.ui.extensions.collectInActivity
import com.seldezo.ui.contacts.openUrl
import com.seldezo.ui.history.HistoryIndicatorView
import com.seldezo.ui.history.HistoryDestination
import com.seldezo.ui.history.HistoryItemHost
import com.seldezo.ui.history.HistoryItemListener
import com.seldezo.ui.history.HistoryStatusController
import com.seldezo.ui.history.TruncationItem
import com.seldezo.ui.history.PinStatusItem
import com.seldezo.ui.history.HistoryItemAction
import com.seldezo.ui.history.pinnedmessages.pinnedMessageList
import com.seldezo.ui.settings.history.SettingsHistoryActivity
import com.seldezo.util.SimpleTextWatcher
import com.seldezo.util.ThemeUtils
import com.seldezo.util.ServerClock
import java.text.NumberFormat
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * History list of a contact together with its playback, texting and pinned message controls.
 */
abstract class HistoryDetailsScreen(
	parentActivity: SeldezoActivity,
	private val dynamicLinkHandler: DynamicLinkHandler,
	internal val viewModel: HistoryViewModel,
	private val messageIndicatorsViewModel: HistoryMessageIndicatorsViewModel,
	private val pinnedMessagesViewModel: PinnedMessagesViewModel,
	private val uiManager: UiManager,
	private val textResolver: ViewStateTextResolver,
	private val config: Config,
	private val accounts: Accounts,
	private val historyRetentionIntegration: HistoryRetentionController,
	private val firebaseConfig: FirebaseConfig,
	private val activeAccount: GetActiveAccountUseCase,
	private val displayNames: DisplayNames,
	private val signInManager: SignInManager
) : HistoryScreenBase, FrameLayoutEx.FrameLayoutExSizeEvents, HistoryItemListener {
	/**
	 * The constructor's parent activity. It is used for dialogs, toasts, resources, intents and
	 * flow collection throughout the screen.
	 */
	val activity: SeldezoActivity = parentActivity

	/**
	 * Shows date headers above the list. onCreateView installs the logic that works out which
	 * header belongs to a given adapter position.
	 */
	private var stickyHeaderLayout: StickyHeaderLayout<TimestampSectionItem?>? = null
	private var pinnedMessagesView: ComposeView? = null
	private var pinnedMessagesDivider: View? = null
	/**
	 * Null before onCreateView and after onDestroyView, so every use goes through a safe call or a
	 * local copy taken first.
	 */
	internal var historyListView: OverscrollListView? = null
	private var textingGroup: View? = null
	private var textingEditText: TextingEditText? = null
	private var textingBottomEdge: View? = null
	private var historyBottomEdge: View? = null
	private var textingLeftActionButton: ImageButtonEx? = null
	private var sendButton: ImageButtonEx? = null
	var pttButton: RoundButton? = null
		private set
	private var pttButtonGuide: View? = null

	private var loadingProgress: ProgressBar? = null
	private var emptyLayout: LinearLayout? = null
	private var emptyTitleView: TextView? = null
	private var emptyDescriptionView: TextView? = null
	private var emptyLinkView: TextView? = null

	private var playButton: ImageButtonEx? = null
	private var pauseButton: ImageButtonEx? = null
	private var stopButton: ImageButtonEx? = null
	private var previousButton: ImageButtonEx? = null
	private var nextButton: ImageButtonEx? = null
	private var speedButton: ImageButtonEx? = null
	private var editButton: View? = null
	private var deleteButton: Button? = null
	private var deleteCancelButton: Button? = null
	private var toolbar: SlidingFrameLayout? = null
	/**
	 * Bound by the row that owns playback through bindSeekBar and set to null again on every
	 * updateList and onResume. Its tag carries the message the bar belongs to, and updateSeekBar
	 * compares that message with the progress state.
	 */
	internal var seekBar: SeekBar? = null
	private var seekTitleView: TextView? = null

	private var openDialog: ContentDialog? = null
	private var menuDialog: BottomSheetListDialog? = null
	private var oldMissedChip: HistoryIndicatorView? = null
	private var newMessagesChip: HistoryIndicatorView? = null

	/**
	 * Set by setActive. updateList and updateToolbar return early while this is false, so state
	 * that arrives while inactive is applied when setActive(true) calls them again.
	 */
	private var visibleToUser = false
	private var seekChangeListener: SeekBar.OnSeekBarChangeListener? = null
	/**
	 * Set by a double tap on the seek bar and reset on each ACTION_DOWN. While it is true,
	 * onStopTrackingTouch skips seekTo and the touch listener returns true.
	 */
	internal var gestureConsumed = false
	/**
	 * Set by applyListItems whenever the item count changes. The next onScroll then still reports
	 * visible messages but skips the bottom check and the load-more check.
	 */
	private var ignoreNextScroll = false
	private var emptyLinkClickListener: Clickify.Span.OnClickListener? = null
	private var actionModeActive = false
	private var keyboardOpen = false
	private var globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
	/**
	 * Set in onResume. The first updateList after that treats the list as being at its end,
	 * whatever the scroll position.
	 */
	private var firstLoad = false
	private var retentionFooterView: View? = null
	private var compact = false
	/**
	 * When true, both bottom edge views stay gone, whatever the texting state.
	 */
	private var placeholdersHidden = false

	/**
	 * Produces the empty-state headline, description and link, and the retention footer data, from
	 * the current items. Its onChanged callback is set in onCreateView and cleared in
	 * onDestroyView.
	 */
	private val historyListBuilder = HistoryStatusController(language(), ServiceLocator.uiRunner)
	/**
	 * The entries that isPinnedMessagesEnabled reads. The observer is added to each one in
	 * onCreateView and removed in onDestroyView.
	 */
	private val configEntries = listOf<ConfigEntry<out Any>>(
		config.booleanSetting56,
		accounts.pinnedMessagesLevel()
	)

	/**
	 * On any change to either entry, re-evaluates whether pinned messages are enabled and pushes
	 * the contact, or null, to the pinned view model.
	 */
	private val configObserver = object : ConfigEntryObserver {
		override fun onEntryChanged(changedEntry: ConfigEntry<*>) {
			updatePinnedMessagesContact()
		}
	}

	/**
	 * Combined with textingState.textingVisible in updateTexting and updateBottomEdges. The setter
	 * re-runs updateTexting so the input bar appears or hides at once. The JVM name keeps the
	 * setter from clashing with setTextingAllowed(Boolean) below.
	 */
	var isTextingAllowed = true
		@JvmName("setTextingAllowedValue")
		set(value) {
			field = value
			updateTexting()
		}

	/**
	 * Recomputed in onScroll. With first visible 10, 5 visible and 15 in total, 10 + 5 == 15, so
	 * the value is true.
	 */
	var isScrolledToBottom = true
		private set

	/**
	 * Advances the selection to the next pin, then scrolls to it if it is already loaded.
	 * Otherwise it asks the view model to load messages around its id. findItem reports a missing
	 * item as null or a negative index, and a blank id loads nothing.
	 */
	internal fun scrollToSelectedPinnedMessage() {
		pinnedMessagesViewModel.selectNextPin()
		val item = pinnedMessagesViewModel.getSelectedPinnedMessage()
		val messageId = item?.getSid()
		if (item != null) {
			pinnedMessagesViewModel.trackMessageShown(item)
		}
		val found = if (messageId != null) viewModel.findItem(messageId) else null
		val index = found?.first ?: -1
		if (index >= 0) {
			scrollToItemIfHidden(index)
			return
		}
		if (messageId != null && messageId.isNotBlank()) {
			viewModel.loadMessagesAround(pinnedMessageId = messageId)
		}
	}

	/**
	 * Removes any earlier listener first, so at most one is registered. It detects the keyboard by
	 * comparing the visible window frame with the height of the root view.
	 */
	private fun registerLayoutListener() {
		clearGlobalLayoutListener()
		val content = findContentView() ?: return

		globalLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
			private var open = false
			// 100 dp converted to pixels for this display. At density 2.0 the threshold is 200 px,
			// so a root of 2000 px with a visible frame of 1200 px counts as open.
			private val thresholdDp = 100
			private val threshold: Int = TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP,
				thresholdDp.toFloat(),
				activity.resources.displayMetrics
			).roundToInt()
			private val rect = Rect()

			override fun onGlobalLayout() {
				content.getWindowVisibleDisplayFrame(rect)

				// The keyboard is considered open when it takes more than the threshold from the root view
				val isOpen = content.rootView.height - rect.height() > threshold
				// Only transitions are reported. While the keyboard stays up, repeated layouts do
				// not call onKeyboardVisibilityChanged again.
				if (isOpen == open) {
					return
				}

				open = isOpen
				onKeyboardVisibilityChanged(isOpen)
			}
		}

		content.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
	}

	/**
	 * playingIndex is negative when nothing is playing, and then no scroll happens. Called after
	 * the adapter is first installed in applyListItems.
	 */
	private fun scrollToPlayingMessage() {
		var index = viewModel.playbackControls().value.playingIndex
		if (index >= 0) {
			val listView = historyListView
			if (listView != null) {
				index++
				listView.selectPosition(index)
			}
		}
	}

	private fun sendAlert() {
		activity.sendAlert(getContact())
	}

	private fun sendLocation() {
		activity.sendLocation(getContact())
	}

	/**
	 * Marks the newly selected pin's item as highlighted and clears the previously selected one.
	 * It then posts a rebind of just those two rows. findItem yields (index, list item, history
	 * item), so the second component is the list item that owns the decoration.
	 */
	private fun updatePinnedHighlight() {
		val highlightedId = pinnedMessagesViewModel.getSelectedUuidFlow().value
		val previousId = pinnedMessagesViewModel.getPreviousUuidFlow().value
		val highlighted = if (highlightedId != null) viewModel.findItem(highlightedId) else null
		val previous = if (previousId != null) viewModel.findItem(previousId) else null

		highlighted?.second?.getDecoration()?.highlighted = true
		previous?.second?.getDecoration()?.highlighted = false

		val listView = historyListView
		if (listView != null) {
			listView.post { refreshPinnedViews(listView, previous, highlighted) }
		}
	}

	/**
	 * The strip is visible only when the feature is enabled and at least one pin exists. The
	 * divider is hidden only in compact mode while the strip is hidden, and is visible in every
	 * other case.
	 */
	private fun updatePinnedMessagesVisibility() {
		val visible = isPinnedMessagesEnabled() && pinnedMessagesViewModel.getPinsFlow().value.isNotEmpty()
		pinnedMessagesView?.visibility = if (visible) View.VISIBLE else View.GONE
		pinnedMessagesDivider?.visibility = if (!visible && isCompact()) View.GONE else View.VISIBLE
	}

	/**
	 * Does nothing without a contact. The text key depends on whether the contact is a channel,
	 * and the display name replaces %name% as a styled span whose style depends on the theme.
	 * History is deleted only after "yes".
	 */
	private fun confirmDeleteHistory() {
		val contact = getContact() ?: return

		val language = language()
		val dialog = AlertDialogHelper(true, true, true)
		val key = if (contact is Channel) {
			"delete_contact_history_channel"
		} else {
			"delete_contact_history_user"
		}
		val message = UiHelper.replacePlaceholderSpan(
			activity,
			language.getString(key),
			"%name%",
			displayNames.getContactDisplayName(contact),
			if (activity.isLightTheme()) com.seldezo.R.style.TextStyle_White_Link else com.seldezo.R.style.TextStyle_Black_Link
		)
		dialog.setLinkClickHandler(activity.getLinkClickHandler())
		dialog.setMessage(message)
		val created = dialog.createDialog(activity, language.getString("delete_contact_history_title"), null)
		attachDialog(created)
		dialog.setPositiveButton(language.getString("button_yes"), null) { _, _ ->
			dialog.dismissDialog()
			viewModel.deleteHistory()
		}
		dialog.setNegativeButton(language.getString("button_no"), null) { _, _ ->
			dialog.dismissDialog()
		}
		dialog.showDialog()
	}

	/**
	 * Clears the new-message indicator first, then posts the jump so it runs after any pending
	 * layout of the list.
	 */
	private fun scrollToNewMessages() {
		clearNewMessages()
		val listView = historyListView
		if (listView != null) {
			listView.post { listView.setSelection(listView.count) }
		}
	}

	/**
	 * takeMissedMessage consumes the indicated message, so a second tap finds nothing. If that
	 * message is not among the loaded items, the view model loads messages around its id instead
	 * of scrolling.
	 */
	private fun scrollToMissedMessages() {
		val item = messageIndicatorsViewModel.takeMissedMessage() ?: return
		val messageId = item.getId() ?: return
		val index = viewModel.indexOf(messageId)
		if (index >= 0) {
			historyListView?.post { historyListView?.selectPosition(index) }
		} else {
			viewModel.loadMessagesAround(messageId)
		}
	}

	/**
	 * Offers only the send types the texting state allows. The dialog is kept in menuDialog so
	 * updateMenu can see it, and dismissing it notifies the view model and detaches it.
	 */
	private fun showAttachMenu() {
		val state = viewModel.textingState().value
		val items = ArrayList<ActionListItem>()
		if (state.imageAllowed) {
			items.add(SendMenuItem.SendImageItem)
		}
		if (state.locationAllowed) {
			items.add(SendMenuItem.SendLocationItem)
		}
		if (state.alertAllowed) {
			items.add(SendMenuItem.SendAlertItem)
		}
		val menu = BottomSheetListDialog(activity, activity.isLightTheme())
		menu.setItems(items)
		menu.setDismissCallback { onMenuDismissed(menu) }
		menu.itemClickListener = { clickedItem, _ -> onAttachMenuItemClick(clickedItem) }
		attachDialog(menu)
		menu.show()
		menuDialog = menu
	}

	/**
	 * Does nothing if no listener is registered. The listener is removed from the current content
	 * view's tree observer and the reference is dropped.
	 */
	private fun clearGlobalLayoutListener() {
		val listener = globalLayoutListener ?: return
		findContentView()?.viewTreeObserver?.removeOnGlobalLayoutListener(listener)
		globalLayoutListener = null
	}

	/**
	 * Applies progress only when the bound bar's tag message matches the progress state's message
	 * id. Otherwise it invalidates the rows so the right row binds its bar again through
	 * bindSeekBar.
	 */
	private fun updateSeekBar() {
		val state = viewModel.progressState().value
		val messageId = state.messageId
		val message = seekBar?.tag as? BaseHistoryItem
		if (messageId != message?.getId()) {
			historyListView?.invalidateViews()
			return
		}

		seekBar?.setVisibleOrGone(state.visible)
		val bar = seekBar
		// Progress is written only when it differs from the bar's current value.
		if (bar == null || bar.progress != state.progress) {
			seekBar?.progress = state.progress
		}
		seekTitleView?.text = state.text
		seekTitleView?.isSelected = state.selected
		// A new accessibility delegate is installed on every update, built from the view model's
		// progress describer.
		seekBar?.accessibilityDelegate = SeekBarAccessibilityDelegate(viewModel.getProgressDescriber())
	}

	/**
	 * The divider style depends on whether a selection mode is active. The list's request-layout
	 * flag is turned on around the two divider setters and turned off again afterwards.
	 */
	private fun updateDividers() {
		val divider = uiManager.getListDivider(
			true,
			true,
			viewModel.toolbarState().value.selectionMode != HistoryItemAction.NONE
		)
		historyListView?.setIgnoreRequestLayout(true)
		historyListView?.divider = divider
		historyListView?.dividerHeight = uiManager.listDividerHeight
		historyListView?.setIgnoreRequestLayout(false)
	}

	/**
	 * Launched on the main dispatcher, so the view updates at the end run on the main thread
	 * whichever thread triggers it. The adapter is notified afterwards so rows redraw their pin
	 * state.
	 */
	private fun updatePinnedMessagesContact() {
		CoroutineScope(Dispatchers.Main).launch {
			if (isPinnedMessagesEnabled()) {
				pinnedMessagesViewModel.setContact(getContact())
			} else {
				pinnedMessagesViewModel.setContact(null)
			}
			updatePinnedMessagesVisibility()
			UiUtils.toListAdapter(historyListView)?.notifyDataSetChanged()
		}
	}

	/**
	 * Copies each visibility, enabled flag and content description from the playback state onto
	 * its button.
	 */
	private fun updatePlaybackControls() {
		val state = viewModel.playbackControls().value
		playButton?.setVisibleOrGone(state.playVisible)
		playButton?.isEnabled = state.playEnabled
		stopButton?.setVisibleOrGone(state.stopVisible)
		pauseButton?.setVisibleOrGone(state.pauseVisible)
		pauseButton?.isEnabled = state.pauseEnabled
		previousButton?.isEnabled = state.previousEnabled
		nextButton?.isEnabled = state.nextEnabled

		val descriptions = state.descriptions
		playButton?.contentDescription = descriptions.playContentDescription
		stopButton?.contentDescription = descriptions.stopContentDescription
		pauseButton?.contentDescription = descriptions.pauseContentDescription
		previousButton?.contentDescription = descriptions.previousContentDescription
		nextButton?.contentDescription = descriptions.nextContentDescription
	}

	private fun updatePlayback() {
		updatePlaybackControls()
		updateSeekBar()
	}

	/**
	 * The PTT button animates only while the screen is visible and active. Both setActive and
	 * setScreenVisible call this.
	 */
	private fun updatePttAnimation() {
		pttButton?.setAnimationEnabled(isVisible() && visibleToUser)
	}

	/**
	 * 1.25 maps to ic_speed_2 and 1.5 to ic_speed_3. Every other speed, including normal, shows
	 * ic_speed_1.
	 */
	private fun updateSpeedIcon() {
		val iconName = when (viewModel.playbackControls().value.speed) {
			PlaybackSpeed.SPEED_1_25 -> "ic_speed_2"
			PlaybackSpeed.SPEED_1_5 -> "ic_speed_3"
			else -> "ic_speed_1"
		}
		ThemedImages.setIcon4(speedButton, iconName)
	}

	/**
	 * Maps the texting state onto the input bar, the send and PTT buttons, the left action button
	 * and the bottom edges.
	 */
	private fun updateTexting() {
		val state = viewModel.textingState().value
		val textingVisible = state.textingVisible && isTextingAllowed
		textingGroup?.setVisibleOrGone(textingVisible)
		sendButton?.setVisibleOrGone(state.sendVisible)
		pttButton?.setVisibleOrGone(state.pttVisible)
		pttButtonGuide?.setVisibleOrGone(state.pttVisible)
		sendButton?.isEnabled = state.sendEnabled
		updateLeftActionButton(textingVisible, state)
		updateBottomEdges()
		ThemedImages.setIconTyped(sendButton, "ic_send", if (state.sendEnabled) ImageColorScheme.BLUE else ImageColorScheme.DEFAULT)
		sendButton?.setNormalImageAlpha(
			if (state.sendEnabled) 255 else UiUtils.getThemeInt(activity, com.seldezo.core.R.attr.icPrimaryDisabledStateAlpha)
		)
		// The text watcher writes each edit back to the view model. Writing identical text here
		// would fire the watcher again and reset the cursor, so only differing text is set.
		if (state.text != textingEditText?.text?.toString()) {
			textingEditText?.setText(state.text)
		}
		textingEditText?.hint = state.hint
		textingEditText?.isFocusable = state.editable
		// Clicks stay enabled on a non-editable field when there is a disabled message, so
		// onTextingClick can show that message as a toast.
		textingEditText?.isLongClickable = state.editable || state.disabledMessage != null
		textingEditText?.isClickable = state.editable || state.disabledMessage != null
		textingEditText?.isFocusableInTouchMode = state.editable
		textingEditText?.imeOptions = 524288
		val editText = textingEditText
		if (editText != null) {
			// TEXT mode only when a contact exists and has texting enabled. A null contact, or one
			// without texting, gets ALERT mode.
			val contact = getContact()
			editText.setMode(
				if (contact != null && contact.isTextingEnabled()) TextingEditText.InputMode.TEXT else TextingEditText.InputMode.ALERT
			)
		}
	}

	/**
	 * Compact mode needs both an open keyboard and focus in the input field. The toolbar is
	 * refreshed last because updateToolbar hides it in compact mode.
	 */
	private fun updateKeyboardState() {
		setCompact(keyboardOpen && textingEditText?.hasFocus() == true)
		(activity as? TitleTracker)?.updateTitle()
		activity.refreshPresenter()
		updateToolbar()
	}

	/**
	 * Null whenever compact mode is off.
	 */
	fun getCompactTitle(): String? {
		if (!isCompact()) {
			return null
		}
		return viewModel.getCompactTitle()
	}

	/**
	 * True only for a dispatch channel whose info has a current call while no message indicator is
	 * active. Any other contact gives false.
	 */
	fun hasActiveDispatchCall(): Boolean {
		val channel = getContact() as? DispatchChannel
		if (channel != null) {
			val info = channel.info
			if (info != null && info.currentCall != null && !hasMessageIndicator()) {
				return true
			}
		}
		return false
	}

	fun isHistoryLoaded(): Boolean {
		return viewModel.isHistoryLoaded()
	}

	/**
	 * Releases the view model, the recycled rows, every view reference, the keyboard listener, the
	 * builder callback and the config observers, so later callbacks find nulls rather than
	 * detached views.
	 */
	fun onDestroyView() {
		viewModel.onDestroy()
		ContactListItem.recycleListView(historyListView)
		toolbar?.setSizeEvents(null)
		toolbar = null
		historyListView?.setRecyclerListener(null)
		historyListView = null
		textingGroup = null
		textingEditText = null
		textingLeftActionButton = null
		sendButton = null
		pttButton = null
		pttButtonGuide = null
		loadingProgress = null
		emptyLayout = null
		emptyTitleView = null
		emptyDescriptionView = null
		emptyLinkView = null
		seekBar = null
		seekTitleView = null
		deleteButton = null
		deleteCancelButton = null
		editButton = null
		playButton = null
		pauseButton = null
		stopButton = null
		previousButton = null
		nextButton = null
		emptyLinkClickListener = null
		pinnedMessagesView = null
		pinnedMessagesDivider = null
		clearGlobalLayoutListener()
		historyListBuilder.onChanged = null
		for (entry in configEntries) {
			entry.removeObserver(configObserver)
		}
	}

	fun clearTextFocus() {
		textingEditText?.clearFocus()
	}

	fun onStart() {
		viewModel.onStart()
	}

	fun onResume() {
		// Forces the next updateList to treat the list as being at its end.
		firstLoad = true
		// Seek bar references are dropped, since rows rebind them through bindSeekBar.
		seekBar = null
		seekTitleView = null
		// The contact is pushed to all three view models, but to the pinned one only when the
		// feature is enabled.
		viewModel.setContact(getContact())
		messageIndicatorsViewModel.setContact(getContact())
		if (isPinnedMessagesEnabled()) {
			pinnedMessagesViewModel.setContact(getContact())
		}
	}

	/**
	 * Ends action mode, clears the input, resets the keyboard flag and stops listening for
	 * keyboard changes.
	 */
	fun onPause() {
		viewModel.onPause()
		actionModeActive = false
		try {
			// Any throwable from clearing the text is swallowed, so the rest of onPause still
			// runs.
			textingEditText?.setText("")
		} catch (ignore: Throwable) {
		}
		keyboardOpen = false
		clearGlobalLayoutListener()
	}

	/**
	 * Refreshes keyboard-dependent state and then registers the keyboard listener again, which
	 * stays in place until onPause or onDestroyView removes it.
	 */
	fun onStop() {
		viewModel.onResume()
		updateKeyboardState()
		registerLayoutListener()
	}

	fun onDetach() {
		viewModel.onHidden()
	}

	fun dropTextFocus() {
		textingEditText?.clearFocus()
	}

	fun onAppear() {
		viewModel.onAppear()
	}

	fun onLeave() {
		viewModel.reload()
	}

	/**
	 * False when the list is missing or has no items. Otherwise it returns the result of the
	 * list's focus request.
	 */
	fun requestListFocus(): Boolean {
		val adapter = UiUtils.toListAdapter(historyListView)
		if (adapter != null && adapter.count > 0) {
			val listView = historyListView
			if (listView != null) {
				return listView.requestFocus()
			}
		}
		return false
	}

	/**
	 * Requests the keyboard only while the texting group is visible.
	 */
	fun showKeyboard() {
		val editText = textingEditText ?: return
		if (textingGroup?.visibility == View.VISIBLE) {
			KeyboardHelper.showKeyboardWhenReady(editText)
		}
	}

	/**
	 * Skipped when the list is missing or the screen is inactive or hidden. Pinned visibility is
	 * still refreshed in compact mode, where the toolbar is then hidden.
	 */
	fun updateToolbar() {
		val listView = historyListView
		if (listView == null || !visibleToUser || !isVisible()) {
			return
		}
		updatePinnedMessagesVisibility()
		if (isCompact()) {
			toolbar?.visibility = View.GONE
			return
		}

		val state = viewModel.toolbarState().value
		toolbar?.setVisibleOrGone(state.toolbarVisible)
		editButton?.setVisibleOrGone(state.editVisible)
		editButton?.isEnabled = state.editEnabled
		deleteButton?.isEnabled = viewModel.toolbarState().value.deleteEnabled
		updateToolbarButtons(viewModel.toolbarState().value)

		// Walks every adapter item. The child index is made relative to the first visible row, so
		// with 1 header, first visible 10 and item 12 the child is at index 3. Off-screen rows
		// give an out-of-range index, and getChildAt returns null for them.
		val adapter = UiUtils.toListAdapter(listView)
		val selectionMode = state.selectionMode
		if (adapter != null) {
			val firstVisiblePosition = listView.firstVisiblePosition
			val count = adapter.count
			for (i in 0 until count) {
				val item = adapter.getItem(i) as? HistoryListItem
				if (item != null) {
					val child = listView.getChildAt(listView.headerViewsCount + (i - firstVisiblePosition))
					item.setChecked(item.isChecked(), child)
					item.applyMode(selectionMode, child, false)
				}
			}
		}

		if (selectionMode == HistoryItemAction.NONE) {
			// Child 1 is shown outside selection mode and child 2 in selection mode. The old child
			// slides out to the left before the target slides in from the left.
			toolbar?.setChildVisibleAnimated(2, false, SlidingFrameLayout.Side.LEFT) {
				toolbar?.setChildVisibleAnimated(1, true, SlidingFrameLayout.Side.LEFT)
			}
		} else {
			toolbar?.setChildVisibleAnimated(1, false, SlidingFrameLayout.Side.LEFT) {
				toolbar?.setChildVisibleAnimated(2, true, SlidingFrameLayout.Side.LEFT)
			}
		}
	}

	fun isInCompactMode(): Boolean {
		return isCompact()
	}

	/**
	 * A non-editable field gives its focus back to the list and shows the disabled message as a
	 * toast when there is one. An editable field takes focus.
	 */
	private fun onTextingClick() {
		val state = viewModel.textingState().value
		if (!state.editable) {
			textingEditText?.clearFocus()
			historyListView?.requestFocus()
			if (!StringUtils.isNullOrEmpty(state.disabledMessage)) {
				activity.showToast(state.disabledMessage)
				return
			}
		} else {
			textingEditText?.requestFocus()
		}
	}

	private fun hasMessageIndicator(): Boolean {
		return messageIndicatorsViewModel.getIndicatedMessage() != null
	}

	private fun language(): LanguageManager {
		return ServiceLocator.language
	}

	/**
	 * Selects the last adapter position, and does nothing when the list is missing or empty.
	 */
	private fun scrollToLastItem() {
		val adapter = UiUtils.toListAdapter(historyListView)
		if (adapter != null && adapter.count > 0) {
			historyListView?.setSelection(adapter.count - 1)
		}
	}

	/**
	 * The first flag says storage is granted; the second says permission can still be requested
	 * because it was not permanently denied.
	 */
	private fun getPermissionState(): HistoryStatusController.PermissionState {
		val permissions = ServiceLocator.permissions
		return HistoryStatusController.PermissionState(
			permissions.isStorageGranted(),
			!permissions.isStoragePermanentlyDenied(activity)
		)
	}

	fun setTextingAllowed(value: Boolean) {
		isTextingAllowed = value
	}

	fun isCompact(): Boolean {
		return compact
	}

	/**
	 * Each of these click handlers hides the keyboard before starting its send flow.
	 */
	internal fun onLocationClick(view: View) {
		KeyboardHelper.hideKeyboard(view)
		sendLocation()
	}

	internal fun onAttachClick(view: View) {
		KeyboardHelper.hideKeyboard(view)
		showAttachMenu()
	}

	/**
	 * The icon is refreshed straight after the view model switches speed.
	 */
	private fun switchSpeed() {
		viewModel.switchSpeed()
		updateSpeedIcon()
	}

	/**
	 * When placeholders are shown, exactly one edge is visible: the texting edge while texting is
	 * visible, otherwise the history edge.
	 */
	private fun updateBottomEdges() {
		val textingVisible = viewModel.textingState().value.textingVisible && isTextingAllowed
		textingBottomEdge?.setVisibleOrGone(!placeholdersHidden && textingVisible)
		historyBottomEdge?.setVisibleOrGone(!placeholdersHidden && !textingVisible)
	}

	private fun updateListLayout() {
		historyListView?.setBaseBottomOverscroll(uiManager.listOverscroll)
		updateDividers()
	}

	/**
	 * Goes only over rows on screen: child i maps to adapter position firstVisiblePosition + i and
	 * to the view at headerViewsCount + i. Only picture rows with a non-empty imageId have their
	 * current image handed to the view model's cache.
	 */
	private fun cacheVisibleImages() {
		val listView = historyListView ?: return
		val adapter = UiUtils.toListAdapter(listView) ?: return
		val firstVisiblePosition = listView.firstVisiblePosition
		val childCount = listView.childCount
		for (i in 0 until childCount) {
			val item = adapter.getItem(i + firstVisiblePosition) as? HistoryListItem ?: continue
			if (item.getHistoryItem() !is PictureHistoryItem) {
				continue
			}
			val child = listView.getChildAt(listView.headerViewsCount + i) ?: continue
			val imageView = child.findViewById<HistoryImageView>(com.seldezo.R.id.picture) ?: continue
			val imageId = imageView.imageId
			if (!StringUtils.isNullOrEmpty(imageId)) {
				val image = imageView.getImage(true)
				viewModel.cacheImage(imageId!!, image)
			}
		}
	}

	private fun clearNewMessages() {
		messageIndicatorsViewModel.clearNewMessages()
	}

	private fun dismissMissedMessages() {
		messageIndicatorsViewModel.takeMissedMessage()
	}

	/**
	 * The first child of the activity's content frame, which serves as the reference view for
	 * keyboard detection.
	 */
	private fun findContentView(): View? {
		return (activity.findViewById<View>(android.R.id.content) as ViewGroup).getChildAt(0)
	}

	/**
	 * Stores the flag and re-applies the bottom edges straight away.
	 */
	fun setHidePlaceholders(hidePlaceholders: Boolean) {
		placeholdersHidden = hidePlaceholders
		updateBottomEdges()
	}

	/**
	 * The row id is used as the adapter position. It always returns true, which consumes the long
	 * press so no item click follows.
	 */
	private fun onItemLongClick(id: Long): Boolean {
		textingEditText?.clearFocus()
		val item = UiUtils.toListAdapter(historyListView)?.getItem(id.toInt()) as? HistoryListItem
		if (item != null) {
			val message = item.getHistoryItem()
			viewModel.onItemLongClick(item, canPin(message))
		}
		return true
	}

	internal fun onCameraLongClick(view: View): Boolean {
		KeyboardHelper.hideKeyboard(view)
		sendImage(ImageSource.BROWSE_AND_EXTERNAL_CAMERA)
		return true
	}

	/**
	 * Both must hold: the boolean setting is true and the account's pinned messages level is
	 * non-zero. A level of 0 disables the feature.
	 */
	override fun isPinnedMessagesEnabled(): Boolean {
		return (config.booleanSetting56.value as Boolean) &&
			(accounts.pinnedMessagesLevel().value as Number).toInt() != 0
	}

	/**
	 * Turning translations on takes effect at once. Turning them off asks for confirmation first,
	 * and cancelling leaves them on.
	 */
	fun setTranslationsEnabled(enable: Boolean) {
		if (enable) {
			viewModel.setTranslationsEnabled(true)
			return
		}
		val dialog = AlertDialogHelper(true, true, true)
		val language = language()
		dialog.setMessage(language.getString("translations_switch_message"))
		val created = dialog.createDialog(activity, language.getString("translations_switch_title"), null)
		attachDialog(created)
		dialog.setPositiveButton(language.getString("translations_switch_disable"), null) { _, _ ->
			dialog.dismissDialog()
			viewModel.setTranslationsEnabled(false)
		}
		dialog.setNegativeButton(language.getString("button_cancel"), null) { _, _ ->
			dialog.dismissDialog()
		}
		dialog.showDialog()
	}

	/**
	 * Does nothing while the screen is hidden. The texting bar is refreshed only when a contact is
	 * set.
	 */
	fun onActiveChanged(active: Boolean) {
		if (isVisible()) {
			if (active) {
				viewModel.onActivated()
			}
			if (getContact() != null) {
				updateTexting()
			}
		}
	}

	internal fun onAlertClick(view: View) {
		KeyboardHelper.hideKeyboard(view)
		sendAlert()
	}

	internal fun onCameraClick(view: View) {
		KeyboardHelper.hideKeyboard(view)
		sendImage()
	}

	/**
	 * The flag is set before updateToolbar and updateList because both return early while it is
	 * false.
	 */
	fun setActive(active: Boolean) {
		visibleToUser = active
		viewModel.setActive(active)
		messageIndicatorsViewModel.setActive(active)
		updateToolbar()
		updateList(viewModel.listState().value)
		updatePttAnimation()
	}

	/**
	 * A recycled row has its translation toggle drawable hidden, so a reused row starts with it
	 * hidden.
	 */
	private fun hideTranslationToggle(view: View) {
		val toggle = view.findViewById<ImageButton>(com.seldezo.R.id.translation_toggle)
		toggle?.drawable?.setVisible(false, false)
	}

	fun setScreenVisible(value: Boolean) {
		viewModel.setScreenVisible(value)
		updatePttAnimation()
	}

	private fun onMenuDismissed(menu: BottomSheetListDialog) {
		viewModel.onMenuDismissed()
		detachDialog(menu)
	}

	/**
	 * Only location messages open the map picker. Every other type is ignored.
	 */
	private fun openMessageLocation(message: BaseHistoryItem) {
		if (message is LocationHistoryItem) {
			UiUtils.startPickMap(activity, getContact(), message.getId(), null, true)
		}
	}

	/**
	 * Only stores the flag. Callers such as updateKeyboardState refresh the views afterwards.
	 */
	fun setCompact(compact: Boolean) {
		this.compact = compact
	}

	/**
	 * Looks up views, checks the required ones, installs listeners, applies the initial state and
	 * only then starts collecting flows, so each collector finds its views in place.
	 */
	fun onCreateView(view: View, restore: Bundle?) {
		val layout = view.findViewById<StickyHeaderLayout<TimestampSectionItem?>>(com.seldezo.R.id.sticky_header_layout)
		stickyHeaderLayout = layout
		layout?.visibleUntilScrollToBottom = true
		stickyHeaderLayout?.headerIdentifier = object : StickyHeaderLayout.HeaderIdentifier<TimestampSectionItem?> {
			// A timestamp row yields a fresh header item with the same id, and a message row
			// yields one built from its server-time timestamp. Any other row has no header.
			override fun identify(position: Int): TimestampSectionItem? {
				val adapter = UiUtils.toListAdapter(historyListView) ?: return null
				val item = adapter.getItem(position)
				if (item is TimestampSectionItem) {
					return TimestampSectionItem(
						firebaseConfig,
						activeAccount,
						displayNames,
						signInManager,
						item.getItemId2(),
						false
					)
				}
				if (item is HistoryListItem) {
					val day = ServerClock.toServerTime(item.getHistoryItem().getTimestamp())
					return TimestampSectionItem(firebaseConfig, activeAccount, displayNames, signInManager, day, false)
				}
				return null
			}
		}
		// The section header binds a missing item too, so it serves the layout's nullable items.
		@Suppress("UNCHECKED_CAST")
		stickyHeaderLayout?.headerViewHolder =
			TimestampSectionItem.SectionHeaderAdapter(3.0f) as StickyHeaderLayout.HeaderViewHolder<TimestampSectionItem?>

		pinnedMessagesView = view.findViewById(com.seldezo.R.id.historyPinnedMessagesComposeView)
		pinnedMessagesDivider = view.findViewById(com.seldezo.R.id.historyPinnedMessagesBottomDivider)
		// collectAsState recomposes the strip whenever the pins or the selected id change.
		// updatePinnedMessagesVisibility runs in the same pass, so visibility follows the pin
		// list.
		pinnedMessagesView?.setContent {
			val pinnedMessages = pinnedMessagesViewModel.getPinsFlow().collectAsState()
			val highlightedId = pinnedMessagesViewModel.getSelectedUuidFlow().collectAsState()
			pinnedMessageList(
				pinnedMessages.value,
				ThemeUtils.hasLightTheme(activity),
				highlightedId.value,
				::scrollToSelectedPinnedMessage,
				pinnedMessagesViewModel::loadPinThumbnail
			)
			updatePinnedMessagesVisibility()
		}

		historyListView = view.findViewById(com.seldezo.R.id.details_history_list)
		textingGroup = view.findViewById(com.seldezo.R.id.textingGroup)
		textingEditText = view.findViewById(com.seldezo.R.id.textingEditText)
		textingBottomEdge = view.findViewById(com.seldezo.R.id.textingBottomEdge)
		historyBottomEdge = view.findViewById(com.seldezo.R.id.historyBottomEdge)
		textingLeftActionButton = view.findViewById(com.seldezo.R.id.textingLeftActionButton)
		sendButton = view.findViewById(com.seldezo.R.id.textingSendButton)
		pttButton = view.findViewById(com.seldezo.R.id.textingPttButton)
		pttButtonGuide = view.findViewById(com.seldezo.R.id.textingPttButtonGuide)
		loadingProgress = view.findViewById(com.seldezo.R.id.details_history_loading)
		val empty = view.findViewById<LinearLayout>(com.seldezo.R.id.details_history_empty_layout)
		emptyLayout = empty
		emptyTitleView = empty?.findViewById(com.seldezo.R.id.details_history_empty)
		emptyDescriptionView = emptyLayout?.findViewById(com.seldezo.R.id.details_history_empty_description)
		emptyLinkView = emptyLayout?.findViewById(com.seldezo.R.id.details_history_empty_link)
		playButton = view.findViewById(com.seldezo.R.id.details_history_play)
		pauseButton = view.findViewById(com.seldezo.R.id.details_history_pause)
		stopButton = view.findViewById(com.seldezo.R.id.details_history_stop)
		previousButton = view.findViewById(com.seldezo.R.id.details_history_previous)
		nextButton = view.findViewById(com.seldezo.R.id.details_history_next)
		speedButton = view.findViewById(com.seldezo.R.id.details_history_speed)
		deleteButton = view.findViewById(com.seldezo.R.id.details_history_button_delete)
		deleteCancelButton = view.findViewById(com.seldezo.R.id.details_history_button_delete_cancel)
		editButton = view.findViewById(com.seldezo.R.id.details_history_edit)
		toolbar = view.findViewById(com.seldezo.R.id.details_history_toolbar)
		newMessagesChip = view.findViewById(com.seldezo.R.id.details_history_new_missed_messages_chip)
		oldMissedChip = view.findViewById(com.seldezo.R.id.details_history_old_missed_messages_chip)

		// Throws when a required control is missing. The speed button, chips, progress,
		// empty-state views, pinned views and edges are not checked, and their uses stay
		// null-safe.
		if (historyListView == null || textingGroup == null || textingEditText == null ||
			textingLeftActionButton == null || sendButton == null || playButton == null || pauseButton == null ||
			stopButton == null || previousButton == null || nextButton == null || deleteButton == null ||
			deleteCancelButton == null || editButton == null || toolbar == null || pttButton == null
		) {
			throw RuntimeException("can't find a history control")
		}

		pttButton?.setSmallTalkMode(true)
		pttButton?.setButtonType(ActivationSource.History)
		toolbar?.setSizeEvents(this)
		Clickify.enableLinks(emptyLinkView)
		deleteButton?.let {
			TextViewCompat.setCompoundDrawablesRelative(it, ThemedImages.loadIcon("ic_delete"), null, null, null)
		}
		deleteCancelButton?.let {
			TextViewCompat.setCompoundDrawablesRelative(it, ThemedImages.loadIcon("ic_cancel"), null, null, null)
		}
		ThemedImages.setIcon4(editButton, "ic_edit")
		editButton?.setOnClickListener { viewModel.toggleEditMode() }
		// The row id is used as the adapter position.
		historyListView?.setOnItemClickListener { _, itemView, _, id -> onItemClick(id.toInt(), itemView!!) }
		historyListView?.setOnItemLongClickListener { _, _, _, id -> onItemLongClick(id) }
		historyListView?.setKeepLastItemVisible(true)
		historyListView?.setRecyclerListener { recycled -> hideTranslationToggle(recycled) }
		// Visible messages are reported before the ignoreNextScroll check, so indicator tracking
		// continues even for scrolls that are otherwise skipped. The list is reused and cleared on
		// each call.
		historyListView?.addScrollListener(object : AbsListView.OnScrollListener {
			private val visibleMessages = ArrayList<HistoryItem>()

			override fun onScroll(
				view: AbsListView?,
				firstVisibleItem: Int,
				visibleItemCount: Int,
				totalItemCount: Int
			) {
				if (viewModel.listState().value.items != null) {
					visibleMessages.clear()
					val items = viewModel.listState().value.items
					if (items != null) {
						for (i in firstVisibleItem until firstVisibleItem + visibleItemCount) {
							val message = (items.getOrNull(i) as? HistoryListItem)?.getHistoryItem()
							if (message != null) {
								visibleMessages.add(message)
							}
						}
					}
					messageIndicatorsViewModel.onVisibleMessages(visibleMessages)
				}
				if (ignoreNextScroll) {
					ignoreNextScroll = false
					return
				}
				isScrolledToBottom = visibleItemCount + firstVisibleItem == totalItemCount
				// Ask for older messages when the top of the list comes close
				if (firstVisibleItem <= LOAD_MORE_DISTANCE && totalItemCount > 0) {
					// With LOAD_MORE_DISTANCE 5, a first visible position of 3 and 40 items, the
					// item at position 5 is passed as the reference. This fires on every scroll
					// callback while the top stays within that range, not only once.
					val item = UiUtils.toListAdapter(historyListView)?.getItem(LOAD_MORE_DISTANCE)
					viewModel.loadMore(item as? HistoryListItem, LOAD_MORE_DISTANCE)
				}
			}

			override fun onScrollStateChanged(view: AbsListView?, scrollState: Int) {}
		})
		// The keyboard's send action goes through the send button's click, so it takes the same
		// path as tapping the button.
		textingEditText?.setSendListener { _ -> sendButton?.performClick() }
		sendButton?.setOnClickListener { viewModel.send() }
		textingEditText?.setOnFocusChangeListener { focusView, hasFocus ->
			if (!hasFocus) {
				KeyboardHelper.hideKeyboard(focusView)
			}
		}
		textingEditText?.addTextChangedListener(object : SimpleTextWatcher() {
			// The line count seen at the last change. A new value is acted on only when the count
			// changes.
			private var lineCount = 1

			override fun afterTextChanged(editable: Editable?) {
				viewModel.setText(editable.toString())
			}

			override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
				val currentLineCount = textingEditText?.lineCount ?: 0
				// While there is text, maxLines follows the current line count, so 3 lines allow
				// 3. Empty text collapses the field to one line.
				textingEditText?.maxLines = if (sequence != null && sequence.length > 0) currentLineCount else 1
				if (currentLineCount > 0 && lineCount != currentLineCount) {
					lineCount = currentLineCount
					val listView = historyListView ?: return
					val lastVisiblePosition = listView.lastVisiblePosition
					val itemCount = UiUtils.toListAdapter(historyListView)?.count ?: 0
					// Keep the last message visible while the input grows
					if (itemCount > 0 && lastVisiblePosition == itemCount - 1) {
						listView.post { listView.selectPosition(lastVisiblePosition) }
					}
				}
			}

			override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {}
		})
		textingEditText?.setOnClickListener { onTextingClick() }
		textingEditText?.setOnKeyListener { keyView, keyCode, event -> onTextingKey(keyView, keyCode, event) }
		// Shared by every bound seek bar. All progress changes are forwarded, programmatic ones
		// included, because fromUser is not checked.
		seekChangeListener = object : SeekBar.OnSeekBarChangeListener {
			override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
				viewModel.onSeekProgress(progress)
			}

			override fun onStartTrackingTouch(seekBar: SeekBar) {
				viewModel.startSeek()
			}

			override fun onStopTrackingTouch(seekBar: SeekBar) {
				// A double tap during the gesture sets gestureConsumed, so releasing after it does
				// not seek.
				if (!gestureConsumed) {
					viewModel.seekTo(seekBar.progress)
				}
			}
		}
		playButton?.setOnClickListener { viewModel.play() }
		ThemedImages.setIcon4(playButton, "ic_media_play")
		pauseButton?.setOnClickListener { viewModel.pause() }
		ThemedImages.setIcon4(pauseButton, "ic_media_pause")
		stopButton?.setOnClickListener { viewModel.pause() }
		ThemedImages.setIcon4(stopButton, "ic_media_stop")
		previousButton?.setOnClickListener { viewModel.previous() }
		ThemedImages.setIcon4(previousButton, "ic_media_previous")
		nextButton?.setOnClickListener { viewModel.next() }
		ThemedImages.setIcon4(nextButton, "ic_media_next")
		speedButton?.setOnClickListener { switchSpeed() }
		deleteButton?.setOnClickListener { viewModel.deleteSelected() }
		deleteCancelButton?.setOnClickListener { viewModel.cancelSelection() }
		// On both chips the close icon dismisses the indicator and tapping the chip scrolls to the
		// messages.
		oldMissedChip?.setOnCloseIconClickListener { dismissMissedMessages() }
		oldMissedChip?.setOnClickListener { scrollToMissedMessages() }
		newMessagesChip?.setOnCloseIconClickListener { clearNewMessages() }
		newMessagesChip?.setOnClickListener { scrollToNewMessages() }

		// Applies the initial state before any flow emits.
		updateListLayout()
		updatePlayback()
		updateSpeedIcon()
		for (entry in configEntries) {
			entry.addObserver(configObserver)
		}

		// Each collector re-reads the latest state value. List and toolbar changes also refresh
		// the dividers, which depend on the selection mode.
		activity.collectInActivity(viewModel.listState(), FlowCollector<ListState> { state ->
			updateList(state)
			updateDividers()
		})
		activity.collectInActivity(viewModel.progressState(), FlowCollector<ProgressState> {
			updateSeekBar()
		})
		activity.collectInActivity(viewModel.playbackControls(), FlowCollector<PlaybackControlsState> {
			updatePlayback()
		})
		activity.collectInActivity(viewModel.toolbarState(), FlowCollector<ToolbarState> {
			updateToolbar()
			updateDividers()
		})
		activity.collectInActivity(viewModel.textingState(), FlowCollector<TextingState> {
			updateTexting()
		})
		activity.collectInActivity(viewModel.errors(), FlowCollector<ErrorToastState> { event ->
			activity.showToast(textResolver.invoke(event.text))
		})
		activity.collectInActivity(viewModel.dialogText(), FlowCollector<String?> { text ->
			openDialog?.dismiss()
			if (text != null) {
				val dialog = ContentDialog()
				val opened = dialog.open(activity, text)
				attachDialog(opened)
				openDialog = dialog
			}
		})
		activity.collectInActivity(viewModel.menuState(), FlowCollector<MenuState> { state ->
			updateMenu(state)
		})
		activity.collectInActivity(viewModel.scrollRequests(), FlowCollector<Int> { position ->
			historyListView?.invalidateViews()
			historyListView?.smoothScrollToItem(position)
		})
		activity.collectInActivity(viewModel.imagesChanged(), FlowCollector<Unit> {
			cacheVisibleImages()
		})
		activity.collectInActivity(viewModel.navigationEvents(), FlowCollector<HistoryNavigation> { event ->
			when (event) {
				is HistoryNavigation.DispatchCallHistory -> activity.startActivity(
					DispatchCallHistoryActivity.createIntent(
						activity,
						event.channel,
						event.callId,
						event.caller,
						event.timestamp
					)
				)

				is HistoryNavigation.ContactProfile -> uiManager.openProfile(activity, event.contact, event.source)
				is HistoryNavigation.ChannelProfile -> uiManager.openChannelProfile(activity, event.contact, event.source)
			}
		})
		activity.collectInActivity(
			messageIndicatorsViewModel.indicatorState(),
			FlowCollector<HistoryMessageIndicatorsViewModel.IndicatorState> { state ->
				updateMissedMessagesChip(state.missedCount)
				updateNewMessagesChip(state.newCount)
			})
		activity.collectInActivity(pinnedMessagesViewModel.getPinEvents(), FlowCollector<ErrorToastState> { event ->
			activity.showToast(textResolver.invoke(event.text))
		})
		activity.collectInActivity(pinnedMessagesViewModel.getSelectedUuidFlow(), FlowCollector<String?> {
			updatePinnedHighlight()
		})
		// Removes the retention footer and clears its reference, so the next updateList sees no
		// footer and adds a fresh one. The list is rebuilt only when the adapter already holds
		// items.
		historyListBuilder.onChanged = {
			historyListView?.removeFooterView(retentionFooterView)
			retentionFooterView = null
			if (UiUtils.toListAdapter(historyListView)?.getItems() != null) {
				updateList(viewModel.listState().value)
			}
		}
	}

	/**
	 * Turns touches on a row's seek bar into seeking only after a horizontal drag. Every event
	 * also goes to the gesture detector first so a double tap can be recognised.
	 */
	private fun createSeekBarTouchListener(messageIndex: Int): View.OnTouchListener {
		return object : View.OnTouchListener {
			private var downEvent: MotionEvent? = null
			private val touchSlop = ViewConfiguration.get(activity).scaledTouchSlop
			private val gestureDetector = createGestureDetector(messageIndex)

			override fun onTouch(v: View, event: MotionEvent): Boolean {
				// Without a bound bar, the last gesture result is returned unchanged.
				if (seekBar == null) {
					return gestureConsumed
				}
				val action = event.action
				gestureDetector.onTouchEvent(event)
				if (action == MotionEvent.ACTION_DOWN) {
					// A copy of the down event is kept, because the bar receives it later once a
					// drag starts. The copy is recycled when the drag starts or the gesture ends.
					downEvent = MotionEvent.obtain(event)
					gestureConsumed = false
					v.isSelected = true
					return true
				}
				if (action != MotionEvent.ACTION_UP) {
					if (action == MotionEvent.ACTION_MOVE) {
						val down = downEvent
						if (down != null) {
							// Horizontal drag past the touch slop turns into seeking
							if (abs(event.x - down.x) > touchSlop) {
								if (!gestureConsumed) {
									viewModel.startSeek()
									seekBar?.onTouchEvent(down)
								}
								down.recycle()
								downEvent = null
								return gestureConsumed
							}
							return true
						}
						// A move with no saved down event means seeking has already begun, so
						// startSeek is called again unless a double tap consumed the gesture.
						if (!gestureConsumed) {
							viewModel.startSeek()
						}
						return gestureConsumed
					}
					// Only UP and CANCEL reach the reset below. Any other action returns the
					// current result.
					if (action != MotionEvent.ACTION_CANCEL) {
						return gestureConsumed
					}
				}
				seekBar?.isSelected = false
				viewModel.stopSeek()
				downEvent?.recycle()
				downEvent = null
				return gestureConsumed
			}
		}
	}

	/**
	 * Scrolls only when the item lies outside the visible range. With rows 4 to 12 on screen,
	 * index 20 triggers a jump and index 8 does nothing. The header count is added to the selected
	 * position.
	 */
	private fun scrollToItemIfHidden(itemIndex: Int) {
		val firstVisiblePosition = historyListView?.firstVisiblePosition ?: -1
		val lastVisiblePosition = historyListView?.lastVisiblePosition ?: -1
		if (itemIndex >= 0 && (firstVisiblePosition > itemIndex || itemIndex > lastVisiblePosition)) {
			val listView = historyListView
			if (listView != null) {
				listView.post { listView.selectPosition(listView.headerViewsCount + itemIndex) }
			}
		}
	}

	/**
	 * The position is an adapter position. Nothing happens unless the row is a PinStatusItem whose
	 * history item carries pinned data.
	 */
	internal fun openPinnedItemData(pos: Int) {
		val adapter = UiUtils.toListAdapter(historyListView) ?: return
		val item = adapter.getItem(pos) as? PinStatusItem ?: return
		val data = item.getHistoryItem()?.getPinnedData() ?: return
		showPinnedData(data)
	}

	/**
	 * A hidden chip is INVISIBLE rather than GONE, so it keeps its space in the layout.
	 */
	private fun updateNewMessagesChip(count: Int) {
		val show = count > 0
		if (show) {
			newMessagesChip?.text = language().getString("history_message_indicator_new")
		}
		newMessagesChip?.visibility = if (!show) View.INVISIBLE else View.VISIBLE
	}

	/**
	 * Re-runs layout, recycles rows, re-applies overscroll and dividers, and reloads the history.
	 */
	fun onOrientationChanged(portrait: Boolean) {
		historyListView?.requestLayout()
		ContactListItem.recycleListView(historyListView)
		updateListLayout()
		viewModel.reload()
	}

	/**
	 * Playback is paused when the keyboard opens. In both directions the list is then moved to its
	 * last item after layout.
	 */
	private fun onKeyboardVisibilityChanged(isOpen: Boolean) {
		keyboardOpen = isOpen
		updateKeyboardState()
		if (isOpen) {
			viewModel.pause()
		}
		historyListView?.post { scrollToLastItem() }
	}

	/**
	 * Picks one of three dialogs: add while unpinned and there is room for another pin, replace
	 * while unpinned and there is no room, and remove while already pinned. The positive button
	 * always calls pinMessage, and cancel reports cancelPinChange.
	 */
	private fun confirmPinChange(message: HistoryItem) {
		pinnedMessagesViewModel.trackMessageAction(message)
		val pinned = message.isPinned()
		val keys = if (!pinned && pinnedMessagesViewModel.canPinMore()) {
			Triple(
				"pin_add_message_dialog_title",
				"pin_add_message_dialog_message",
				"pin_add_message_dialog_positive_button"
			)
		} else if (!pinned) {
			Triple(
				"pin_replace_message_dialog_title",
				"pin_replace_message_dialog_message",
				"pin_replace_message_dialog_positive_button"
			)
		} else {
			Triple(
				"pin_remove_message_dialog_title",
				"pin_remove_message_dialog_message",
				"pin_remove_message_dialog_positive_button"
			)
		}
		val (titleKey, messageKey, buttonKey) = keys
		val language = language()
		val dialog = AlertDialogHelper(true, true, true)
		dialog.setMessage(language.getString(messageKey))
		val created = dialog.createDialog(activity, language.getString(titleKey), null)
		attachDialog(created)
		dialog.setPositiveButton(language.getString(buttonKey), null) { _, _ ->
			dialog.dismissDialog()
			pinnedMessagesViewModel.pinMessage(message)
		}
		dialog.setNegativeButton(language.getString("button_cancel"), null) { _, _ ->
			dialog.dismissDialog()
			pinnedMessagesViewModel.cancelPinChange(message)
		}
		dialog.showDialog()
	}

	override fun getDefaultViewState(): ProgressState {
		return viewModel.getPlaybackState()
	}

	/**
	 * One missed message uses the singular text. Larger counts use the plural text with the number
	 * in locale format, for example 1234 as "1,234" in a US locale. The sticky header is enabled
	 * only while the chip is hidden.
	 */
	private fun updateMissedMessagesChip(count: Int) {
		val show = count > 0
		if (show) {
			val chip = oldMissedChip
			if (chip != null) {
				val text = if (count == 1) {
					language().getString("history_message_indicator_missed_singular")
				} else {
					language().getString("history_message_indicator_missed_plural")
						.replace("%count%", NumberFormat.getInstance().format(count))
				}
				chip.text = text
			}
		}
		oldMissedChip?.visibility = if (!show) View.INVISIBLE else View.VISIBLE
		stickyHeaderLayout?.headerEnabled = !show
	}

	/**
	 * Both edges get the same height, whichever one is visible.
	 */
	fun setBottomEdgeHeight(height: Int) {
		UiUtils.setLayoutHeight(textingBottomEdge, height)
		UiUtils.setLayoutHeight(historyBottomEdge, height)
	}

	/**
	 * The URL depends on the message type: a picture's own URL, a maps URL built from a location,
	 * or the first link of any other message. Null or blank URLs are ignored, and any exception
	 * from opening shows a generic error toast.
	 */
	private fun openMessageLink(message: BaseHistoryItem) {
		val url = when (message) {
			is PictureHistoryItem -> message.getUrl()
			is LocationHistoryItem -> UiUtils.buildMapsUrl(message.getLatitude(), message.getLongitude())
			else -> message.getLinks()?.firstOrNull()?.toString()
		}
		if (url != null && url.isNotBlank() && runCatching { openUrl(url, uiManager) }.isFailure) {
			activity.showToast(language().getString("error_unknown"))
		}
	}

	/**
	 * False whenever the feature is off, before the view model is asked.
	 */
	internal fun canPin(message: HistoryItem): Boolean {
		return isPinnedMessagesEnabled() && pinnedMessagesViewModel.canPinMessage(message)
	}

	/**
	 * Only releasing DPAD center is consumed, and it opens the keyboard. Every other key passes
	 * through.
	 */
	private fun onTextingKey(view: View, keyCode: Int, event: KeyEvent): Boolean {
		if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER && event.action == KeyEvent.ACTION_UP) {
			KeyboardHelper.showKeyboard(view)
			return true
		}
		return false
	}

	private fun onAttachMenuItemClick(clickedItem: ActionListItem) {
		if (clickedItem is SendMenuItem.SendAlertItem) {
			sendAlert()
		} else if (clickedItem is SendMenuItem.SendLocationItem) {
			sendLocation()
		} else if (clickedItem is SendMenuItem.SendImageItem) {
			sendImage()
		}
	}

	// A channel's image goes to the subchannel selected for it, as the contact menu reads it.
	private fun getSendTarget(): String? {
		// Returns the selected contact's title only when the current contact is a channel, it is
		// the selected contact and the title is not blank. Otherwise it returns null.
		val selected = ServiceLocator.contactSelector.selectedContact
		return selected.displayTitle.takeIf { getContact() is Channel && selected.contact == getContact() && it.isNotBlank() }
	}

	/**
	 * Defaults to the camera source. A long press on the camera button passes the
	 * browse-and-external-camera source instead.
	 */
	private fun sendImage(type: ImageSource = ImageSource.CAMERA) {
		activity.sendImageInternal(getContact(), type, getSendTarget(), getChannelUser(), 10)
	}

	/**
	 * Called by the row that owns playback. The touch listener is built with the playing index at
	 * bind time, and a double tap later uses that index as the adapter position.
	 */
	override fun bindSeekBar(seekBar: SeekBar?, textView: TextView?) {
		this.seekBar = seekBar
		seekTitleView = textView
		seekBar?.setOnSeekBarChangeListener(seekChangeListener)
		this.seekBar?.setOnTouchListener(createSeekBarTouchListener(viewModel.playbackControls().value.playingIndex))
		updateSeekBar()
	}

	override fun getItemState(item: BaseHistoryItem): HistoryItemListener.ItemActiveState {
		return viewModel.getItemState(item)
	}

	/**
	 * A plain destination opens the URL with ACTION_VIEW as a new task. An analytics destination
	 * goes through the dynamic link handler together with its context.
	 */
	override fun onButtonClicked(type: HistoryDestination, url: String) {
		when (type) {
			is HistoryDestination.NoneDestination -> {
				val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
				activity.startActivity(intent)
			}

			is HistoryDestination.AnalyticsDestination -> dynamicLinkHandler.openLink(url, activity, type.analyticsContext)
		}
	}

	override fun onTranslationRequested(item: HistoryItem, language: String?, translated: Boolean) {
		viewModel.translate(item, language, translated)
	}

	/**
	 * Outgoing messages never show the indicator. Incoming ones show it only while the indicator
	 * view model marks them.
	 */
	override fun canShowItem(item: HistoryItem): Boolean {
		if (item.isOutgoing()) {
			return false
		}
		return messageIndicatorsViewModel.isIndicated(item)
	}

	override fun onItemAction(item: HistoryItem, events: Runnable?) {
		messageIndicatorsViewModel.animateIndicator(item, events)
	}

	/**
	 * Only size changes of the toolbar matter, because its width decides whether the button labels
	 * fit.
	 */
	override fun onFrameLayoutSizeChanged(view: FrameLayoutEx, width: Int, height: Int) {
		if (view !== toolbar) {
			return
		}
		updateToolbarButtons(viewModel.toolbarState().value)
	}

	/**
	 * Labels are restored first, then the first and third children are measured. With a width of
	 * 300, 180 + 150 = 330 is too wide, so both buttons show icons only. If either child is
	 * missing, it returns before any label is set.
	 */
	private fun updateToolbarButtons(state: ToolbarState) {
		val layout = toolbar ?: return
		val first = layout.getChildAt(0) ?: return
		val third = layout.getChildAt(2) ?: return
		deleteButton?.text = state.deleteText
		deleteCancelButton?.text = state.cancelText
		UiUtils.measureView(first)
		UiUtils.measureView(third)
		val width = layout.width
		// Drop the button labels when they don't fit
		if (width < third.measuredWidth + first.measuredWidth) {
			deleteButton?.text = null
			deleteCancelButton?.text = null
		}
		layout.requestLayout()
	}

	private fun createGestureDetector(messageIndex: Int): GestureDetector {
		return GestureDetector(activity, MessageGestureListener(messageIndex))
	}

	/**
	 * gestureConsumed is set before opening the pinned data, so the following release neither
	 * seeks nor leaves the touch unconsumed.
	 */
	private inner class MessageGestureListener(private val messageIndex: Int) :
		GestureDetector.SimpleOnGestureListener() {
		override fun onDoubleTap(e: MotionEvent): Boolean {
			gestureConsumed = true
			openPinnedItemData(messageIndex)
			return true
		}
	}

	/**
	 * Rebuilds the list from a new state: it decides between following the end and keeping the
	 * current row in place, refreshes the empty state and footer, then posts the adapter update.
	 */
	private fun updateList(listState: ListState) {
		if (!visibleToUser) {
			return
		}
		val items = listState.items
		if (items != null) {
			for (item in items) {
				(item as? HistoryItemHost)?.callbacks = this
			}
		}
		val listView = historyListView ?: return

		val adapter = UiUtils.toListAdapter(listView)
		val count = adapter?.count ?: 0
		val lastVisiblePosition = listView.lastVisiblePosition
		var oldAnchorItemOffset = 0
		var newAnchorItemIndex = -1
		// At end when there is no adapter yet, on the first load, with zero items, or when the
		// last visible position is beyond count - 3. With 50 items, position 47 is not at the end
		// and 48 is.
		val atEnd = !(adapter != null && !firstLoad && count >= 1 &&
			lastVisiblePosition <= count - SCROLL_BOTTOM_DISTANCE)
		val value = viewModel.listState().value
		// True when the new list ends with a truncation item and the adapter holds exactly one
		// more item. For example, old 21 and new 20 means only the footer went away, and then no
		// scroll to the end happens.
		val footerOnlyRemoved = items != null && items.lastOrNull() is TruncationItem &&
			adapter?.getItems()?.size == items.size + 1
		// ITEMS_ADDED always counts as a change. Other change types compare the keys of the old
		// and new last items.
		val lastItemChanged = if (value.changeType != HistoryViewModel.ListChange.ITEMS_ADDED) {
			adapter?.getItems()?.lastOrNull()?.getKey() != items?.lastOrNull()?.getKey()
		} else {
			true
		}
		val scrollToEnd = atEnd && lastItemChanged && value.scrollToEnd && !footerOnlyRemoved
		firstLoad = false

		val listAdapter = adapter ?: ListAdapter()
		// The anchor is computed only when the existing adapter is reused, the new list is not
		// empty and no jump to the end is planned.
		if (listAdapter == adapter && items != null && items.isNotEmpty() && !scrollToEnd) {
			// Keep the first visible item in place while the list content changes
			val firstVisiblePosition = listView.firstVisiblePosition
			if (firstVisiblePosition > -1) {
				val anchor = listAdapter.getItem(firstVisiblePosition - listView.headerViewsCount) as? BaseListItem
				if (anchor != null) {
					var childCount = listView.childCount
					if (childCount > 0) {
						// First guess: the old first position shifted by the growth. With 40 items
						// before, 60 now and first visible 5, the guess is 25. The search below
						// walks back childCount + 1 positions, 25 down to 16 for 8 children, for
						// the same item, and keeps the guess if none matches.
						newAnchorItemIndex = items.size - count + firstVisiblePosition
						// The pixel offset of the old first visible row, restored later so the
						// anchor stays at the same height.
						oldAnchorItemOffset = listView.getPositionTop(firstVisiblePosition)
						var element = newAnchorItemIndex
						childCount++
						val min = max(0, element - childCount)
						if (min <= element) {
							while (true) {
								val candidate = items[element]
								if (anchor.isSameItem(candidate as? BaseListItem)) {
									newAnchorItemIndex = element
									break
								}
								if (element == min) {
									break
								}
								element--
							}
						}
					}
				}
			}
			// Visible pictures are cached before the rows are rebound.
			cacheVisibleImages()
		}

		val oldItems = listAdapter.getItems()
		// The permission state is passed as a lambda, so it is read only if the builder asks for
		// it.
		historyListBuilder.update(
			items,
			listState.retention,
			historyRetentionIntegration.retentionEntry,
			viewModel.listState().value.showRetentionNotice
		) { getPermissionState() }
		if (historyListBuilder.retentionKnown) {
			// The footer view is rebuilt each time, reusing the previous view, but it is added to
			// the list only the first time.
			val hadFooter = retentionFooterView != null
			val footer = TruncationItem(
				firebaseConfig,
				activeAccount,
				displayNames,
				signInManager,
				historyListBuilder,
				::createLinkClickListener
			).getView2(retentionFooterView, listView)
			retentionFooterView = footer
			if (!hadFooter) {
				listView.addFooterView(footer)
			}
		}

		// Animation needs an active, visible, resumed screen and an existing non-empty adapter.
		// Smooth scrolling also needs a found anchor, which is checked further down.
		val animate = visibleToUser && adapter != null && count > 0 && isVisible() && activity.isActivityResumed()
		var scrollSmoothly = scrollToEnd && animate
		// Items of the previous list are released here, while the new ones are applied in the
		// posted step.
		oldItems?.forEach { (it as? BaseListItem)?.release() }
		val empty = historyListBuilder.isEmpty
		val notEmpty = !empty
		emptyLinkClickListener = createLinkClickListener(historyListBuilder.linkAction)
		emptyTitleView?.text = historyListBuilder.headline
		// The description is hidden when it is empty, and the link is hidden when the builder
		// offers no link action.
		emptyDescriptionView?.visibility =
			if (StringUtils.isNullOrEmpty(historyListBuilder.description)) View.GONE else View.VISIBLE
		emptyDescriptionView?.text = historyListBuilder.description
		emptyLinkView?.visibility = if (emptyLinkClickListener == null) View.GONE else View.VISIBLE
		if (emptyLinkClickListener != null) {
			Clickify.setLinkText(emptyLinkView, historyListBuilder.linkText, null, null, emptyLinkClickListener)
		} else {
			emptyLinkView?.text = null
		}
		// Any bound seek bar belonged to a row that is about to be rebound. The row's host hands
		// in a new one through bindSeekBar.
		seekBar = null
		seekTitleView = null

		// Fading happens only when the list is not visible yet. The list fades in when there is
		// content and the empty layout fades in when there is none. Otherwise visibility is set
		// directly, with INVISIBLE keeping the layout space.
		val fadeIn = visibleToUser && isVisible() && activity.isActivityResumed() && listView.visibility != View.VISIBLE
		loadingProgress?.visibility = View.GONE
		if (fadeIn && !empty) {
			UiUtils.animateVisibility(listView, notEmpty)
		} else {
			listView.visibility = if (!empty) View.VISIBLE else View.INVISIBLE
		}
		if (fadeIn && historyListBuilder.isEmpty) {
			UiUtils.animateVisibility(emptyLayout, historyListBuilder.isEmpty)
		} else {
			emptyLayout?.visibility = if (historyListBuilder.isEmpty) View.VISIBLE else View.INVISIBLE
		}

		scrollSmoothly = scrollSmoothly && newAnchorItemIndex > -1
		// Snapshots of the computed values, so the posted block uses them as they were at this
		// point.
		val anchorIndex = newAnchorItemIndex
		val anchorOffset = oldAnchorItemOffset
		val smooth = scrollSmoothly
		listView.post {
			applyListItems(adapter, listView, listAdapter, items, oldItems, scrollToEnd, smooth, anchorIndex, anchorOffset)
		}
		// A REQUEST_MORE change restores the scroll position the view model supplies, when it is
		// non-negative.
		if (value.changeType == HistoryViewModel.ListChange.REQUEST_MORE && value.scrollPosition >= 0) {
			listView.post { listView.selectPosition(value.scrollPosition) }
		}
		// The list takes focus only when at least one item is enabled.
		listView.isFocusable = listAdapter.hasEnabledItems()
		updateTexting()
	}

	/**
	 * The first call installs the adapter; later calls swap its items. In both cases the result is
	 * then either a jump to the end or a restore of the anchor, followed by refreshing the pin
	 * highlight.
	 */
	private fun applyListItems(
		adapter: ListAdapter?,
		listView: OverscrollListView,
		listAdapter: ListAdapter,
		items: List<ListAdapter.Item>?,
		oldItems: List<ListAdapter.Item>?,
		scrollToEnd: Boolean,
		scrollSmoothly: Boolean,
		newAnchorItemIndex: Int,
		oldAnchorItemOffset: Int
	) {
		// Header and footer containers are added and instance state is saved before the adapter is
		// set, and the state is restored afterwards so the scroll position survives the first
		// install.
		if (adapter == null) {
			val state = listView.onSaveInstanceState()
			listView.addHeaderContainer()
			listView.addFooterContainer()
			listAdapter.setItems(items)
			listView.adapter = listAdapter
			listAdapter.setPinChecker(::canPin)
			listView.onRestoreInstanceState(state)
			scrollToPlayingMessage()
			updatePinnedMessagesContact()
		} else {
			// A change in item count makes the next onScroll skip its bottom and load-more checks.
			ignoreNextScroll = oldItems?.size != items?.size
			adapter.setItems(items)
			adapter.notifyDataSetChanged()
		}
		if (scrollToEnd) {
			val last = listAdapter.count - 1
			// Requires at least two items. A single-item list is never scrolled.
			if (last > 0) {
				if (scrollSmoothly && newAnchorItemIndex > -1) {
					// Restores the old anchor first, then smooth-scrolls from there to the last
					// item, so the motion starts at the previous view.
					listView.setSelectionFromTopWithHeaders(newAnchorItemIndex, oldAnchorItemOffset)
					listView.smoothScrollToItem(last)
				} else {
					listView.post { listView.selectPosition(last) }
				}
			}
		} else if (newAnchorItemIndex > -1) {
			listView.setSelectionFromTopWithHeaders(newAnchorItemIndex, oldAnchorItemOffset)
		}
		updatePinnedHighlight()
	}

	/**
	 * A null target gives a null listener, and updateList then hides the empty-state link.
	 */
	internal fun createLinkClickListener(linkType: HistoryStatusController.SettingsTarget?): Clickify.Span.OnClickListener? {
		if (linkType == null) {
			return null
		}
		return Clickify.Span.OnClickListener { _, _ -> onEmptyLinkClick(linkType) }
	}

	/**
	 * App settings open the history settings screen from the current activity, and system settings
	 * open the app's system settings page. The permission request rebuilds the list whatever the
	 * result.
	 */
	private fun onEmptyLinkClick(linkType: HistoryStatusController.SettingsTarget) {
		when (linkType) {
			HistoryStatusController.SettingsTarget.APP_SETTING -> {
				val current = SeldezoActivity.getCurrentActivity()
				current?.startActivity(Intent(current, SettingsHistoryActivity::class.java))
			}

			HistoryStatusController.SettingsTarget.SYSTEM_SETTING -> {
				val current = SeldezoActivity.getCurrentActivity()
				if (current != null) {
					UiUtils.openAppSettingsForActivity(current)
				}
			}

			HistoryStatusController.SettingsTarget.PERMISSIONS -> activity.requestStoragePermission { _, _ ->
				updateList(viewModel.listState().value)
			}
		}
	}

	/**
	 * Priority order: attach menu, then alert, then location, then image, then nothing. The image
	 * case shows a camera icon when the device has a camera and an image icon otherwise. It has
	 * click actions only when imageEnabled, so the icon can show without reacting.
	 */
	private fun updateLeftActionButton(showTexting: Boolean, state: TextingState) {
		val clickAction: ((View) -> Unit)?
		val iconName: String?
		val longClickAction: ((View) -> Boolean)?
		if (state.addVisible) {
			clickAction = ::onAttachClick
			iconName = "ic_add"
			longClickAction = null
		} else if (state.alertAllowed) {
			clickAction = ::onAlertClick
			iconName = "ic_alert_message"
			longClickAction = null
		} else if (!state.locationAllowed) {
			if (state.imageAllowed) {
				iconName = if (DeviceUtils.hasCamera(activity.applicationContext)) {
					"ic_camera"
				} else {
					"ic_image"
				}
				if (state.imageEnabled) {
					clickAction = ::onCameraClick
					longClickAction = ::onCameraLongClick
				} else {
					clickAction = null
					longClickAction = null
				}
			} else {
				clickAction = null
				iconName = null
				longClickAction = null
			}
		} else {
			clickAction = ::onLocationClick
			iconName = "ic_location"
			longClickAction = null
		}

		// The button is visible only while texting is shown and some icon was chosen.
		val button = textingLeftActionButton ?: return
		button.isClickable = clickAction != null
		button.setOnClickListener(if (clickAction != null) View.OnClickListener { clickAction(it) } else null)
		button.isLongClickable = longClickAction != null
		button.setOnLongClickListener(if (longClickAction != null) View.OnLongClickListener { longClickAction(it) } else null)
		button.setVisibleOrGone(showTexting && iconName != null)
		ThemedImages.setIcon4(button, iconName)
	}

	/**
	 * The view model may handle the click. The checked state is re-applied to the tapped row
	 * either way, and a link picker opens only when the click was not handled and the message has
	 * links.
	 */
	private fun onItemClick(index: Int, view: View) {
		textingEditText?.clearFocus()
		val adapter = UiUtils.toListAdapter(historyListView) ?: return
		val item = adapter.getItem(index)
		if (item is HistoryListItem) {
			val handled = viewModel.onItemClick(index, item)
			item.setChecked(item.isChecked(), view)
			val links = item.getLinks()
			if (!handled && links != null && links.isNotEmpty()) {
				activity.showLinkSelectionMenu(activity, links)
			}
		}
	}

	/**
	 * A timestamp below 1 gives the plain title. Any other value appends the server-time clock
	 * after a space, in the theme's tertiary color.
	 */
	private fun formatMenuTitle(title: String, timestamp: Long): CharSequence {
		if (timestamp < 1L) {
			return title
		}
		return UiUtils.buildSpannedText(
			title,
			ServerClock.formatTime(ServerClock.toServerTime(timestamp)),
			" ",
			1.0f,
			UiUtils.getThemeColor(activity, com.seldezo.core.R.attr.tertiaryColor)
		)
	}

	/**
	 * A showing menu with a closed state only drops its reference, and a showing menu with an open
	 * state is updated in place. In every other case the old dialog is detached and a new one
	 * opens only if the state carries an item.
	 */
	private fun updateMenu(state: MenuState) {
		val menu = menuDialog
		if (menu != null) {
			if (menu.isShowing && state.closed) {
				menuDialog = null
				return
			}
			if (menu.isShowing && !state.closed) {
				menu.setTitle(formatMenuTitle(state.title.orEmpty(), state.timestamp))
				menu.setItems(state.items)
				return
			}
		}
		detachDialog(menuDialog)
		menuDialog = null
		val item = state.item ?: return

		val dialog = BottomSheetListDialog(activity, activity.isLightTheme())
		dialog.setTitle(formatMenuTitle(state.title.orEmpty(), state.timestamp))
		dialog.setItems(state.items)
		dialog.setDismissCallback { onMenuDismissed(dialog) }
		dialog.itemClickListener = { clickedItem, _ -> onMessageMenuItemClick(item, clickedItem) }
		attachDialog(dialog)
		dialog.show()
		menuDialog = dialog
	}

	/**
	 * Open link, open map and open file all go to openMessageLink, which picks the URL by message
	 * type. Pin and unpin both go to confirmPinChange, which picks its dialog from the current
	 * pinned state.
	 */
	private fun onMessageMenuItemClick(item: HistoryListItem, clickedItem: ActionListItem) {
		if (clickedItem !is HistoryMenuItem.OpenLink && clickedItem !is HistoryMenuItem.OpenMap &&
			clickedItem !is HistoryMenuItem.OpenFile
		) {
			if (clickedItem is ContactMenuAction.DeleteAll) {
				confirmDeleteHistory()
			} else if (clickedItem is HistoryMenuItem.Copy) {
				viewModel.copyMessage(item)
			} else if (clickedItem is HistoryMenuItem.Save) {
				viewModel.saveMessage(item)
			} else if (clickedItem is HistoryMenuItem.Share) {
				viewModel.shareMessage(item)
			} else if (clickedItem is ContactMenuAction.DeleteMessage) {
				viewModel.deleteMessage(item)
			} else if (clickedItem is HistoryMenuItem.ViewDetails) {
				openMessageLocation(item.getHistoryItem())
			} else if (clickedItem is ContactMenuAction.PinMessage) {
				confirmPinChange(item.getHistoryItem())
			} else if (clickedItem is ContactMenuAction.UnpinMessage) {
				confirmPinChange(item.getHistoryItem())
			}
		} else {
			openMessageLink(item.getHistoryItem())
		}
	}

	/**
	 * Only rows currently on screen are rebound, through getView2 on their existing child view.
	 * Rows off screen pick up the new decoration when they are next bound.
	 */
	private fun refreshPinnedViews(
		listView: OverscrollListView,
		first: Triple<Int, ListAdapter.Item?, HistoryItem?>?,
		second: Triple<Int, ListAdapter.Item?, HistoryItem?>?
	) {
		val firstVisiblePosition = listView.firstVisiblePosition
		val lastVisiblePosition = listView.lastVisiblePosition
		val firstIndex = first?.first ?: -1
		val secondIndex = second?.first ?: -1
		if (firstIndex >= 0 && firstVisiblePosition <= firstIndex && firstIndex <= lastVisiblePosition) {
			val child = listView.getChildAt(listView.headerViewsCount + (firstIndex - firstVisiblePosition))
			if (child != null && first != null) {
				first.second?.getView2(child, listView)
			}
		}
		if (secondIndex >= 0 && firstVisiblePosition <= secondIndex && secondIndex <= lastVisiblePosition) {
			val child = listView.getChildAt(listView.headerViewsCount + (secondIndex - firstVisiblePosition))
			if (child != null && second != null) {
				second.second?.getView2(child, listView)
			}
		}
	}

	/**
	 * Acts only when the referenced message is loaded and still pinned. It then selects it,
	 * scrolls to it if it is hidden and records the view.
	 */
	private fun showPinnedData(data: PinnedStoredData) {
		val (index, _, item) = viewModel.findItem(data.pinnedUumid)
		if (item != null && item.isPinned()) {
			pinnedMessagesViewModel.setSelectedUuid(item.getSid())
			scrollToItemIfHidden(index)
			pinnedMessagesViewModel.trackPin(data, item)
		}
	}

	companion object {
		/**
		 * Used by updateList: the list counts as being at its end only when its last visible
		 * position is past count minus this value.
		 */
		private const val SCROLL_BOTTOM_DISTANCE = 3
		/**
		 * Used in onScroll: loading older messages starts once the first visible position is this
		 * close to the top, and the item at this position is passed to loadMore.
		 */
		private const val LOAD_MORE_DISTANCE = 5
	}
}

/**
 * Visibility is written only when it changes. INVISIBLE counts as not visible, so true makes it
 * VISIBLE and false makes it GONE.
 */
private fun View.setVisibleOrGone(visible: Boolean) {
	if (visibility != View.VISIBLE && visible) {
		visibility = View.VISIBLE
	} else if (visibility != View.GONE && !visible) {
		visibility = View.GONE
	}
}
