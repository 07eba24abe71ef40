/*
 * Feeds a ViewPager2 one fragment per call in the queue view model's item list, using each call's
 * start time as its stable id. The held list is replaced, and the whole data set is reported as
 * changed, only when the observed items differ from it.
 */
package com.seldezo.dispatch.ui

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class DispatchQueueAdapter(
    activity: AppCompatActivity,
    val viewModel: DispatchCallQueueViewModel
) : FragmentStateAdapter(activity) {

    // region Private Properties

    private var items = listOf<DispatchCallViewModel>()

    // endregion

    // region Constructor

    init {
        viewModel.items.observe(activity) { queueItems ->
            if (items != queueItems) {
                items = queueItems
                notifyDataSetChanged()
            }
        }
    }

    // endregion

    // region FragmentStateAdapter Overrides

    override fun containsItem(itemId: Long): Boolean {
        // Because ids are start times, FragmentStateAdapter keeps a fragment only while a call
        // with that start time is still listed.
        return items.find { it.call.startTime == itemId } != null
    }

    override fun createFragment(position: Int): Fragment {
        val key = items.getOrNull(position)
        // A position outside the list produces a fragment for id -1.
        return DispatchQueueItemFragment.newInstance(key?.call?.startTime ?: -1)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemId(position: Int): Long {
        return items[position].call.startTime;
    }

    // endregion

}
