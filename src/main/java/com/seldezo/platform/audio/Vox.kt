/*
 * Declares a voice-activated recorder that exposes its sample buffer, an Int state and its
 * encoder, and whose start methods take a VoxEvents listener.
 */
package com.seldezo.platform.audio

import com.seldezo.audio.Encoder
import com.seldezo.contacts.Contact

interface Vox {

    val buffer: ShortArray

    val state: Int

    val encoder: Encoder

    fun start(sampleRate: Int, initialSilenceAllowanceMs: Int, deactivationTimeMs: Int, maxDurationMs: Int, events: VoxEvents)

    fun stop()

    fun reset()

    fun startContact(contact: Contact, events: VoxEvents)

    fun startSingleMessage(contact: Contact, events: VoxEvents)
}
