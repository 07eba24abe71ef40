package com.seldezo.core

/** Supply strings for display in text boxes. */
interface DisplayTextSupplier {

    /**
     * May return null; getText then yields null rather than an empty string.
     */
    fun getTextSequence(): CharSequence?

    fun getText(): String? = getTextSequence()?.toString()
}
