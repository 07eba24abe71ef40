/*
 * Shows one emergency record as a row with a name and a location line. It inflates its layout on
 * the first bind and refreshes the same child view on every later bind. Each bind overload stores
 * the record, its position and the total, then runs bindViews, which builds the name through
 * getNameText and asks History for the location item. Detaching drops the listeners and the
 * record, so the view must be bound again.
 */
package com.seldezo.ui

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.seldezo.R
import com.seldezo.client.history.LocationHistoryItem
import com.seldezo.contacts.Channel
import com.seldezo.core.images.ImageColorScheme
import com.seldezo.core.images.ThemedImages
import com.seldezo.emergency.EmergencyRecord
import com.seldezo.history.History
import com.seldezo.localization.LanguageManager
import com.seldezo.platform.ImageUtils
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import javax.inject.Provider

@AndroidEntryPoint
class MultipleEmergencyView : Hilt_MultipleEmergencyView {
	/**
	 * Set only through bind and cleared to null on detach; getChannel reads it.
	 */
	var emergency: EmergencyRecord? = null
		private set
	var index = 0
		private set
	var count = 0
		private set

	@Inject
	lateinit var historyProvider: Provider<History>

	@Inject
	lateinit var languageManager: Provider<LanguageManager>

	var historyItem: LocationHistoryItem? = null
		private set

	/**
	 * The three-argument bind keeps this value, so only the four-argument bind or a detach changes
	 * it.
	 */
	private var onClickListener: OnClickListener? = null

	constructor(context: Context) : super(context)
	constructor(
		context: Context,
		attrs: AttributeSet?
	) : super(context, attrs)

	constructor(
		context: Context,
		attrs: AttributeSet?,
		defStyleAttr: Int
	) : super(context, attrs, defStyleAttr)

	private fun bindViews() {
		// Child 0 is the row inflated by an earlier bind. A null here means this is the first
		// bind, so a detached layout is inflated here and attached further down.
		var v = getChildAt(0)
		if (v == null) {
			v = LayoutInflater.from(context).inflate(R.layout.received_emergency, this, false)
		}

		// If any of the three views is missing or has another type, the bind stops here, before
		// the name, location or addView are touched.
		val nameText = v.findViewById<View>(R.id.nameText) as? TextViewEx ?: return
		val locationText = v.findViewById<View>(R.id.locationText) as? TextViewEx ?: return
		val locationPin = v.findViewById<View>(R.id.locationPin) as? ImageButtonEx ?: return
		nameText.text = getNameText()

		val h = historyProvider.get()
		val isInitiated = emergency?.isInitiated == true
		// The last argument is 0 for an initiated emergency and -1 otherwise. A result of any
		// other type leaves historyItem null and the location text empty.
		historyItem = h?.addEmergencyItem(
			512,
			emergency?.emergencyId,
			if (isInitiated) 0 else -1
		) as? LocationHistoryItem
		locationText.text = ImageUtils.nullToEmpty(historyItem?.transcription)

		locationPin.contentDescription = languageManager.get().getString("details_location")

		// A null or empty transcription hides the location line and a non-empty one shows it; the
		// checks skip setting a visibility the line already has. The pin then copies the line's
		// visibility.
		val empty = ImageUtils.isNullOrEmpty(locationText.text)
		if (locationText.visibility != View.GONE && empty) {
			locationText.visibility = View.GONE
		} else if (locationText.visibility != View.VISIBLE && !empty) {
			locationText.visibility = View.VISIBLE
		}
		locationPin.visibility = locationText.visibility

		// The listeners are set on every bind, as a detach clears them.
		locationPin.setOnClickListener(onClickListener)
		v.setOnClickListener(onClickListener)

		// True only for a freshly inflated layout, so the pin icon and addView run once per
		// inflation.
		if (v !== getChildAt(0)) {
			ThemedImages.setIconTyped(
				locationPin, "ic_user_list_location", ImageColorScheme.WHITE
			)

			val layoutParams =
				LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
				)
			layoutParams.gravity = Gravity.CENTER_VERTICAL
			addView(v, layoutParams)
		}
	}

	private fun getNameText(): String {
		val manager = languageManager.get()
		val name = emergency?.displayName
		// A null name gives an empty string and a count of 1 gives the bare name. Any other count,
		// 0 included, fills the localized template: name Ann, index 2 and count 3 replace %name%,
		// %value% and %total% with Ann, 2 and 3.
		return if (name == null) {
			""
		} else if (count == 1) {
			name
		} else {
			manager.getString("emergency_multiple_suffix")
				.replace("%name%", name)
				.replace("%value%", index.toString())
				.replace("%total%", count.toString())
		}
	}

	/**
	 * Keeps the listener an earlier bind set, or none after a detach.
	 */
	fun bind(emergency: EmergencyRecord?, index: Int, count: Int) {
		this.emergency = emergency
		this.index = index
		this.count = count
		bindViews()
	}

	fun bind(emergency: EmergencyRecord?, index: Int, count: Int, onClick: OnClickListener) {
		this.emergency = emergency
		this.index = index
		this.count = count
		onClickListener = onClick
		bindViews()
	}

	fun getChannel(): Channel? {
		return emergency?.channel
	}

	/**
	 * Clears both listeners that bindViews sets, on the row and on the pin, and forgets the
	 * record, so getChannel returns null until the next bind.
	 */
	override fun onDetachedFromWindow() {
		super.onDetachedFromWindow()
		val view = getChildAt(0)
		view?.setOnClickListener(null)
		view?.findViewById<View?>(R.id.locationPin)?.setOnClickListener(null)
		onClickListener = null
		emergency = null
	}
}
