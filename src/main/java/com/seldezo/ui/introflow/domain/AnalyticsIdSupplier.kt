/*
 * Lets a no-argument, String-returning function be injected as a named type.
 */
package com.seldezo.ui.introflow.domain

interface AnalyticsIdSupplier : () -> String
