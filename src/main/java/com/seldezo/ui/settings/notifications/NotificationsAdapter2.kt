/*
 * Feeds a RecyclerView from the list in viewModel.itemsLiveData, reading it fresh on every count,
 * type and bind call. getItemViewType maps each element's runtime class to a view type constant,
 * onCreateViewHolder builds the matching holder, and onBindViewHolder hands the element to that
 * holder through setItem. Observers registered in init turn view model LiveData into notify calls.
 * They are tied to lifecycleOwner, which is also passed to every holder.
 */
package com.seldezo.ui.settings.notifications

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView

class NotificationsAdapter2(
    private val lifecycleOwner: LifecycleOwner,
    private val viewModel: SettingsNotificationsDetailViewModel
) : RecyclerView.Adapter<SettingsViewHolder<*>>() {

    /**
     * Zero while itemsLiveData has no value yet, so nothing is created or bound.
     */
    override fun getItemCount(): Int = viewModel.itemsLiveData.value?.size ?: 0

    companion object {
        /**
         * Returned for null or unrecognised elements; onCreateViewHolder throws for it, so every
         * element in the list must be one of the five handled classes.
         */
        private const val VIEW_TYPE_UNKNOWN = -1
        private const val VIEW_TYPE_HEADER = 0
        private const val VIEW_TYPE_STANDARD_SOUND = 2
        private const val VIEW_TYPE_CUSTOM_SOUND_INFO = 3
        private const val VIEW_TYPE_CUSTOM_SOUND = 4
        private const val VIEW_TYPE_RESET_BUTTON = 5
    }

    init {
        // A change of itemsLiveData redraws the whole list. scrollPositionLiveData and highlightPositionLiveData emit single positions for inserts
        // and removals.
        viewModel.itemsLiveData.observe(lifecycleOwner) {
            notifyDataSetChanged()
        }
        viewModel.scrollPositionLiveData.observe(lifecycleOwner) {
            // The list in itemsLiveData must already include the change when a position arrives, since
            // getItemCount reads from it.
            notifyItemInserted(it)
        }
        viewModel.highlightPositionLiveData.observe(lifecycleOwner) {
            notifyItemRemoved(it)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // getOrNull keeps an out-of-range position from throwing here; such a position falls
        // through to VIEW_TYPE_UNKNOWN.
        return when (viewModel.itemsLiveData.value?.getOrNull(position)) {
            is SettingsNotificationsHeaderViewModel -> VIEW_TYPE_HEADER
            is SettingsNotificationsStandardSoundViewModel -> VIEW_TYPE_STANDARD_SOUND
            is SettingsNotificationsCustomSoundInfoViewModel -> VIEW_TYPE_CUSTOM_SOUND_INFO
            is SettingsNotificationsCustomSoundViewModel -> VIEW_TYPE_CUSTOM_SOUND
            is SettingsNotificationsResetButtonViewModel -> VIEW_TYPE_RESET_BUTTON
            else -> VIEW_TYPE_UNKNOWN
        }
    }

    override fun onBindViewHolder(holder: SettingsViewHolder<*>, position: Int) {
        val items = viewModel.itemsLiveData.value
        val item = items?.getOrNull(position)
        // setItem takes the untyped element; the view type chosen for this position is what
        // matches it to the holder's model type.
        holder.setItem(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SettingsViewHolder<*> {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            VIEW_TYPE_HEADER -> {
                SettingsHeaderViewHolder(lifecycleOwner, inflater, parent)
            }
            VIEW_TYPE_STANDARD_SOUND -> NotificationSoundViewHolder(
                lifecycleOwner, inflater, parent
            )
            VIEW_TYPE_CUSTOM_SOUND_INFO -> CustomSoundInfoViewHolder(
                lifecycleOwner,
                inflater,
                parent
            )
            VIEW_TYPE_CUSTOM_SOUND -> CustomSoundViewHolder(lifecycleOwner, inflater, parent)
            VIEW_TYPE_RESET_BUTTON -> ResetButtonViewHolder(lifecycleOwner, inflater, parent)
            else -> throw IllegalArgumentException("Got invalid item type for view")
        }
    }
}
