/*
 * Shows one alert-volume setting row as a title, a value label and a seek bar, all driven by
 * LiveData on a SettingsAlertVolumeViewModel. bind wires the seek bar to the model through a
 * VolumeSeekBarListener and subscribes the views to the model's title, value-text, volume and
 * enabled streams. unbind must run before the holder shows another item, so that the old model
 * stops writing into these views. The title text always goes through LockedTextHelper along with
 * an enabled value, so it is redrawn when either the title stream or the enabled stream changes.
 */
package com.seldezo.ui.settings.notifications

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.seldezo.R
import com.seldezo.ui.LockedTextHelper

internal class AlertVolumeViewHolder(
    private val lifecycleOwner: LifecycleOwner,
    inflater: LayoutInflater,
    parent: ViewGroup
) : SettingsViewHolder<SettingsAlertVolumeViewModel>(
    inflater.inflate(R.layout.settings_control_notification_volume, parent, false)
) {
    private val title: TextView = itemView.findViewById(R.id.alertsVolumeTitle)
    private val label: TextView = itemView.findViewById(R.id.alertsVolumeLabel)
    private val seekBar: SeekBar = itemView.findViewById(R.id.alertsVolumeSeekBar)

    override fun bind(item: SettingsAlertVolumeViewModel?) {
        // No tracking callback is passed, so every progress change, including each step of a drag,
        // calls setVolume on the model at once. With a null item the listener has no model, and
        // changes go nowhere.
        seekBar.setOnSeekBarChangeListener(VolumeSeekBarListener(null, item))
        // The bar's range is 0 to defaultVolume, or 0 to 0 when there is no item.
        seekBar.max = item?.defaultVolume ?: 0
        item?.titleData?.observe(lifecycleOwner, Observer { updateTitle(item, it) })
        item?.valueTextData?.observe(lifecycleOwner, Observer(this::updateLabel))
        item?.volumeData?.observe(lifecycleOwner, Observer(this::updateProgress))
        item?.enabledData?.observe(lifecycleOwner, Observer { updateEnabled(item, it) })
    }

    override fun unbind(item: SettingsAlertVolumeViewModel) {
        item.titleData.removeObservers(lifecycleOwner)
        item.valueTextData.removeObservers(lifecycleOwner)
        item.volumeData.removeObservers(lifecycleOwner)
        item.enabledData.removeObservers(lifecycleOwner)
    }

    private fun updateTitle(item: SettingsAlertVolumeViewModel, text: String) {
        // The current enabledData value is read, with unset treated as false, so a new title keeps
        // the decoration of the last known enabled state.
        title.text = LockedTextHelper.decorateText(title, text, item.enabledData.value ?: false)
    }

    private fun updateLabel(text: String) {
        label.text = text
    }

    private fun updateProgress(progress: Int) {
        seekBar.progress = progress
    }

    private fun updateEnabled(item: SettingsAlertVolumeViewModel, enabled: Boolean) {
        title.isEnabled = !enabled
        label.isEnabled = !enabled
        seekBar.isEnabled = !enabled
        title.text = LockedTextHelper.decorateText(title, item.titleData.value ?: "", enabled)
    }

    /**
     * While the user drags, progress goes to [onTrackingProgress] if one is given and the model
     * is updated when the drag ends; otherwise every change is applied to the model directly.
     */
    private class VolumeSeekBarListener(
        private val onTrackingProgress: ((Int) -> Unit)?,
        private val model: SettingsAlertVolumeViewModel?
    ) : SeekBar.OnSeekBarChangeListener {
        /**
         * True only between onStartTrackingTouch and onStopTrackingTouch, that is, while a finger
         * is on the bar.
         */
        private var tracking = false

        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            if (tracking && onTrackingProgress != null) {
                onTrackingProgress.invoke(progress)
                return
            }
            model?.setVolume(progress)
        }

        override fun onStartTrackingTouch(seekBar: SeekBar?) {
            tracking = true
        }

        override fun onStopTrackingTouch(seekBar: SeekBar?) {
            tracking = false
            if (onTrackingProgress != null && seekBar != null) {
                model?.setVolume(seekBar.progress)
            }
        }
    }
}
