/*
 * Describes a source for picking images. Implementers must supply the adapter, activity, title and
 * image count, and must accept added ImageBundles. The other members have no-op or empty defaults,
 * so a minimal implementation reports single selection, a zero maximum, not sendable and not
 * loading.
 */
package com.seldezo.ui

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.drawable.Drawable

import com.seldezo.events.Event

interface ImagePickEvents {
    fun getMaxImageCount(): Int = 0

    val minImageCount: Int
        get() = 1

    fun allowsMultiple(): Boolean = false

    fun isSendable(): Boolean = false

    val adapter: ImageSource

    fun getActivity(): Activity?
    fun getTitle(): CharSequence
    val imageCount: Int
    fun handleEvent(event: Event): Boolean = false
    fun getItemTitle(index: Int): CharSequence? = null
    fun reset() { }
    fun setTitle(title: CharSequence)
    fun refresh(force: Boolean) {}
    fun addImages(vararg imageBundle: ImageBundle): Boolean
    fun getThumbnail(index: Int): Drawable? = null
    fun canTakePhoto(): Boolean = false
    fun removeImage(index: Int) { }
    fun isLoading(): Boolean = false

    data class ImageBundle(
        @JvmField val bitmap: Bitmap,
        @JvmField val camera: Boolean,
        @JvmField val timeTaken: Long,
        @JvmField val imageIndex: Int,
        @JvmField val multiImageSize: Int
    )
}
