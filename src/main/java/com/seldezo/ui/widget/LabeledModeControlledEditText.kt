/*
 * Wraps a text field that is built in code rather than inflated, and passes this view's XML
 * attributes on to that field. Display mode shows the text in a TextView, edit mode in the field,
 * and value reads whichever of the two the current mode uses. The keyboard is requested when the
 * field gains focus in edit mode and hidden whenever the mode is set to anything else. A null or
 * empty value hides the whole view in display mode.
 */
package com.seldezo.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import com.seldezo.R
import com.seldezo.ui.KeyboardHelper

class LabeledModeControlledEditText: LabeledModeControlledView<CharSequence, EditText> {

    constructor(context: Context) : super(context) {
        setup(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setup(context, attrs)
    }

    private lateinit var editText: EditText

    private lateinit var editableContainer: LinearLayout

    private fun setup(context: Context, attrs: AttributeSet?) {
        inflate(context, R.layout.labeled_mode_controlled_edittext, this)
        // This view's attrs go to the field too, so attributes set on this view in XML are also
        // read by the field.
        editText = AppCompatEditText(context, attrs, androidx.appcompat.R.attr.editTextStyle)
        // The mode check stops the keyboard from opening when the field gets focus outside edit
        // mode.
        editText.setOnFocusChangeListener { view, hasFocus ->
            if (hasFocus && mode == LabeledModeControlledView.Mode.EDIT) {
                KeyboardHelper.showKeyboardWhenReady(view)
            }
        }
        // Gives the field built in code a fixed id from resources.
        editText.id = R.id.dynamic_edit
        // Zero width with weight 1 lets the field fill whatever width the container has left.
        val layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT)
        layoutParams.weight = 1f
        editableContainer = findViewById<View>(R.id.editableContainer) as LinearLayout
        editableContainer.addView(editText, layoutParams)
    }

    override fun getLabel(): TextView {
        return findViewById<View>(R.id.label) as TextView
    }

    /**
     * Null hides the prefix; any other text, even empty text, shows it.
     */
    fun setOptionalPrefixText(value: CharSequence?) {
        val prefix = findViewById<View>(R.id.optionalPrefix) as TextView
        prefix.text = value
        if (value == null) {
            prefix.visibility = View.GONE
        } else {
            prefix.visibility = View.VISIBLE
        }
    }

    override fun getDisplayView(): TextView {
        return findViewById<View>(R.id.text) as TextView
    }

    override fun getEditableContainer(): View {
        return editableContainer
    }

    override fun setEditableValue(value: CharSequence?) {
        getEditableView().setText(value)
    }

    /**
     * toDisplayText is not overridden here, so the display view holds the value itself, and both
     * branches return the text as it was set or edited.
     */
    override val value: CharSequence?
        get() {
            return when (mode) {
                LabeledModeControlledView.Mode.EDIT -> getEditableView().text
                LabeledModeControlledView.Mode.DISPLAY -> getDisplayView().text
            }
        }

    override fun getEditableView(): EditText {
        return editText
    }

    override fun applyMode(mode: Mode) {
        super.applyMode(mode)
        if (mode != LabeledModeControlledView.Mode.EDIT) {
            KeyboardHelper.hideKeyboard(this)
        }
    }

    /**
     * Example: setValue("") in display mode leaves the view GONE; in edit mode it stays visible.
     */
    override fun updateVisibility(value: CharSequence?) {
        super.updateVisibility(value)

        if ((value == null || value.isEmpty()) && mode == LabeledModeControlledView.Mode.DISPLAY) {
            visibility = View.GONE
        }
    }
}
