/*
 * Outcome of a take request, passed as nullable to onCallError.
 */
package com.seldezo.plugins.dispatch

enum class DispatchTakeResult {
    TAKEN, OTHER
}
