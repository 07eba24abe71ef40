/*
 * Three states a microphone control can be in.
 */
package com.seldezo.ui

enum class MicState {
    MIC_AVAILABLE,
    MIC_NOT_AVAILABLE,
    TRANSLATING
}
