/*
 * Runtime-retained qualifier that separates Dagger bindings sharing one type.
 */
package com.seldezo.di

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class RuggearKeyQualifier
