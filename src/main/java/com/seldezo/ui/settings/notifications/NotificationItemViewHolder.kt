/*
 * Binds one notification setting row (a label, an optional custom sound line and three icon
 * buttons) to a SettingsNotificationsItemViewModel. bind first paints every view from the current
 * LiveData values, then observes the same LiveData with the given lifecycle, so later changes
 * repaint through small handlers that call the same update methods. unbind removes those observers
 * and has to run before the holder is bound to another item. Clicks go to the nullable item, so a
 * click with no item bound does nothing. Whether the whole row is enabled depends on both
 * customSoundState and enabledLive, so each of their handlers reads the other's current value.
 */
package com.seldezo.ui.settings.notifications

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import com.seldezo.R
import com.seldezo.core.images.ImageColorScheme
import com.seldezo.core.images.ThemedImages
import com.seldezo.platform.DeviceUtils
import com.seldezo.ui.settings.notifications.SettingsNotificationsItemViewModel.ItemState

class NotificationItemViewHolder(
    private val lifecycle: LifecycleOwner,
    inflater: LayoutInflater,
    parent: ViewGroup,
) : SettingsViewHolder<SettingsNotificationsItemViewModel>(
    itemView = inflater.inflate(R.layout.settings_control_notification, parent, false)
) {
    private val settingLabel: TextView = itemView.findViewById(R.id.setting_label)
    private val customSoundText: TextView = itemView.findViewById(R.id.custom_sound_text)
    private val vibrateButton: ImageView = itemView.findViewById(R.id.vibrate_button)
    private val soundButton: ImageView = itemView.findViewById(R.id.sound_button)
    private val detailsButton: ImageView = itemView.findViewById(R.id.details_button)

    init {
        // Without a touchscreen the row itself gets no click listener, and only the three buttons
        // respond to clicks.
        if (DeviceUtils.hasTouchscreen(parent.context)) {
            itemView.setOnClickListener { onItemClick() }
        }
        vibrateButton.setOnClickListener { onVibrateClick() }
        soundButton.setOnClickListener { onSoundClick() }
        detailsButton.setOnClickListener { onDetailsClick() }
    }

    private fun onSoundClick() {
        item?.toggleSound()
    }

    private fun onDetailsClick() {
        item?.openDetail()
    }

    private fun onItemClick() {
        item?.onDetailClick()
    }

    private fun onVibrateClick() {
        item?.toggleVibrate()
    }

    private fun onCustomTextChanged(text: String?) {
        updateCustomText(text)
    }

    override fun bind(item: SettingsNotificationsItemViewModel?) {
        setDividerVisible(visible = item?.showDivider == true)
        // Current values are applied at once because observe delivers only while the lifecycle is
        // at least started; the update methods can run twice for the same value without harm.
        updateCustomText(text = item?.soundSummary?.value)
        item?.soundSummary?.observe(lifecycle) { onCustomTextChanged(it) }
        updateButton(view = vibrateButton, state = item?.vibrateState?.value)
        updateButton(view = soundButton, state = item?.soundState?.value)
        // The details button is driven by customSoundState.
        updateButton(view = detailsButton, state = item?.customSoundState?.value)
        item?.vibrateState?.observe(lifecycle) { onVibrateStateChanged(it) }
        item?.soundState?.observe(lifecycle) { onSoundStateChanged(it) }
        // The item is passed along so the handler can read the current enabledLive value when it
        // decides whether the row is enabled.
        item?.customSoundState?.observe(lifecycle) { onDetailsStateChanged(item, it) }
        item?.title?.observe(lifecycle) { onTitleChanged(it) }
        item?.enabledLive?.observe(lifecycle) { onEnabledChanged(item, it) }
    }

    private fun onVibrateStateChanged(state: ItemState?) {
        updateButton(view = vibrateButton, state = state)
    }

    private fun onSoundStateChanged(state: ItemState?) {
        updateButton(view = soundButton, state = state)
    }

    private fun onDetailsStateChanged(item: SettingsNotificationsItemViewModel, state: ItemState?) {
        updateButton(view = detailsButton, state = state)
        // The row is enabled only for OnState together with enabledLive true; for example, OnState
        // with enabledLive still null gives false.
        itemView.isEnabled = (state is ItemState.OnState) && (item.enabledLive.value == true)
    }

    private fun onEnabledChanged(item: SettingsNotificationsItemViewModel, enabled: Boolean?) {
        // A null value throws at enabled!!, so enabledLive is expected to hold a Boolean. The
        // label follows the flag directly, while the row also needs customSoundState to be
        // OnState.
        settingLabel.isEnabled = enabled!!
        itemView.isEnabled = (enabled == true) && (item.customSoundState.value is ItemState.OnState)
    }

    private fun onTitleChanged(text: String?) {
        settingLabel.text = text
    }

    /**
     * removeObservers(lifecycle) drops every observer tied to this lifecycle owner on each
     * LiveData, not only the ones this holder added.
     */
    override fun unbind(item: SettingsNotificationsItemViewModel) {
        item.vibrateState.removeObservers(lifecycle)
        item.soundSummary.removeObservers(lifecycle)
        item.soundState.removeObservers(lifecycle)
        item.customSoundState.removeObservers(lifecycle)
        item.title.removeObservers(lifecycle)
        item.enabledLive.removeObservers(lifecycle)
    }

    // Hides the custom sound line when there is no text to show
    private fun updateCustomText(text: String?) {
        customSoundText.text = text
        // Null and empty text both count as no text. The text is always written, but visibility is
        // written only when it actually changes.
        val hasText = text.isNullOrEmpty().not()
        if ((customSoundText.visibility != View.GONE) && hasText.not()) {
            customSoundText.visibility = View.GONE
        } else if ((customSoundText.visibility != View.VISIBLE) && hasText) {
            customSoundText.visibility = View.VISIBLE
        }
    }

    /**
     * Enabled is set first, so a null state leaves the view disabled. Null and EmptyState use
     * INVISIBLE rather than GONE, so the button still takes up its space in the layout.
     */
    private fun updateButton(view: ImageView, state: ItemState?) {
        view.isEnabled = state?.enabled == true
        if ((state == null) || (state is ItemState.EmptyState)) {
            view.visibility = android.view.View.INVISIBLE
            view.contentDescription = null
        } else {
            view.visibility = android.view.View.VISIBLE
            view.contentDescription = state.description
            // Disabled states show the same icon name through setIconTyped with
            // ImageColorScheme.GREY.
            if (state.enabled) {
                ThemedImages.setIcon4(view, state.iconName)
            } else {
                ThemedImages.setIconTyped(view, state.iconName, ImageColorScheme.GREY)
            }
        }
    }
}
