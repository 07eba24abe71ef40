package com.seldezo.ui.widget

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.seldezo.util.ParcelUtils

/**
 * Displays a label with value. The value can be displayed as a text view or as an editable field (e.g. check box).
 */
abstract class LabeledModeControlledView<T, V : View> : LinearLayout, ValueTextProvider<T> {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Returns a label for this view.
     */
    abstract fun getLabel(): TextView

    /**
     * Returns a view for displaying the value as text.
     */
    abstract fun getDisplayView(): TextView

    /**
     * Returns an editable container containing the editable view.
     */
    abstract fun getEditableContainer(): View

    /**
     * Returns a view for displaying the value for editing.
     */
    abstract fun getEditableView(): V

    /**
     * Saves the value in the editable view.
     */
    abstract fun setEditableValue(value: T?)

    /**
     * Returns the value from the control.
     */
    abstract val value: T?

    var mode: Mode = Mode.DISPLAY
        set(value) {
            field = value
            // The mode is reapplied on every assignment, even when it is unchanged, so restoring
            // state also updates the child views.
            applyMode(value)
        }

    /**
     * Applies the specified mode. Can be overriden.
     */
    open fun applyMode(mode: Mode) {
        when (mode) {
            Mode.EDIT -> {
                getEditableView().visibility = View.VISIBLE
                getEditableContainer().visibility = View.VISIBLE
                getDisplayView().visibility = View.GONE
            }
            Mode.DISPLAY -> {
                getDisplayView().visibility = View.VISIBLE
                // The editable view keeps its own visibility here. Hiding its container is what
                // hides it.
                getEditableContainer().visibility = View.GONE
            }
        }
    }

    /**
     * Sets the specified label text for the view.
     */
    fun setLabelText(text: CharSequence?) {
        getLabel().text = text
    }

    /**
     * Saves the value for displaying or editing.
     */
    fun setValue(value: T?) {
        getDisplayView().text = toDisplayText(value)
        setEditableValue(value)
        // This runs last because subclasses store the value in their overrides. Visibility depends
        // on the mode at the time of the call.
        updateVisibility(value)
    }

    /**
     * Hides the view if the mode is DISPLAY and there is no value to display, shows it otherwise.
     */
    open fun updateVisibility(value: T?) {
        // isEmpty takes a non-null value, so null is checked first. Changing the mode later does
        // not rerun this check.
        if (mode == Mode.DISPLAY && (value == null || isEmpty(value))) {
            visibility = View.GONE
        } else {
            visibility = View.VISIBLE
        }
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state !is SavedState) {
            super.onRestoreInstanceState(state)
        } else {
            super.onRestoreInstanceState(state.superState)
            // Assigning through the setter applies the restored mode to the child views.
            mode = state.mode
        }
    }

    override fun onSaveInstanceState(): Parcelable? {
        val base = super.onSaveInstanceState()
        val ss = SavedState(base)
        ss.mode = mode
        return ss
    }

    enum class Mode {
        EDIT,
        DISPLAY
    }

    class SavedState : BaseSavedState {
        var mode: Mode = Mode.DISPLAY

        constructor(superState: Parcelable?) : super(superState)

        private constructor(p: Parcel) : super(p) {
            // A null read falls back to DISPLAY, the same default as a new view.
            mode = ParcelUtils.readSerializable(p, Mode::class.java.classLoader, Mode::class.java) ?: Mode.DISPLAY
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            // This must match the read in the private constructor: the mode follows the superclass
            // state.
            out.writeSerializable(mode)
        }

        /**
         * Parcelable requires the static creator field to be named CREATOR.
         */
        companion object CREATOR : Parcelable.Creator<SavedState> {
            override fun createFromParcel(parcel: Parcel): SavedState {
                return SavedState(parcel)
            }

            override fun newArray(size: Int): Array<SavedState?> {
                return arrayOfNulls(size)
            }
        }
    }
}
