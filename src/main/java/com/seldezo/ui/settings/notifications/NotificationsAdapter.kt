/*
 * Fills the notification settings list from the view model's items LiveData. Each item's class
 * picks a view type, and the type picks which view holder is inflated. Binding hands the item at
 * that position to the holder's setItem, which first unbinds whatever the holder showed before.
 * Any change to the list triggers a full refresh.
 */
package com.seldezo.ui.settings.notifications

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.seldezo.ui.settings.SettingsEnvironment
import com.seldezo.ui.settings.SettingsViewModel

internal class NotificationsAdapter(
    private val lifecycleOwner: LifecycleOwner,
    private val viewModel: SettingsNotificationsViewModel
) : RecyclerView.Adapter<SettingsViewHolder<*>>() {
    init {
        // Subscribed once, when the adapter is built. The subscription follows lifecycleOwner, so
        // updates stop when the owner is destroyed.
        viewModel.items.observe(
            lifecycleOwner,
            Observer(this::onItemsChanged)
        )
    }

    override fun getItemCount(): Int {
        return viewModel.items.value?.size ?: 0
    }

    override fun getItemViewType(position: Int): Int {
        // A null list, a position past the end, or any class not listed below maps to
        // TYPE_INVALID. The first matching branch wins.
        val item = viewModel.items.value?.getOrNull(position) ?: return TYPE_INVALID
        return when (item) {
            is SettingsNotificationsHeaderViewModel -> TYPE_HEADER
            is SettingsNotificationsItemViewModel -> TYPE_NOTIFICATION_ITEM
            is SettingsAlertVolumeViewModel -> TYPE_ALERT_VOLUME
            is SettingsSwitchViewModel -> TYPE_SWITCH
            is SettingsSpinnerViewModel<*> -> TYPE_SETTING_ITEM
            else -> TYPE_INVALID
        }
    }

    override fun onBindViewHolder(holder: SettingsViewHolder<*>, position: Int) {
        // getOrNull makes a stale position bind null rather than throw.
        holder.setItem(viewModel.items.value?.getOrNull(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SettingsViewHolder<*> {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_HEADER -> SettingsHeaderViewHolder(
                lifecycleOwner,
                inflater,
                parent
            )
            TYPE_ALERT_VOLUME -> AlertVolumeViewHolder(
                lifecycleOwner,
                inflater,
                parent
            )
            TYPE_NOTIFICATION_ITEM -> NotificationItemViewHolder(
                lifecycleOwner,
                inflater,
                parent
            )
            TYPE_SWITCH -> SettingsSwitchViewHolder(
                lifecycleOwner,
                inflater,
                parent
            )
            TYPE_SETTING_ITEM -> SettingsSpinnerViewHolder(
                lifecycleOwner,
                inflater,
                parent
            )
            else -> throw IllegalArgumentException("Got invalid item type for view")
        }
    }

    private fun onItemsChanged(items: List<SettingsViewModel<SettingsEnvironment>>) {
        // The new list itself is ignored. Counts and items are re-read from viewModel.items.value,
        // and every visible row is rebound.
        notifyDataSetChanged()
    }

    companion object {
        private const val TYPE_INVALID = -1
        private const val TYPE_HEADER = 0
        private const val TYPE_ALERT_VOLUME = 1
        private const val TYPE_NOTIFICATION_ITEM = 2
        private const val TYPE_SWITCH = 3
        private const val TYPE_SETTING_ITEM = 4
    }
}
