package com.seldezo.ui.settings

import android.widget.SeekBar

class SeekBarListeners {

    companion object {
        /**
         * Creates seek bar listener that:
         * * reports values to previewCb while the user drags the slider, if previewCb is set;
         * * reports values to cb otherwise, and commits the final value to cb once dragging stops.
         *
         * @param previewCb changed UI value while dragging; null => no need for preview, jump-to-the-result
         * @param cb real configuration value chosen
         */
        fun createListener(
            previewCb: ((Int) -> Unit)?,
            cb: (Int) -> Unit
        ): SeekBar.OnSeekBarChangeListener = SeekBarListener(
            previewCb = previewCb,
            cb = cb
        )

        /**
         * Listener that listens to OnSeekBarChangeListener events, calling the appropriate handler upon receipt.
         */
        class SeekBarListener(
            /**
             * Changed UI value while dragging; null => no need for preview, jump-to-the-result.
             */
            private val previewCb: ((Int) -> Unit)?,
            /**
             * Real configuration value chosen.
             */
            private val cb: (Int) -> Unit
        ) : SeekBar.OnSeekBarChangeListener {
            /**
             * Whether the user is currently dragging the slider.
             */
            private var tracking: Boolean = false

            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // fromUser is ignored, so programmatic setProgress also reaches cb. While dragging
                // with a preview, only previewCb receives values.
                if (tracking && previewCb != null) {
                    previewCb.invoke(progress)
                } else {
                    cb.invoke(progress)
                }
            }

            // Touch start and stop bracket the drag, which decides where onProgressChanged routes
            // each value.
            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                tracking = true
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                tracking = false
                // The final commit is needed only with a preview, since without one cb already got
                // every value. Example: dragging 10 to 40 sends 11..40 to previewCb, then 40 once
                // to cb on release.
                if (previewCb != null && seekBar != null) {
                    // commit the final value once dragging stops
                    cb.invoke(seekBar.progress)
                }
            }
        }
    }
}
