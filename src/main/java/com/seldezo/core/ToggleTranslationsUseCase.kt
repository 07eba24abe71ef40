/*
 * Declares a use case called with one Boolean that returns nothing.
 */
package com.seldezo.core

interface ToggleTranslationsUseCase : (Boolean) -> Unit
