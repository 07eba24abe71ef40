package com.seldezo.speech

import kotlinx.coroutines.flow.Flow

/**
 * Supplies whether voice commands are enabled as a Flow of Booleans.
 */
interface VoiceCommandsEnabledUseCase {
    val value: Flow<Boolean>
}
