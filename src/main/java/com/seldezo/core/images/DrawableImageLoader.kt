/*
 * Serves ImageLoader requests by loading the filled icon of the given name through ThemedImages.
 */
package com.seldezo.core.images

import android.graphics.drawable.Drawable
import com.seldezo.core.ImageLoader

internal class DrawableImageLoader : ImageLoader {
    override fun loadDrawable(name: String): Drawable = ThemedImages.loadFilledIcon(name)
}
