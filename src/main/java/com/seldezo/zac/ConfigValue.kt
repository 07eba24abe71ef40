/*
 * Holds one config value in memory; get() returns the stored value when there is one and otherwise
 * calls the fallback on every read, and setValue fires the optional change callback only when the
 * new value differs.
 */
package com.seldezo.zac

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

open class ConfigValue<T>(
    override val key: String,
    private val prettyName: String? = null,
    private val restartOnChange: Boolean = true,
    private val category: ConfigCategory? = null,
    private val fallback: () -> T
) : ExportedValue<T> {
    /**
     * Null means unset, so for a nullable T, storing null also reads back the fallback.
     */
    private var value: T? = null
    private var onChange: (() -> Unit)? = null
    private val flow = MutableStateFlow(false)

    override fun getFallback(): () -> T = fallback

    override fun getOnChange(): (() -> Unit)? = onChange

    override fun getPrettyName(): String? = prettyName

    override fun getCategory(): ConfigCategory? = category

    override fun getStoredValue(): T? = value

    override fun getStateFlow(): MutableStateFlow<Boolean> = flow

    override fun isRestartOnChange(): Boolean = restartOnChange

    override fun get(): T = getStoredValue() ?: getFallback()()

    override fun asFlow(): Flow<Boolean> = getStateFlow()

    override fun setValue(value: T) {
        // Compared by equality, so setting the same value again skips the callback.
        if (this.value != value) {
            this.value = value
            getOnChange()?.let { it() }
        }
    }

    override fun setOnChange(value: (() -> Unit)?) {
        this.onChange = value
    }
}
