package com.seldezo.ui.settings.notifications

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.seldezo.R
import com.seldezo.core.images.ThemedImages
import com.seldezo.ui.ListPickerDialog

/**
 * A one-row menu. Clicking the row calls onDeleteConfirmed() on the model, and does nothing when the model is
 * null.
 */
class CustomSoundDeleteMenu(
    private val text: CharSequence?,
    private val model: SettingsNotificationsCustomSoundViewModel?
) : ListPickerDialog(true, true) {

    override fun getItemCount(): Int = 1

    override fun bindItemView(view: View?, index: Int) {
        val icon: ImageView? = view?.findViewById(R.id.info_icon)
        val name: TextView? = view?.findViewById(R.id.name_text)
        // The icon may be null. The row is filled only when the view and its name text exist.
        if ((view != null) && (name != null)) {
            ThemedImages.setIcon4(icon, "ic_delete")
            name.text = text
        }
    }

    override fun onItemClicked(view: View?, index: Int) {
        model?.onDeleteConfirmed()
    }
}
