package com.seldezo.core.images

import android.graphics.drawable.Drawable
import com.seldezo.core.ImageLoader

internal class DrawableImageLoader : ImageLoader {
    /**
     * A null name is passed to ThemedImages unchanged.
     */
    override fun loadDrawable(name: String?): Drawable? = ThemedImages.loadFilledIcon(name)
}
