/*
 * Looks up a nullable ConfigValueHolder by key and lists all default keys.
 */
package com.seldezo.config

interface DefaultValues {

    fun getDefault(key: String): ConfigValueHolder?
    fun getDefaultKeys(): Iterable<String>

}
