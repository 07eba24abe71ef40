package com.seldezo.client.core

/**
 * Simple [com.seldezo.core.DisplayTextSupplier] implementation backed by a fixed string.
 */
class StaticDisplayText(private val text: String?) : com.seldezo.core.DisplayTextSupplier {
    /**
     * Returns the string given at construction, null included, on every call.
     */
    override fun getTextSequence(): String? = text
}
