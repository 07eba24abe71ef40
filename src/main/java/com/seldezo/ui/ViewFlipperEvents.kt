package com.seldezo.ui

/**
 * Event handlers for a view flipper's animation.
 */
interface ViewFlipperEvents {
    /**
     * Notifies about start of the view flipping animation.
     */
    fun onFlipStart(index: Int) {}

    /**
     * Notifies about end of the view flipping animation.
     */
    fun onFlipEnd(index: Int) {}

    /**
     * Notifies about page shown.
     */
    fun onPageShown(index: Int) {}

    /**
     * Notifies about page hidden.
     */
    fun onPageHidden(index: Int) {}
}
