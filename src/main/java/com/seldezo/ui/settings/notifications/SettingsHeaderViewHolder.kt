/*
 * Binds a section header whose text follows the view model's headerText LiveData: bind shows the
 * current value at once, then observes changes for lifecycleOwner, and unbind removes the
 * observers.
 */
package com.seldezo.ui.settings.notifications

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import com.seldezo.R

class SettingsHeaderViewHolder(
    private val lifecycleOwner: LifecycleOwner,
    inflater: LayoutInflater,
    parent: ViewGroup,
) : SettingsViewHolder<SettingsNotificationsHeaderViewModel>(inflater.inflate(R.layout.section, parent, false)) {

    /**
     * Null when the inflated root is not a TextView; text updates are then skipped.
     */
    private val titleView = itemView as? TextView

    /**
     * A null view model clears the title text.
     */
    override fun bind(notificationsHeaderViewModel: SettingsNotificationsHeaderViewModel?) {
        titleView?.text = notificationsHeaderViewModel?.headerText?.value
        notificationsHeaderViewModel?.headerText?.observe(lifecycleOwner) { value ->
            setTitleText(value)
        }
    }

    /**
     * Removes every observer registered under lifecycleOwner on this LiveData, not just this
     * holder's.
     */
    override fun unbind(settingsNotificationsHeaderViewModel: SettingsNotificationsHeaderViewModel) {
        settingsNotificationsHeaderViewModel.headerText.removeObservers(lifecycleOwner)
    }

    private fun setTitleText(value: String?) {
        titleView?.text = value

    }
}
