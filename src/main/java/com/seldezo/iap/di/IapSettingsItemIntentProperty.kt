/*
 * Qualifier annotation that separates one injected binding from others of the same type.
 */
package com.seldezo.iap.di

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class IapSettingsItemIntentProperty
