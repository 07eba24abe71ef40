/*
 * An injection qualifier, kept at runtime, that tells apart SDK analytics bindings.
 */
package com.seldezo.analytics

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class SdkAnalytics
