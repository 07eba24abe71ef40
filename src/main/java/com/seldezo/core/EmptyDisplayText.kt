package com.seldezo.core

/**
 * A simple "display text supplier" that has no display text.
 */
class EmptyDisplayText : DisplayTextSupplier {
    /**
     * Always null, so callers must handle a missing display text.
     */
    override fun getTextSequence(): CharSequence? = null
}
