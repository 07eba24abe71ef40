package com.seldezo.util

import android.view.View
import android.widget.AdapterView

/**
 * An [AdapterView.OnItemSelectedListener] whose callbacks do nothing, so subclasses override only
 * the ones they need.
 */
abstract class OnItemSelectedAdapter : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) = Unit

    override fun onNothingSelected(parent: AdapterView<*>?) = Unit
}
