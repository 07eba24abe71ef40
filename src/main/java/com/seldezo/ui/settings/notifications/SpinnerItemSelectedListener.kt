/*
 * Forwards each spinner selection to the view model as selectIndex with the chosen position. When
 * the selection is cleared, nothing happens.
 */
package com.seldezo.ui.settings.notifications

import android.view.View
import android.widget.AdapterView

class SpinnerItemSelectedListener(
    private val viewModel: SettingsSpinnerViewModel<*>
) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long
    ) {
        viewModel.selectIndex(position)
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}
