package com.seldezo.util

import android.widget.SeekBar

/**
 * A [SeekBar.OnSeekBarChangeListener] whose callbacks do nothing, so subclasses override only the
 * ones they need.
 */
abstract class OnSeekBarAdapter : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) = Unit

    override fun onStartTrackingTouch(seekBar: SeekBar) = Unit

    override fun onStopTrackingTouch(seekBar: SeekBar) = Unit
}
