/*
 * A fixed catalogue of 20 notification sounds, keyed by asset path. Each entry is built by
 * soundEntry, which turns a path, a localization key and a file name into one map pair. In every
 * entry here the path and the file name are the same string, so a map key always equals its
 * sound's fileName. Looking up a path that is not listed returns null. Two paths, call_pending and
 * incoming_busy, share the bullhorn localization key, so they resolve to the same label.
 */
package com.seldezo.ui.settings.notifications

object SeldezoNotificationSounds {
    /**
     * mapOf keeps insertion order, so iterating this map yields the sounds in the order written
     * here. If a path were repeated, the later pair would replace the earlier one.
     */
    val sounds: Map<String, SeldezoNotificationSound> = mapOf(
        soundEntry("snd/alert.wav", "options_alerts_sounds_four_high_beeps", "snd/alert.wav"),
        soundEntry("snd/call_accepted.wav", "options_alerts_sounds_chime_one", "snd/call_accepted.wav"),
        soundEntry("snd/call_ended.wav", "options_alerts_sounds_bloop_one", "snd/call_ended.wav"),
        soundEntry("snd/call_received.wav", "options_alerts_sounds_chime_two", "snd/call_received.wav"),
        soundEntry("snd/call_pending.wav", "options_alerts_sounds_bullhorn", "snd/call_pending.wav"),
        soundEntry("snd/channel_alert.wav", "options_alerts_sounds_four_low_beeps", "snd/channel_alert.wav"),
        soundEntry("snd/channel_texting.wav", "options_alerts_sounds_low_bell", "snd/channel_texting.wav"),
        soundEntry("snd/connection_found.wav", "options_alerts_sounds_chime_three", "snd/connection_found.wav"),
        soundEntry("snd/connection_lost.wav", "options_alerts_sounds_three_chirps", "snd/connection_lost.wav"),
        soundEntry(
            "snd/default_contact_selected.wav",
            "options_alerts_sounds_bloop_two",
            "snd/default_contact_selected.wav"
        ),
        soundEntry("snd/error.wav", "options_alerts_sounds_triple_beep_slow", "snd/error.wav"),
        soundEntry("snd/image.wav", "options_alerts_sounds_high_chirp", "snd/image.wav"),
        soundEntry("snd/incoming.wav", "options_alerts_sounds_double_beep", "snd/incoming.wav"),
        soundEntry("snd/incoming_busy.wav", "options_alerts_sounds_bullhorn", "snd/incoming_busy.wav"),
        soundEntry(
            "snd/local_notification.wav",
            "options_alerts_sounds_four_fast_beeps",
            "snd/local_notification.wav"
        ),
        soundEntry("snd/outgoing.wav", "options_alerts_sounds_low_chirp", "snd/outgoing.wav"),
        soundEntry("snd/over.wav", "options_alerts_sounds_beep", "snd/over.wav"),
        soundEntry("snd/pttup.wav", "options_alerts_sounds_dial_pad", "snd/pttup.wav"),
        soundEntry("snd/pttup_offline.wav", "options_alerts_sounds_triple_beep_medium", "snd/pttup_offline.wav"),
        soundEntry("snd/texting.wav", "options_alerts_sounds_tin_can", "snd/texting.wav")
    )

    /**
     * The argument order differs from the constructor's. The path becomes the map key, and
     * fileName and localizationKey are passed to the data class in its own order.
     */
    private fun soundEntry(path: String, localizationKey: String, fileName: String) =
        path to SeldezoNotificationSound(fileName, localizationKey)
}
