package com.seldezo.ui.settings

import android.view.View
import android.widget.AdapterView

class ItemSelectedListeners {

    companion object {
        /**
         * Creates listener that passes the selected position to the callback.
         */
        fun createListener(
            cb: (Int) -> Unit
        ): AdapterView.OnItemSelectedListener =
            ItemSelectedListener(cb = cb)

        /**
         * Item selected listener that listens to [AdapterView.OnItemSelectedListener] events, calling the appropriate handler upon receipt.
         *
         * This listener ignores the case when nothing is selected.
         */
        class ItemSelectedListener(
            private val cb: (Int) -> Unit
        ) : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Only the position is reported. view and id are ignored, so the callback must
                // index the adapter's items itself.
                cb.invoke(position)
            }

            // cb is not called, so the caller keeps its last selected value.
            override fun onNothingSelected(parent: AdapterView<*>?) {
                // nothing selected, nothing to report
            }
        }
    }
}
