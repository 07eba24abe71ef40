/*
 * Presents a boolean as a checkbox in edit mode and as a localized yes or no text in display mode,
 * with an optional info icon beside it. The checkbox and icon are looked up once in setup and kept
 * in fields. What value returns depends on the mode: edit mode reads the live checkbox, while
 * display mode returns the boolean last stored by updateVisibility. The base setValue calls
 * updateVisibility after writing the display text and the checkbox. The label is hidden in edit
 * mode and shown in display mode.
 */
package com.seldezo.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import com.seldezo.R
import com.seldezo.core.ServiceLocator
import com.seldezo.core.images.ImageColorScheme
import com.seldezo.core.images.ThemedImages

class LabeledModeControlledCompoundButton : LabeledModeControlledView<Boolean, CompoundButton> {

    constructor(context: Context) : super(context) {
        setup(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setup(context, attrs)
    }

    private lateinit var checkbox: CheckBox

    private lateinit var infoButton: ImageView

    /**
     * Display-mode copy of the value, set only in updateVisibility; null is stored as false.
     */
    private var checked = false

    private fun setup(context: Context, attrs: AttributeSet?) {
        inflate(context, R.layout.labeled_mode_controlled_compound_button, this)
        checkbox = findViewById<View>(R.id.checkbox) as CheckBox
        infoButton = findViewById<View>(R.id.infoButton) as ImageView
        if (attrs != null) {
            // Reads android:checked from the XML so the start state can be set in a layout;
            // without it the box starts unchecked.
            checkbox.isChecked = attrs.getAttributeBooleanValue("http://schemas.android.com/apk/res/android", "checked", false)
        }
    }

    override fun getLabel(): TextView {
        return findViewById<View>(R.id.label) as TextView
    }

    override fun getDisplayView(): TextView {
        return findViewById<View>(R.id.displayText) as TextView
    }

    override fun getEditableView(): CompoundButton {
        return checkbox
    }

    override fun getEditableContainer(): View {
        return findViewById<View>(R.id.checkboxContainer)!!
    }

    /**
     * A null name hides the icon; any other name shows it, drawn with the given color scheme.
     */
    fun setInfoButtonImage(name: String?, type: ImageColorScheme) {
        ThemedImages.setIconTyped(infoButton, name, type)
        if (name == null) {
            infoButton.visibility = View.GONE
        } else {
            infoButton.visibility = View.VISIBLE
        }
    }

    fun setInfoButtonClickListener(listener: OnClickListener?) {
        infoButton.setOnClickListener(listener)
    }

    /**
     * Example: after setValue(true), unticking the box in edit mode makes this false, but
     * switching back to display mode returns true again, because checked changes only through
     * setValue.
     */
    override val value: Boolean?
        get() = if (mode == LabeledModeControlledView.Mode.EDIT) checkbox.isChecked else checked

    /**
     * Null leaves the checkbox as it is.
     */
    override fun setEditableValue(value: Boolean?) {
        if (value == null) {
            return
        }
        checkbox.isChecked = value
    }

    override fun toDisplayText(value: Boolean?): CharSequence? {
        // Null and false both give the "button_no" text.
        return ServiceLocator.localizer.getString(if (value != null && value) "button_yes" else "button_no")
    }

    /**
     * Calls super first to swap the display and editable views, then sets the label's visibility.
     */
    override fun applyMode(mode: Mode) {
        super.applyMode(mode)
        when (mode) {
            LabeledModeControlledView.Mode.EDIT -> getLabel().visibility = View.GONE
            LabeledModeControlledView.Mode.DISPLAY -> getLabel().visibility = View.VISIBLE
        }
    }

    override fun updateVisibility(value: Boolean?) {
        super.updateVisibility(value)
        if (value == null) {
            checked = false
        } else {
            checked = value
        }
    }
}
