/*
 * Names five image source choices combining camera and browsing options.
 */
package com.seldezo.ui

/**
 * Image source.
 */
enum class ImageSource {
    CAMERA, SYSTEM_CAMERA, BROWSE, BROWSE_AND_CAMERA, BROWSE_AND_EXTERNAL_CAMERA
}
