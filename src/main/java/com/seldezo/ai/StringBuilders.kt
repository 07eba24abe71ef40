package com.seldezo.ai

/**
 * Builds the fixed texts the generated JSON adapters return from toString.
 */
object StringBuilders {

    /**
     * [text] in a builder of [capacity] characters; [expression] names the call in the error
     * raised when no text comes out.
     */
    @JvmStatic
    fun buildString(capacity: Int, text: String, expression: String): String {
        val result: String? = StringBuilder(capacity).append(text).toString()
        return checkNotNull(result) { "$expression must not be null" }
    }

    @JvmStatic
    fun build(capacity: Int, text: String, expression: String): String = buildString(capacity, text, expression)
}
