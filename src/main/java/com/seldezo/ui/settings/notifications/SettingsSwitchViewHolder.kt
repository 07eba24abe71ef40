/*
 * Binds a switch row to a SettingsSwitchViewModel's title, checked and overridden LiveData, all
 * observed against the given lifecycle owner. The overridden flag disables the switch and
 * decorates the title through LockedTextHelper. User toggles reach the view model only while
 * overridden is not true. Each bind call adds new observers, so unbind must run before the holder
 * binds another item, or the observers would stack.
 */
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

    override fun bind(item: SettingsSwitchViewModel?) {
        // A null item binds nothing. A null title emission throws at title!!.
        item?.title?.observe(lifecycle, Observer {
            title -> switchControl.text = LockedTextHelper.decorateText(switchControl, title!!, item.overridden.value ?: false)
        })
        item?.checked?.observe(lifecycle, Observer {
            checked -> run {
                // The listener is detached before isChecked is set, so the programmatic update is
                // not sent back to setChecked. It is then reattached.
                switchControl.setOnCheckedChangeListener(null)
                switchControl.isChecked = checked
                // User toggles are forwarded only while overridden is not true; a null value counts
                // as false.
                switchControl.setOnCheckedChangeListener { _, isChecked -> if (item.overridden.value != true) { item.setChecked(isChecked) } }
            }
        })
        item?.overridden?.observe(lifecycle, Observer {
            overridden -> run {
                // An overridden entry disables the switch.
                switchControl.isEnabled = !overridden
                // Uses an empty string until the title has a value, so the lock decoration follows
                // every overridden change.
                switchControl.text = LockedTextHelper.decorateText(switchControl, item.title.value ?: "", overridden)
            }
        })
    }

    override fun unbind(item: SettingsSwitchViewModel) {
        item.title.removeObservers(lifecycle)
        item.checked.removeObservers(lifecycle)
        item.overridden.removeObservers(lifecycle)
    }
}
