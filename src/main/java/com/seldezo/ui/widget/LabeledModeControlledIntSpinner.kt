/*
 * Lets the user pick an int from a sectioned list in a spinner. The rows, the mapping between
 * values and rows, and the texts all come from spinnerCb. Assigning spinnerCb builds or refreshes
 * the adapter, so it must be set before setValue for the selection and display text to take
 * effect. While it is null, value and toDisplayText return null. A value maps to its row through
 * getSectionStart, and the selected row maps back through getItemIndex.
 */
package com.seldezo.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Spinner
import android.widget.TextView
import com.seldezo.R
import com.seldezo.platform.ImageUtils
import com.seldezo.ui.SpinnerEx
import com.seldezo.ui.TwoLineArrayAdapter
import com.seldezo.ui.UiUtils
import com.seldezo.ui.profile.SectionedTextSource

class LabeledModeControlledIntSpinner : LabeledModeControlledView<Int, Spinner> {

    constructor(context: Context) : super(context) {
        setup(context)
    }

    constructor(context: Context, attrs: AttributeSet?) :  super(context, attrs) {
        setup(context)
    }

    private lateinit var adapterView: SpinnerEx

    /**
     * The source the current adapter was built from, compared by identity so the same source is
     * not rebuilt.
     */
    private var adapterSource: SectionedTextSource? = null

    /**
     * Every assignment, even of the same source, goes through updateAdapter.
     */
    var spinnerCb: SectionedTextSource? = null
        set(value) {
            field = value
            updateAdapter(value)
        }

    private fun setup(context: Context) {
        inflate(context, R.layout.labeled_mode_controlled_int_spinner, this)
        adapterView = findViewById<View>(R.id.adapterView) as SpinnerEx
    }

    override fun getLabel(): TextView {
        return findViewById<View>(R.id.label) as TextView
    }

    override fun getDisplayView(): TextView {
        return findViewById<View>(R.id.displayText) as TextView
    }

    override fun getEditableView(): Spinner {
        return adapterView
    }

    override fun getEditableContainer(): View {
        return adapterView
    }

    /**
     * A null value or a missing source leaves the current selection unchanged.
     */
    override fun setEditableValue(value: Int?) {
        spinnerCb?.also { cb ->
            if (value == null) {
                return
            }
            adapterView.setSelection(cb.getSectionStart(value))
        }
    }

    /**
     * Example: with row 3 selected, this returns cb.getItemIndex(3).
     */
    override val value: Int?
        get() {
            spinnerCb?.also { cb ->
                return cb.getItemIndex(adapterView.selectedItemPosition)
            }
            return null
        }

    /**
     * The value's row gives the item text. When that row also has section text, UiUtils joins the
     * two into one spanned text.
     */
    override fun toDisplayText(value: Int?): CharSequence? {
        spinnerCb?.also { cb ->
            if (value == null) {
                return null
            }
            val index = cb.getSectionStart(value)
            val item = cb.getItemText(index)
            val section = cb.getSectionText(index)
            if (ImageUtils.isNullOrEmpty(section)) {
                return item
            }
            return UiUtils.buildSpannedText(null, item, section)
        }

        return null
    }

    private fun updateAdapter(cb: SectionedTextSource?) {
        if (cb == null) {
            // adapterSource is not cleared here, but the null adapter fails the check below, so
            // setting the same source again builds a new adapter.
            adapterView.adapter = null
            return
        }

        val adapter = adapterView.adapter
        // An existing two-line adapter built from the same source is only notified. Its rows are
        // not rebuilt here.
        if (adapter is TwoLineArrayAdapter && adapterSource === cb) {
            adapter.notifyDataSetChanged()
            return
        }

        // One row per source index, pairing item text with section text, so row i is the index
        // that getSectionStart and getItemIndex refer to.
        val array = TwoLineArrayAdapter(context, com.seldezo.core.R.layout.spinner_view_item)
        val count = cb.count
        for (i in 0 until count) {
            array.addTwoLine(cb.getItemText(i), cb.getSectionText(i))
        }
        array.setDropDownViewResource(com.seldezo.core.R.layout.spinner_drop_item)
        array.setTwoLine(true)
        adapterView.adapter = array
        adapterSource = cb
    }
}
