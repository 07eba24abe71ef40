package com.seldezo.pttbuttons

/**
 * Represents the status of PTT button clicks and hardware key events.
 */
enum class KeyHandleResult {
    /**
     * Indicates that the click or event has been handled.
     */
    HANDLED,

    /**
     * Indicates that the click or event was ignored.
     */
    IGNORED,

    /**
     * Indicates that the click or event was not handled.
     */
    NOT_HANDLED,

    /**
     * Indicates that the click or event is waiting for a chance to handle the event.
     */
    SHOULD_DEFER,
}
