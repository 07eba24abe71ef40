/*
 * Binds a SettingsSpinnerViewModel to a titled spinner backed by one SettingsSpinnerAdapter per
 * holder. bind only registers observers on labels, selectedIndex, inactiveLive, enabledLive and
 * title, so the views change when those observers fire; a null item binds nothing. Label changes
 * refill the adapter and attach a SpinnerItemSelectedListener that sends user choices back to the
 * model. The enabled and inactive flags meet in updateState, which sets the spinner, the title and
 * its decorated text. unbind removes all five observers.
 */
package com.seldezo.ui.settings.notifications

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import com.seldezo.R
import com.seldezo.ui.LockedTextHelper
import com.seldezo.ui.SpinnerEx
import com.seldezo.ui.settings.SettingsSpinnerAdapter

class SettingsSpinnerViewHolder(
    private val lifecycle: LifecycleOwner,
    inflater: LayoutInflater,
    parent: ViewGroup
): SettingsViewHolder<SettingsSpinnerViewModel<*>>(
    inflater.inflate(R.layout.settings_control_spinner, parent, false)
) {
    private val title: TextView = itemView.findViewById(R.id.title)
    private val spinner: SpinnerEx = itemView.findViewById(R.id.spinner)
    private val adapter = SettingsSpinnerAdapter(itemView.context)

    init {
        spinner.adapter = adapter
    }

    override fun bind(item: SettingsSpinnerViewModel<*>?) {
        if (item != null) {
            item.labels.observe(lifecycle) { updateItems(item, it) }
            item.selectedIndex.observe(lifecycle) { onSelectedIndexChanged(it) }
            // inactiveLive supplies the locked flag and enabledLive the enabled flag. Each handler
            // passes its own new value plus the other LiveData's current value to updateState.
            item.inactiveLive.observe(lifecycle) { onEnabledChanged(item, item, it) }
            item.enabledLive.observe(lifecycle) { onLockedChanged(item, item, it) }
            item.title.observe(lifecycle) { onTitleChanged(item, it) }
        }
    }

    private fun onEnabledChanged(
        model: SettingsSpinnerViewModel<*>,
        viewModel: SettingsSpinnerViewModel<*>,
        locked: Boolean?
    ) {
        updateState(model, viewModel.enabledLive.value, locked)
    }

    private fun onLockedChanged(
        model: SettingsSpinnerViewModel<*>,
        viewModel: SettingsSpinnerViewModel<*>,
        enabled: Boolean?
    ) {
        updateState(model, enabled, viewModel.inactiveLive.value)
    }

    /**
     * The current inactiveLive flag is applied here too, so a new title keeps the locked
     * decoration.
     */
    private fun onTitleChanged(model: SettingsSpinnerViewModel<*>, s: String) {
        val value = model.inactiveLive.value
        title.text = LockedTextHelper.decorateText(title, s, value == true)
    }

    private fun onSelectedIndexChanged(index: Int?) {
        updateSelection(index)
    }

    override fun unbind(item: SettingsSpinnerViewModel<*>) {
        item.selectedIndex.removeObservers(lifecycle)
        item.labels.removeObservers(lifecycle)
        item.inactiveLive.removeObservers(lifecycle)
        item.enabledLive.removeObservers(lifecycle)
        item.title.removeObservers(lifecycle)
    }

    // An empty list is shown as a single blank entry without a selection listener
    private fun updateItems(viewModel: SettingsSpinnerViewModel<*>, list: List<String>?) {
        // The listener stays detached while the items and selection are replaced, and is attached
        // again only when the list has real entries.
        spinner.onItemSelectedListener = null
        // A null list becomes one blank entry, and an empty list is handed to the adapter as one
        // blank entry. For example, null gives a list of size 1, so the stored selectedIndex is
        // used and the listener is attached. An empty list gives selection 0 and no listener.
        val items: List<String> = if (list == null) arrayListOf("") else list
        adapter.setItems(if (items.isEmpty()) arrayListOf("") else items)
        val i = if (items.isEmpty()) 0 else (viewModel.selectedIndex.value ?: Int.MIN_VALUE)
        spinner.setSelection(i, false)
        if (items.isNotEmpty()) {
            spinner.onItemSelectedListener = SpinnerItemSelectedListener(viewModel)
        }
    }

    private fun updateSelection(index: Int?) {
        var i = index ?: 0
        // An empty adapter forces selection 0, and a null index also falls back to 0.
        i = if (adapter.count <= 0) 0 else i
        spinner.setSelection(i, false)
    }

    private fun updateState(item: SettingsSpinnerViewModel<*>, enabled: Boolean?, locked: Boolean?) {
        val b = enabled == true
        val l = locked == true
        // The spinner is enabled only with the enabled flag and a non-empty adapter, while the
        // title follows the flag alone. The title text is rebuilt with the locked decoration,
        // using empty text when no title is set.
        spinner.isEnabled = b && adapter.isEmpty.not()
        title.isEnabled = b
        val value = item.title.value
        title.text = LockedTextHelper.decorateText(title, value ?: "", l)
    }
}
