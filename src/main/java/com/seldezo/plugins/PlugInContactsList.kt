/*
 * Optional contacts features: by default the list is disabled, and each observe call returns a new
 * flow that holds only null.
 */
package com.seldezo.plugins

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

interface PlugInContactsList {

    fun observeContacts(): Flow<Any?> = MutableStateFlow(value = null)

    fun isContactsListEnabled(): Boolean = false

    fun observeGroups(): Flow<Any?> = MutableStateFlow(value = null)

    fun observeRecents(): Flow<Any?> = MutableStateFlow(value = null)
}
