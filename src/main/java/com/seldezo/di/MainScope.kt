/*
 * Qualifier selecting the CoroutineScope that CoroutineModule's provideMainScope returns.
 */
package com.seldezo.di

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class MainScope
