/*
 * Lists three ways of displaying time, as plain enum constants.
 */
package com.seldezo.core

enum class TimeDisplayMode {
    CHRONOMETER,

    APPROXIMATE,

    UI
}
