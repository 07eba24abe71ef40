/*
 * Qualifier kept in class files but hidden from runtime reflection, separating same-typed
 * bindings.
 */
package com.seldezo.di

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class SecondaryNetworkCore
