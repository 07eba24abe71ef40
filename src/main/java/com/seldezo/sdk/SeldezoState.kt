package com.seldezo.sdk

/**
 * SDK state.
 *
 * A subset of SDK commands can be successfully invoked when the SDK is in a certain state only.
 * Most SDK callbacks will not fire unless the SDK reaches the corresponding state.
 */
sealed class SeldezoState(private val nameString: String) {
    /**
     * The SDK is not started.
     *
     * Almost all SDK commands cannot be invoked in this state.
     */
    data object NotStarted : SeldezoState("Not started") {
        /**
         * @suppress
         */
        override fun toString(): String {
            // Returns the object name without a space, not the "Not started" label passed to the
            // constructor, so the two differ for this state only.
            return "NotStarted"
        }
    }

    /**
     * The SDK is starting.
     */
    data object Starting : SeldezoState("Starting") {
        /**
         * @suppress
         */
        override fun toString(): String {
            return "Starting"
        }
    }

    /**
     * The SDK is started.
     */
    data object Started : SeldezoState("Started") {
        /**
         * @suppress
         */
        override fun toString(): String {
            return "Started"
        }
    }
}
