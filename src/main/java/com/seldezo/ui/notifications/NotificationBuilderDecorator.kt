/*
 * Interface for objects that adjust a NotificationCompat.Builder, either clearing their state or
 * applying a mutable list of images.
 */
package com.seldezo.ui.notifications

import androidx.core.app.NotificationCompat
import com.seldezo.core.images.ReferencedImage

/**
 * Decorates a [NotificationCompat.Builder].
 */
interface NotificationBuilderDecorator {
    fun clear()

    /**
     * Applies [images] to [builder].
     */
    fun applyImages(builder: NotificationCompat.Builder, images: MutableList<ReferencedImage>)
}
