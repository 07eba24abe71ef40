package com.seldezo.speech

/**
 * Type of VoiceCommands.controller; its only operation is close.
 */
interface VoiceCommandsController {
    fun close()
}
