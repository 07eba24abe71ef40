/*
 * Declares a source of user properties as a map from string names to nullable values.
 */
package com.seldezo.analytics

interface UserPropertiesSupplier {

    fun getUserProperties(): Map<String, Any?>
}
