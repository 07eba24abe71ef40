/*
 * Runtime-retained javax.inject qualifier distinguishing Dagger bindings that share a type.
 */
package com.seldezo.di

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class ConfigEntryQualifierFontBoost
