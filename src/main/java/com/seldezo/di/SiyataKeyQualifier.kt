/*
 * Declares a runtime-retained injection qualifier that tells apart same-typed bindings.
 */
package com.seldezo.di

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class SiyataKeyQualifier
