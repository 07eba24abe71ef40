/*
 * Shows one queued dispatch call, picked by the call id in its arguments, from the queue view
 * model scoped to the activity. On each change to the queue's item list, the fragment finds the
 * item with that id and refreshes it. If that item differs from the bound one, it detaches the old
 * item, attaches the new one, and binds the new item's LiveData to the profile image, caller name,
 * status time, accept button and level meter. onDestroyView resets the image and unbinds the item,
 * so attachment and observers last only as long as the view. newInstance stores the id.
 */
package com.seldezo.dispatch.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.seldezo.R
import com.seldezo.ui.LevelMeterView
import com.seldezo.ui.TiledImageView

class DispatchQueueItemFragment : Fragment() {
    private var queueViewModel: DispatchCallQueueViewModel? = null
    private var currentItem: DispatchCallViewModel? = null
    private val callId: Long
        get() = arguments?.getLong(EXTRA_CALL_ID_KEY) ?: 0L

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // If the activity's view model cannot be obtained, no view is created and nothing is
        // observed.
        queueViewModel = try {
            ViewModelProvider(requireActivity())[DispatchCallQueueViewModel::class.java]
        } catch (ex: RuntimeException) {
            return null
        }
        // Observing with viewLifecycleOwner ends this observation when the view is destroyed.
        queueViewModel?.items?.observe(viewLifecycleOwner) { bindCurrentItem() }
        return inflater.inflate(R.layout.dispatch_queue_item, container, false)
    }

    override fun onDestroyView() {
        view?.findViewById<TiledImageView>(R.id.call_queue_profile)?.reset()
        unbindCurrentItem()
        queueViewModel = null
        super.onDestroyView()
    }

    private fun bindCurrentItem() {
        val callId = callId
        val queueViewModel = queueViewModel
        val newItem = queueViewModel?.items?.value?.find { it.call.callId == callId }
        // refresh runs on every list change, even when the item found is the one already bound.
        newItem?.refresh()
        val oldItem = currentItem
        // Items are compared with equals; when they are equal, nothing is rebound and the existing
        // observers stay.
        if (newItem != oldItem) {
            unbindCurrentItem()
            newItem?.attach()
            currentItem = newItem
            // The item is attached and recorded before the view check, so the next unbind still
            // detaches it even if no view was bound.
            val newItem = newItem ?: return
            val view = view ?: return

            val profile = view.findViewById<TiledImageView>(R.id.call_queue_profile)
            newItem.getImage().observe(viewLifecycleOwner) { profile.setImage(it, null) }
            val name = view.findViewById<TextView>(R.id.call_queue_name)
            name.text = newItem.callerName.value
            newItem.callerName.observe(viewLifecycleOwner) { name.text = it }
            val time = view.findViewById<TextView>(R.id.call_queue_time)
            time.text = newItem.statusText.value
            newItem.statusText.observe(viewLifecycleOwner) { time.text = it }
            val accept = view.findViewById<Button>(R.id.call_queue_accept_btn)
            accept.text = newItem.acceptText.value
            // A null acceptEnabled counts as enabled; only false disables the button.
            accept.isEnabled = newItem.acceptEnabled.value != false
            newItem.acceptText.observe(viewLifecycleOwner) { accept.text = it }
            newItem.acceptEnabled.observe(viewLifecycleOwner) { accept.isEnabled = it != false }
            val levelMeter = view.findViewById<LevelMeterView>(R.id.call_queue_level)
            levelMeter.visibility = if (newItem.messageActive.value == true) View.VISIBLE else View.INVISIBLE
            newItem.messageActive.observe(viewLifecycleOwner) {
                levelMeter.visibility = if (it == true) View.VISIBLE else View.INVISIBLE
            }
            // A null progress draws the meter at level 0.
            newItem.messageProgress.observe(viewLifecycleOwner) { levelMeter.level = (it ?: 0).toFloat() }
            accept.setOnClickListener {
                newItem.accept()
            }
        }
    }

    private fun unbindCurrentItem() {
        val oldItem = currentItem ?: return
        // Observers are removed by owner, so this drops every observer registered on these
        // LiveData with the view's lifecycle owner.
        oldItem.detach()
        oldItem.acceptText.removeObservers(viewLifecycleOwner)
        oldItem.acceptEnabled.removeObservers(viewLifecycleOwner)
        oldItem.statusText.removeObservers(viewLifecycleOwner)
        oldItem.callerName.removeObservers(viewLifecycleOwner)
        oldItem.getImage().removeObservers(viewLifecycleOwner)
        oldItem.messageActive.removeObservers(viewLifecycleOwner)
        oldItem.messageProgress.removeObservers(viewLifecycleOwner)
        currentItem = null
    }

    companion object {
        private const val EXTRA_CALL_ID_KEY = "com.seldezo.dispatch.EXTRA_CALL_ID"

        fun newInstance(callId: Long): DispatchQueueItemFragment {
            val args = Bundle().apply {
                putLong(EXTRA_CALL_ID_KEY, callId)
            }
            return DispatchQueueItemFragment().apply { arguments = args }
        }
    }
}
