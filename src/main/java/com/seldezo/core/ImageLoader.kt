package com.seldezo.core

import android.graphics.drawable.Drawable

interface ImageLoader {
    /**
     * The return type is non-null, so a missing name cannot be signalled by null.
     */
    fun loadDrawable(name: String): Drawable
}
