/*
 * An injection qualifier, kept at runtime, that tells apart the analytics bindings marked with it.
 */
package com.seldezo.analytics

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class ClientAppAnalytics
