package com.seldezo.ui.workDomainFlow.model

/**
 * This model identifies state of the `Banner` element.
 */
sealed class WorkDomainState {

    /**
     * No banner is shown in this state.
     */
    data object NoneState : WorkDomainState() {
        /**
         * Each toString drops the "State" suffix, so logs read None, Persistent(...) or
         * Transient(...).
         */
        override fun toString() = "None"
    }

    /**
     * A `Banner` that stays on the screen.
     */
    data class PersistentState(val data: BannerData) : WorkDomainState() {
        override fun toString() = "Persistent(data=$data)"
    }

    /**
     * A `Banner` that is shown only for a while.
     */
    data class TransientState(val data: BannerData) : WorkDomainState() {
        override fun toString() = "Transient(data=$data)"
    }
}
