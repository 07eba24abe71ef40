package com.seldezo.ui.widget

/**
 * Classes that allow getting and converting their value to text. Usually this is done by views.
 */
interface ValueTextProvider<in T> {
    /**
     * Converts the value to a text. Can get null if the value is null.
     */
    fun toDisplayText(value: T?): CharSequence? {
        // A null value also matches CharSequence?, so null and text values are both returned as
        // they are, without conversion.
        if (value is CharSequence?) {
            return value
        }
        return value?.toString()
    }

    /**
     * Returns "true" if the value should be considered as empty.
     * By default the value is empty when [toDisplayText] returns null or an empty string,
     * but it is best to implement it specifically.
     */
    fun isEmpty(value: T): Boolean {
        return toDisplayText(value).isNullOrEmpty()
    }
}
