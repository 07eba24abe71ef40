/*
 * Lists the four sign-in modes as plain enum constants.
 */
package com.seldezo.core

enum class SignInMode {
    zwSignIn,
    zwShared,
    fastSignIn,
    lockedOut,
}
