/*
 * Shows a single button that resets settings through its view model, with the button's label taken
 * from the model's message LiveData.
 */
package com.seldezo.ui.settings.notifications

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.seldezo.R

internal class ResetButtonViewHolder(
    private val lifecycleOwner: LifecycleOwner,
    inflater: LayoutInflater,
    parent: ViewGroup?
) : SettingsViewHolder<SettingsNotificationsResetButtonViewModel>(
    inflater.inflate(R.layout.settings_control_button, parent, false)
) {
    private val button: Button = itemView.findViewById(R.id.button)

    override fun bind(item: SettingsNotificationsResetButtonViewModel?) {
        // Sets the label from the current value at once. The observer below keeps it updated until
        // unbind removes it, so a recycled holder never shows an old item's text.
        button.text = item?.message?.value
        button.setOnClickListener { item?.resetToDefault() }
        item?.message?.observe(lifecycleOwner, Observer(this::updateText))
    }

    override fun unbind(item: SettingsNotificationsResetButtonViewModel) {
        item.message.removeObservers(lifecycleOwner)
    }

    private fun updateText(text: String) {
        button.text = text
    }
}
