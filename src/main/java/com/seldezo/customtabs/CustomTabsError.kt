/*
 * Failure kinds passed to CustomTabsEvents.onError, each overriding the abstract message with
 * fixed text that CustomTabsImpl logs for navigation errors.
 */
package com.seldezo.customtabs

enum class CustomTabsError {
    Unavailable {
        override val message: String get() = "custom tabs are not supported"
    },
    LoadFailed {
        override val message: String get() = "page failed to load"
    },
    LoadCancelled {
        override val message: String get() = "user cancelled"
    },
    InvalidUrl {
        override val message: String get() = "invalid url"
    };
    abstract val message: String
}
