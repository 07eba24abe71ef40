/*
 * Shows one standard sound as a label plus a radio button, bound to a
 * SettingsNotificationsStandardSoundViewModel. bind paints the current soundEnabled and soundName
 * values, observes both for later changes, and routes row clicks to selectSound on the model.
 * unbind removes those observers. The radio button has no listener of its own; its checked state
 * only follows soundEnabled.
 */
package com.seldezo.ui.settings.notifications

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import com.seldezo.R

class NotificationSoundViewHolder(
    private val lifecycle: LifecycleOwner,
    inflater: LayoutInflater,
    parent: ViewGroup
) : SettingsViewHolder<SettingsNotificationsStandardSoundViewModel>(
    inflater.inflate(R.layout.settings_control_notification_sound, parent, false)
) {
    private val label: TextView = itemView.findViewById(R.id.text)
    private val radioButton: RadioButton = itemView.findViewById(R.id.radio)

    override fun bind(item: SettingsNotificationsStandardSoundViewModel?) {
        updateChecked(item?.soundEnabled?.value)
        item?.soundEnabled?.observe(lifecycle) { onSelectedChanged(it) }
        updateLabel(item?.soundName?.value)
        item?.soundName?.observe(lifecycle) { onLabelChanged(it) }

        // The click listener is replaced on every bind, so clicks reach the most recently bound
        // model; with a null item they do nothing.
        itemView.setOnClickListener { onItemClick(item) }
        setDividerVisible(item?.showDivider == true)
    }

    private fun onItemClick(model: SettingsNotificationsStandardSoundViewModel?) {
        model?.selectSound()
    }

    private fun onSelectedChanged(value: Boolean?) {
        updateChecked(value)
    }

    private fun onLabelChanged(value: String?) {
        updateLabel(value)
    }

    // Only the selected sound shows its radio button
    private fun updateChecked(value: Boolean?) {
        radioButton.isChecked = value == true
        // Unchecked sounds use INVISIBLE rather than GONE, so the button keeps its space in the
        // layout.
        radioButton.visibility = if (radioButton.isChecked) View.VISIBLE else View.INVISIBLE
    }

    private fun updateLabel(value: String?) {
        label.text = value
    }

    override fun unbind(item: SettingsNotificationsStandardSoundViewModel) {
        item.soundName.removeObservers(lifecycle)
        item.soundEnabled.removeObservers(lifecycle)
    }
}
