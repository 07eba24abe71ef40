/*
 * Holds one untyped value and hands it back cast to whatever type the caller asks for.
 */
package com.seldezo.config

/**
 * Общий контейнер значений параметров.
 */
open class ConfigValueHolder(value: Any?) {
    private var storedValue: Any? = value
    private val valid = true

    /**
     * Значение.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> getValue(): T? {
        try {
            return storedValue as? T
        } catch (ex: ClassCastException) {
            return null
        }
    }

    /**
     * Always true, since valid is never reassigned; subclasses may override.
     */
    open fun isValid() = valid

    /**
     * Задаёт значение.
     */
    fun <T> setValue(value: T) {
        this.storedValue = value
    }
}
