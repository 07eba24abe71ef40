/*
 * Exposes an image's load state, a call to load it, and its drawable, which may be null.
 */
package com.seldezo.core.images

import android.graphics.drawable.Drawable

interface SeldezoImage {
    val isLoaded: Boolean
    fun load()
    fun get(): Drawable?
}
