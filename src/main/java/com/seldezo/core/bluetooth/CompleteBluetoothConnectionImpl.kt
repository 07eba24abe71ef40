/*
 * Completes a connection by starting a voice call on the AudioManager, which its Provider supplies
 * only when invoke runs.
 */
package com.seldezo.core.bluetooth

import com.seldezo.audio.AudioManager
import javax.inject.Inject
import javax.inject.Provider

class CompleteBluetoothConnectionImpl @Inject constructor(
    private val audioManager: Provider<AudioManager>
) : CompleteBluetoothConnectionUseCase {
    override suspend fun invoke() {
        audioManager.get().startVoiceCall();
    }
}
