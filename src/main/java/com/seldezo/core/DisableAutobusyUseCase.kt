/*
 * Declares a use case called with no arguments that returns a Boolean.
 */
package com.seldezo.core

interface DisableAutobusyUseCase : () -> Boolean
