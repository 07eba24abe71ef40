/*
 * Shows one custom sound row in a settings list and wires it to its view model. bind pushes the
 * model's current deletable and error values into the radio button and error text. It then
 * observes those LiveData, plus confirmingData, with the given lifecycle owner. unbind removes
 * those observers, so a recycled holder stops reacting to the old model. A long click asks the
 * model to start confirming, and a true value on confirmingData opens a one-row delete menu whose
 * click calls onDeleteConfirmed.
 */
package com.seldezo.ui.settings.notifications

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import com.seldezo.R
import com.seldezo.core.images.ImageColorScheme
import com.seldezo.core.images.ThemedImages
import com.seldezo.ui.ListPickerDialog
import com.seldezo.ui.SeldezoActivityBase

class CustomSoundViewHolder(
    private val lifecycle: LifecycleOwner,
    inflater: LayoutInflater,
    parent: ViewGroup
) : SettingsViewHolder<SettingsNotificationsCustomSoundViewModel>(
    inflater.inflate(
        R.layout.settings_control_notifications_custom_sound,
        parent,
        false
    )
) {
    private val nameText: TextView = itemView.findViewById(R.id.text)
    private val radioButton: RadioButton = itemView.findViewById(R.id.radio)
    private val errorText: TextView = itemView.findViewById(R.id.error_text)
    /**
     * Holds the currently open delete menu, so a later confirmingData value can dismiss it before
     * replacing or clearing it.
     */
    private var menu: ListPickerDialog? = null

    init {
        errorText.setCompoundDrawables(
            ThemedImages.loadOptimizedIcon(
                "ic_error",
                ImageColorScheme.RED,
                errorText.textSize.toInt()
            ), null, null, null
        )
    }

    override fun unbind(item: SettingsNotificationsCustomSoundViewModel) {
        item.deletableData.removeObservers(lifecycle)
        item.errorData.removeObservers(lifecycle)
        item.confirmingData.removeObservers(lifecycle)
    }

    override fun bind(item: SettingsNotificationsCustomSoundViewModel?) {
        itemView.setOnClickListener { item?.onSelected() }
        // When item is null the listener returns false, so the long click is not reported as
        // consumed.
        itemView.setOnLongClickListener { item?.startConfirm() ?: false }
        updateChecked(item?.deletableData?.value)
        item?.deletableData?.observe(lifecycle) { updateChecked(it) }

        nameText.text = item?.fileName

        updateErrorText(item?.errorData?.value)
        item?.errorData?.observe(lifecycle) { updateErrorText(it) }

        updateChecked(item?.deletableData?.value ?: false)
        item?.confirmingData?.observe(lifecycle) {
            updateInfoMenu(it, item.deleteLabel, item)
        }
    }

    private fun updateChecked(value: Boolean?) {
        radioButton.isChecked = value ?: false
        // INVISIBLE rather than GONE keeps the button's layout space while it is unchecked.
        radioButton.visibility = if (radioButton.isChecked) View.VISIBLE else View.INVISIBLE
    }

    private fun updateErrorText(text: CharSequence?) {
        errorText.text = text
        // An empty string hides the error text just as null does.
        errorText.visibility =
            if (text == null || text.isEmpty()) {
                View.GONE
            } else {
                View.VISIBLE
            }
    }

    private fun updateInfoMenu(
        show: Boolean,
        name: CharSequence?,
        item: SettingsNotificationsCustomSoundViewModel?
    ) {
        if (!show) {
            menu?.dismissDialog()
            menu = null
            return
        }

        // Dismissing first means a repeated true value replaces the old dialog instead of stacking
        // a second one.
        menu?.dismissDialog()
        val m = CustomSoundDeleteMenu(name, item)
        menu = m
        // The dialog is shown only from a SeldezoActivityBase context. Otherwise the menu is stored
        // but never shown.
        val a = itemView.context as? SeldezoActivityBase
        if (a != null) {
            menu?.showDialog(a, "", R.layout.menu_check)
        }
    }
}
