package com.seldezo.core.images

interface ReferencedImage {
    val id: String
    val url: String
    val name: String
    val size: Long
    val isAvailable: Boolean
    val image: SeldezoImage
    /**
     * fallback is never null, while reference may be.
     */
    val fallback: ReferencedImage
    val reference: ReferencedImage?
    /** Takes a reference, as [reference] does. */
    fun addRef(): ReferencedImage?
    /** Drops a reference, as [fallback] does. */
    fun release(): ReferencedImage
    fun setSource(reference: String)
}
