/*
 * Declares the calls the core makes to play sounds and alert sequences, vibrate, show toasts and
 * speak text, plus AlertPattern for choosing and combining vibration patterns. Many alert calls
 * take a WaitSignal, and the ones that take an ActivationSource button also take an AlerterEvents
 * listener.
 */
package com.seldezo.core;

import com.seldezo.config.ConfigEntry;
import com.seldezo.contacts.ChannelUser;
import com.seldezo.contacts.Contact;
import com.seldezo.pttbuttons.ActivationSource;
import com.seldezo.util.WaitSignal;

/**
 * Every method has a no-op or false default, so a bare implementation plays nothing, refuses every
 * action and reports no alert playing. Implementations override only what they support.
 */
public interface Alerter {
    /**
     * Integer codes read by AlertPattern.fromCode; PATTERN_MEDIUM is not matched there, so code 2
     * falls to the default and yields RAPID.
     */
    int PATTERN_NONE = -1;
    int PATTERN_SHORT = 1;
    int PATTERN_MEDIUM = 2;
    int PATTERN_STACCATO = 3;

    default boolean playChannelCallAlert(WaitSignal signal) {
        return false;
    }

    default void cancelVibration() {
    }

    default void vibrateFor(int durationMs) {
    }

    default void onInit() {
    }

    default void showVoiceMessageToast(Contact contact, ChannelUser user) {
    }

    default void showTextMessageToast(Contact contact, ChannelUser user, String text) {
    }

    default void showCallAlertToast(Contact contact, ChannelUser user, String text) {
    }

    default void showInviteToast(Contact contact, String text) {
    }

    default boolean isAlertPlaying() {
        return false;
    }

    default boolean playConnectionLostAlert() {
        return false;
    }

    default void playErrorSound() {
    }

    default void showImageToast(Contact contact, ChannelUser user) {
    }

    default void showLocationToast(Contact contact, ChannelUser user, String text) {
    }

    default void playChannelDisconnectedAlert() {
    }

    default void playConnectionLostSound() {
    }

    default void onShutdown() {
    }

    default void playSound(ConfigEntry<String> configEntry) {
    }

    /**
     * Takes the enum form, while vibrateFor takes a length in milliseconds.
     */
    default void vibrate(AlertPattern alertPattern) {
    }

    default boolean playDispatchCallEndedAlert() {
        return false;
    }

    default boolean playEmergencyCountdownEndAlert(WaitSignal signal) {
        return false;
    }

    default boolean playIncomingOverAlert(WaitSignal signal) {
        return false;
    }

    default boolean playCtsAlert(WaitSignal signal, ActivationSource button, AlerterEvents events) {
        return false;
    }

    default boolean playPttUpAlert(WaitSignal signal, ActivationSource button, AlerterEvents events) {
        return false;
    }

    default boolean playUserCallAlert(WaitSignal signal) {
        return false;
    }

    default boolean playEmergencyCountdownStartAlert(WaitSignal signal, AlerterEvents events) {
        return false;
    }

    default boolean canPlayWithButton(WaitSignal signal, ActivationSource button) {
        return false;
    }

    default boolean playPttUpOfflineAlert(WaitSignal signal, ActivationSource button, AlerterEvents events) {
        return false;
    }

    default boolean playVoiceMessageAlert(WaitSignal signal) {
        return false;
    }

    default boolean playChannelInviteAlert(WaitSignal signal) {
        return false;
    }

    default boolean playDispatchCallAcceptedAlert() {
        return false;
    }

    default void vibrateOnce() {
    }

    default boolean playDispatchCallReceivedAlert() {
        return false;
    }

    default void playCallAlertSound() {
    }

    default void playConnectionRestoredSound() {
    }

    default void playPttUpOfflineSound() {
    }

    default boolean vibrateAndPlayCallEndedAlert() {
        return false;
    }

    default void playVoiceCommandContactSelectedAlert(AlerterEvents events) {
    }

    default void playPttUpSound() {
    }

    default boolean playUrgentCallAlert(WaitSignal signal) {
        return false;
    }

    default void playVoiceCommandErrorAlert() {
    }

    default boolean playDispatchCallPendingAlert() {
        return false;
    }

    default boolean playLocationAlert(WaitSignal signal) {
        return false;
    }

    default void onMute() {
    }

    default boolean playConnectionRestoredAlert() {
        return false;
    }

    default void vibrateAlertSent(WaitSignal signal) {
    }

    default boolean playImageAlert(WaitSignal signal) {
        return false;
    }

    default void playIncomingOverSound() {
    }

    default boolean playUserTextMessageAlert(WaitSignal signal) {
        return false;
    }

    default void vibrateAndPlayErrorSound() {
    }

    default boolean playContactSelectedAlert() {
        return false;
    }

    default void playIncomingSound() {
    }

    default boolean playIncomingEmergencyAlert(WaitSignal signal) {
        return false;
    }

    default boolean playChannelTextMessageAlert(WaitSignal signal) {
        return false;
    }

    default void playCtsSound() {
    }

    default void playTextMessageSound() {
    }

    default boolean playEmergencyCountdownMiddleAlert(WaitSignal signal) {
        return false;
    }

    default void playErrorAlert(Runnable call) {
    }

    default void announceText(String text, TtsAnnounceEvents ttsAnnounceEvents) {
    }

    default void announceContact(Contact contact, TtsAnnounceEvents ttsAnnounceEvents) {
    }

    default boolean playAlertWith(AlertSettings settings, WaitSignal signal) {
        return false;
    }

    /**
     * Declaration order matters: mergeWith picks by ordinal, so NONE < SHORT < STACCATO < RAPID,
     * and reordering the constants changes merge results.
     */
    enum AlertPattern {
        NONE,
        SHORT,
        STACCATO,
        RAPID;

        /**
         * Example: -1 gives NONE, 1 gives SHORT, 3 gives STACCATO, and any other code, such as 2
         * or 7, gives RAPID.
         */
        public static AlertPattern fromCode(int code) {
            switch (code) {
                case PATTERN_NONE:
                    return NONE;
                case PATTERN_SHORT:
                    return SHORT;
                case PATTERN_STACCATO:
                    return STACCATO;
                default:
                    return RAPID;
            }
        }

        /**
         * Returns whichever pattern is declared later. For example, SHORT merged with RAPID gives
         * RAPID, and NONE with NONE stays NONE. A null argument throws NullPointerException.
         */
        public AlertPattern mergeWith(AlertPattern nextPattern) {
            return values()[Math.max(ordinal(), nextPattern.ordinal())];
        }
    }
}
