package com.seldezo.ui.signin.viewmodel

import androidx.lifecycle.ViewModel

/**
 * Base class for sign in view models.
 */
abstract class SignInViewModelBase : ViewModel() {

    /**
     * Undertakes the sign in operation.
     */
    abstract fun signIn()

    /**
     * Undertakes the cancel operation.
     */
    abstract fun cancel()

    /**
     * Returns `true` if the current view model instance is ready.
     */
    abstract fun isReady(): Boolean
}
