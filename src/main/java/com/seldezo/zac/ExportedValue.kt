/*
 * Contract a keyed config value exposes: fallback, stored value, change callback, display metadata
 * and a Boolean state flow.
 */
package com.seldezo.zac

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

interface ExportedValue<T> {
    fun getFallback(): () -> T
    fun setValue(value: T)
    fun setOnChange(value: (() -> Unit)?)
    fun getOnChange(): (() -> Unit)?
    fun getPrettyName(): String?
    fun getCategory(): ConfigCategory?
    fun getStoredValue(): T?
    fun getStateFlow(): MutableStateFlow<Boolean>
    fun isRestartOnChange(): Boolean
    fun get(): T
    val key: String
    fun asFlow(): Flow<Boolean>
}
