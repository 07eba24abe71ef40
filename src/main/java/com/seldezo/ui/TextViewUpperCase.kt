package com.seldezo.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.seldezo.util.StringUtils

/**
 * <p>Helper class that replaces the text in a text view with a version that's always in upper-case.</p>
 */
open class TextViewUpperCase : AppCompatTextView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    /**
     * Only the upper-cased text is stored, so reading the text back never gives the original
     * casing.
     */
    override fun setText(text: CharSequence?, type: TextView.BufferType) {
        super.setText(StringUtils.toUpperCase(text), type)
    }
}
