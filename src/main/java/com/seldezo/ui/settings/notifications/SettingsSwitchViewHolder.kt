package com.seldezo.ui.settings.notifications

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.seldezo.R
import com.seldezo.ui.LockedTextHelper

class SettingsSwitchViewHolder(private val lifecycle: LifecycleOwner, inflater: LayoutInflater, parent: ViewGroup) : SettingsViewHolder<SettingsSwitchViewModel>(inflater.inflate(R.layout.settings_control_switch, parent, false)) {

    private val switchControl : CompoundButton = itemView.findViewById<View>(R.id.switch_control) as CompoundButton

    /**
     * Each observer reads the other LiveData's current value, so the title and its lock decoration
     * agree whichever one updates first.
     */
    override fun bind(item: SettingsSwitchViewModel?) {
        item?.title?.observe(lifecycle, Observer {
            title -> switchControl.text = LockedTextHelper.decorateText(switchControl, title!!, item.enabled.value ?: false)
        })
        item?.checked?.observe(lifecycle, Observer {
            checked -> run {
                // Detaching the listener first keeps this programmatic update from being echoed
                // back into setChecked.
                switchControl.setOnCheckedChangeListener(null)
                switchControl.isChecked = checked
                // User toggles are forwarded only while enabled is not true; a null enabled counts
                // as false.
                switchControl.setOnCheckedChangeListener { _, isChecked -> if (item.enabled.value != true) { item.setChecked(isChecked) } }
            }
        })
        item?.enabled?.observe(lifecycle, Observer {
            enabled -> run {
                // A true enabled value disables the switch.
                switchControl.isEnabled = !enabled
                switchControl.text = LockedTextHelper.decorateText(switchControl, item.title.value ?: "", enabled)
            }
        })
    }

    override fun unbind(item: SettingsSwitchViewModel) {
        item.title.removeObservers(lifecycle)
        item.checked.removeObservers(lifecycle)
        item.enabled.removeObservers(lifecycle)
    }
}
