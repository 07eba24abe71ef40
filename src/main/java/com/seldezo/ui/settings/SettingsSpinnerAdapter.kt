/*
 * Spinner adapter of CharSequence items, using one layout for the closed spinner and another for
 * the drop-down list.
 */
package com.seldezo.ui.settings

import android.content.Context
import android.widget.ArrayAdapter
import com.seldezo.core.R

open class SettingsSpinnerAdapter(context: Context) :
    ArrayAdapter<CharSequence>(context, R.layout.spinner_view_item)
{
    init {
        setDropDownViewResource(R.layout.spinner_drop_item)
    }

    /**
     * Remove all items and add the provided list.
     */
    fun setItems(items: List<CharSequence>) {
        // Clearing first means an empty list leaves the spinner with no items.
        clear()
        items.forEach { item ->
            add(item)
        }
        notifyDataSetChanged()
    }
}
