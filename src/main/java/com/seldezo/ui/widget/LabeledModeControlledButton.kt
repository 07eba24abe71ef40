/*
 * Shows a list of strings as one comma-joined text, plus a button in edit mode whose clicks go to
 * the host through setOnClickListener. The button never edits the value. The base setValue passes
 * the array to toDisplayText, then to the empty setEditableValue, then to updateVisibility, which
 * stores it so the value getter can return it. When checkCb is set it supplies a label for each
 * string and the text shown when nothing is set.
 */
package com.seldezo.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.seldezo.R
import com.seldezo.platform.ImageUtils
import com.seldezo.ui.profile.ProfileNameResolver

class LabeledModeControlledButton : LabeledModeControlledView<Array<String>, Button> {

    constructor(context: Context) : super(context) {
        setup(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setup(context)
    }

    var checkCb: ProfileNameResolver? = null

    /**
     * Written only in updateVisibility, so it holds the last array given to setValue, null
     * included.
     */
    private var currentValue: Array<String>? = null

    private fun setup(context: Context) {
        inflate(context, R.layout.labeled_mode_controlled_button, this)
    }

    override fun getLabel(): TextView {
        return findViewById<View>(R.id.label) as TextView
    }

    override fun getDisplayView(): TextView {
        return findViewById<View>(R.id.displayText) as TextView
    }

    override fun getEditableView(): Button {
        return findViewById<View>(R.id.button) as Button
    }

    /**
     * Puts the listener on the inner button instead of on this layout.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        getEditableView().setOnClickListener(l)
    }

    override fun getEditableContainer(): View {
        return findViewById<View>(R.id.button)!!
    }

    override fun setEditableValue(value: Array<String>?) {}

    /**
     * Does not call super, so the display text keeps its visibility in both modes and only the
     * button is shown or hidden.
     */
    override fun applyMode(mode: Mode) {
        when (mode) {
            LabeledModeControlledView.Mode.EDIT -> getEditableView().visibility = View.VISIBLE
            LabeledModeControlledView.Mode.DISPLAY -> getEditableView().visibility = View.GONE
        }
    }

    override val value: Array<String>?
        get() = currentValue

    override fun updateVisibility(value: Array<String>?) {
        super.updateVisibility(value)
        currentValue = value
    }

    /**
     * An empty array makes the base updateVisibility hide the whole view in display mode.
     */
    override fun isEmpty(value: Array<String>): Boolean {
        return value.isEmpty()
    }

    /**
     * Example: ["a", "", "b"] with no checkCb gives "a, b". A null array gives checkCb's unset
     * label, or null when no checkCb is set.
     */
    override fun toDisplayText(value: Array<String>?): CharSequence? {
        val cb = checkCb
        if (value == null) {
            return cb?.getUnsetLabel()
        }
        val list = StringBuilder()
        for (chan in value) {
            // Without a resolver, each raw string is its own label.
            val label = if (cb != null) cb.getLabel(chan) else chan
            if (!ImageUtils.isNullOrEmpty(label)) {
                if (list.isNotEmpty()) {
                    list.append(", ") // Not localizable
                }
                list.append(label)
            }
        }
        // Reached when the array is empty or no label passed the check, so the result is the unset
        // label, or null without a resolver.
        if (list.isEmpty()) {
            return cb?.getUnsetLabel()
        }
        return list.toString()
    }
}
