/*
 * Qualifier selecting the Dispatchers.IO binding from CoroutineModule.
 */
package com.seldezo.di

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class IoDispatcher
