/*
 * Subclasses SwitchMaterial with only the three standard view constructors, so it can be inflated
 * from layouts under its own type.
 */
package com.seldezo.ui

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.switchmaterial.SwitchMaterial

class SwitchEx : SwitchMaterial {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
}
