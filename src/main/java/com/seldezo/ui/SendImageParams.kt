package com.seldezo.ui

/**
 * Parameters for sending an image.
 */
data class SendImageParams(
    val sideSize: Int,
    val fileSize: Int
)
