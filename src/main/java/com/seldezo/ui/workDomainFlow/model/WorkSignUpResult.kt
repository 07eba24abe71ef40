package com.seldezo.ui.workDomainFlow.model

/**
 * Trial creation result.
 */
sealed interface WorkSignUpResult {

    /**
     * This is the only variant that carries data. Because the interface is sealed, a new variant
     * makes every exhaustive when over it fail to compile until it is handled.
     */
    data class SuccessResult(val asoLink: String) : WorkSignUpResult {
        /**
         * The log name is "Success", not the class name, so searches in logs must use this text.
         */
        override fun toString() = "Success(asoLink=$asoLink)"
    }

    /**
     * Occurs when user enters incorrect email.
     */
    data object InvalidEmailError : WorkSignUpResult {
        /**
         * A data object already prints its bare name. This override keeps the same output fixed,
         * and the other objects follow the same pattern.
         */
        override fun toString() = "InvalidEmailError"
    }

    /**
     * Occurs when user enters incorrect phone.
     */
    data object InvalidPhoneError : WorkSignUpResult {
        override fun toString() = "InvalidPhoneError"
    }

    /**
     * Occurs when user enters incorrect network name.
     */
    data object InvalidNetworkNameError : WorkSignUpResult {
        override fun toString() = "InvalidNetworkNameError"
    }

    /**
     * Occurs when user enters incorrect name.
     */
    data object InvalidNameError : WorkSignUpResult {
        override fun toString() = "InvalidNameError"
    }

    /**
     * Occurs when user enters email which belongs to other work network.
     */
    data object NetworkEmailExistsError : WorkSignUpResult {
        override fun toString() = "NetworkEmailExistsError"
    }

    /**
     * Occurs when user enters name which belongs to other work network.
     */
    data object NetworkNameExistsError : WorkSignUpResult {
        override fun toString() = "NetworkNameExistsError"
    }

    data object NoMandatoryParamsError : WorkSignUpResult {
        override fun toString() = "NoMandatoryParamsError"
    }

    /**
     * Occurs when a connection error occurred.
     */
    data object NoInternetError : WorkSignUpResult {
        override fun toString() = "NoInternetError"
    }

    /**
     * Occurs on a database error.
     */
    data object DatabaseError : WorkSignUpResult {
        override fun toString() = "DatabaseError"
    }

    data object UnknownError : WorkSignUpResult {
        override fun toString() = "UnknownError"
    }
}
