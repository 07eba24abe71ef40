/*
 * Holds the string key "welcome" as a compile-time constant for shared use.
 */
package com.seldezo.ui

object WelcomeConstants {
    const val welcomeKey = "welcome"
}
