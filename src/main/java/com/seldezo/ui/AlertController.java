/*
 * Turns app events into sounds, vibrations, spoken announcements and toasts. Most play* methods
 * hand a sound entry, an enabling entry and a vibration pattern to playAlert. playAlert checks the
 * entry and the device state through canPlayAlert, decides whether to vibrate, and passes the
 * sound name to playAudio, which can wait for the audio route, takes focus and runs an
 * AlertPlayer. Some methods are first throttled by a BurstLimiter, or by a 3000 ms window that
 * canPlayWithButton opens and playCtsAlert closes. The alertPlaying flag and the TextToSpeech
 * engine are shared state guarded by lock.
 */
package com.seldezo.ui;

import android.content.Context;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;

import com.seldezo.audio.AlertPlayer;
import com.seldezo.audio.AudioManager;
import com.seldezo.config.Config;
import com.seldezo.config.ConfigEntry;
import com.seldezo.contacts.ChannelUser;
import com.seldezo.contacts.Contact;
import com.seldezo.core.Alerter;
import com.seldezo.core.AlertSettings;
import com.seldezo.core.AlerterEvents;
import com.seldezo.core.DisplayNames;
import com.seldezo.core.Logger;
import com.seldezo.core.PowerManager;
import com.seldezo.core.TtsAnnounceEvents;
import com.seldezo.core.Vibrator;
import com.seldezo.messages.MessageManager;
import com.seldezo.pttbuttons.ActivationSource;
import com.seldezo.phonecallstate.PhoneCallStateMonitor;
import com.seldezo.platform.DeviceUtils;
import com.seldezo.platform.ImageUtils;
import com.seldezo.ui.vibration.EmergencyButtonHaptic;
import com.seldezo.util.ServerClock;
import com.seldezo.util.StringUtils;
import com.seldezo.util.Time;
import com.seldezo.util.WaitSignal;

import javax.inject.Inject;

/**
 * Throttling counters, the window start and the TTS engine live in the instance, so separate
 * instances throttle and speak independently.
 */
public class AlertController implements Alerter {
    private final android.content.Context context;
    private final Logger logger;
    private final Config config;
    private final Time time;
    private final MessageToast messageToast;
    /**
     * Each dagger.Lazy field resolves its dependency on the first get() and returns that same
     * object afterwards. alertPlayerProvider is a plain Provider and is asked again on every
     * playAudio call.
     */
    private final dagger.Lazy<PhoneCallStateMonitor> phoneCallStateMonitor;
    private final dagger.Lazy<AudioManager> audioManager;
    private final dagger.Lazy<PowerManager> powerManager;
    private final dagger.Lazy<Vibrator> vibrator;
    private final dagger.Lazy<MessageManager> messageManager;
    private final javax.inject.Provider<AlertPlayer> alertPlayerProvider;
    private final dagger.Lazy<DisplayNames> displayNames;
    /**
     * True only while playAudio is between its two setPlaying calls; it is written and read under
     * lock.
     */
    private boolean alertPlaying;
    /**
     * Guards alertPlaying, ttsReady, and the tts field together with the speech calls made through
     * it.
     */
    private final Object lock = new Object();
    /**
     * Created lazily by announceText. The init listener sets it back to null on failure, so the
     * next announcement tries again.
     */
    private TextToSpeech tts;
    /**
     * Set only after a successful init callback and never cleared. announceText drops text while
     * it is false.
     */
    private boolean ttsReady;

    /**
     * Set by canPlayWithButton and cleared to 0 by playCtsAlert; read by isWindowExpired.
     */
    private long lastAlertTime;

    /**
     * Only stores the dependencies; the Lazy ones stay unresolved until first use.
     */
    @Inject
    public AlertController(
            Context context,
            Logger logger,
            Config config,
            Time time,
            MessageToast messageToast,
            dagger.Lazy<PhoneCallStateMonitor> phoneCallStateMonitor,
            dagger.Lazy<AudioManager> audioManager,
            dagger.Lazy<PowerManager> powerManager,
            dagger.Lazy<Vibrator> vibrator,
            dagger.Lazy<MessageManager> messageManager,
            javax.inject.Provider<AlertPlayer> alertPlayerProvider,
            dagger.Lazy<DisplayNames> displayNames
    ) {
        this.context = context;
        this.logger = logger;
        this.config = config;
        this.time = time;
        this.messageToast = messageToast;
        this.phoneCallStateMonitor = phoneCallStateMonitor;
        this.audioManager = audioManager;
        this.powerManager = powerManager;
        this.vibrator = vibrator;
        this.messageManager = messageManager;
        this.alertPlayerProvider = alertPlayerProvider;
        this.displayNames = displayNames;
    }

    /**
     * For example, if canPlayWithButton ran at 10,000 ms, playPttUpAlert and
     * playConnectionLostAlert return false until the clock passes 13,000 ms.
     */
    private static final int alertWindowInMs = 3000;
    /**
     * lastAlertTime starts at 0, so the window counts as expired until canPlayWithButton first
     * runs, provided the clock reads above 3000.
     */
    private boolean isWindowExpired() {

        return (time.currentMillis() - lastAlertTime) > alertWindowInMs;
    }

    /**
     * Each limiter keeps its own counters, so throttling one kind of alert never holds back
     * another. This one is consumed only by playImageAlert.
     */
    private final AlertController.BurstLimiter contactLimiter = new AlertController.BurstLimiter();

    /**
     * Consumed by playVoiceMessageAlert before the vibration mode is read.
     */
    private final AlertController.BurstLimiter messageLimiter = new AlertController.BurstLimiter();

    /**
     * Consumed only by playLocationAlert.
     */
    private final AlertController.BurstLimiter emergencyLimiter = new AlertController.BurstLimiter();

    /**
     * Consumed only by playUserTextMessageAlert.
     */
    private final AlertController.BurstLimiter mentionLimiter = new AlertController.BurstLimiter();

    /**
     * Consumed only by playChannelTextMessageAlert.
     */
    private final AlertController.BurstLimiter channelLimiter = new AlertController.BurstLimiter();

    /**
     * Consumed only by playUserCallAlert.
     */
    private final AlertController.BurstLimiter sirenLimiter = new AlertController.BurstLimiter();

    /**
     * Shared by playUrgentCallAlert and playChannelCallAlert, so the two draw on the same burst
     * budget.
     */
    private final AlertController.BurstLimiter rapidLimiter = new AlertController.BurstLimiter();

    /**
     * Does nothing before announceText has created the engine, or while the engine is silent.
     */
    private void stopSpeech() {
        synchronized (lock) {
            if (tts != null && tts.isSpeaking()) {
                tts.stop();
            }
        }
    }

    private void vibrateRapid() {
        vibrator.get().vibrateRapid();
    }

    /**
     * AlertPattern.SHORT and several direct callers map to the vibrator's startAlert.
     */
    private void vibrateShort() {
        vibrator.get().startAlert();
    }

    private void vibrateStaccato() {
        vibrator.get().vibrateStaccato();
    }

    @Override
    public boolean playAlertWith(AlertSettings settings, WaitSignal signal) {
        // A null settings object returns false without vibrating or touching any listener.
        if (settings == null) {
            return false;
        }
        // No button or listener is passed, so canPlayAlert sees a null button.
        return playAlert(
                signal,
                settings.getSoundEntry(),
                settings.getSoundFile(),
                settings.getVibrate(),
                settings.getManageAudio(),
                settings.getVibrateStyle(),
                settings.getCheckOutgoingMessage(),
                null,
                null);
    }

    @Override
    public boolean playPttUpAlert(WaitSignal signal, ActivationSource button, AlerterEvents events) {
        // Inside the window opened by canPlayWithButton, returns false without calling playAlert,
        // so nothing vibrates and no listener event fires.
        return isWindowExpired() && playAlert(
                signal,
                config.getBooleanSetting69(),
                config.getStringSetting2(),
                false,
                false,
                AlertPattern.NONE,
                false,
                button,
                events);
    }

    @Override
    public boolean playCtsAlert(WaitSignal signal, ActivationSource button, AlerterEvents events) {
        // Any speech in progress is cut off before the CTS alert plays.
        stopSpeech();

        // Zero marks the window as expired, so the next playPttUpAlert or playConnectionLostAlert
        // is not held back.
        lastAlertTime = 0;

        return playAlert(
                signal,
                config.getBooleanSetting31(),
                config.getStringSetting16(),
                config.getBooleanSetting12().getValue(),
                false,
                AlertPattern.SHORT,
                false,
                button,
                events);

    }

    @Override
    public void vibrateAlertSent(WaitSignal signal) {
        vibrateShort();
    }

    @Override
    public boolean playChannelTextMessageAlert(WaitSignal signal) {
        // The limiter slot is taken before playAlert checks settings and device state, so a burst
        // slot is spent even when the alert then stays silent or disabled.
        return channelLimiter.tryAcquire() && playAlert(
                signal,
                config.getBooleanSetting89(),
                config.getStringSetting8(),
                config.getBooleanSetting37().getValue(),
                true,
                AlertPattern.SHORT,
                true,
                null,
                null);
    }

    @Override
    public boolean playEmergencyCountdownMiddleAlert(WaitSignal signal) {
        // Shares getBooleanSetting53 with the countdown start and end alerts, so one entry enables
        // all three sounds.
        return playAlert(
                signal,
                config.getBooleanSetting53(),
                config.getStringSetting6(),
                false,
                false,
                AlertPattern.NONE,
                false,
                null,
                null);
    }

    @Override
    public boolean playChannelInviteAlert(WaitSignal signal) {
        return playAlert(
                signal,
                config.getBooleanSetting13(),
                config.getStringSetting10(),
                config.getBooleanSetting37().getValue(),
                false,
                AlertPattern.SHORT,
                true,
                null,
                null);
    }

    @Override
    public boolean playLocationAlert(WaitSignal signal) {
        return emergencyLimiter.tryAcquire() && playAlert(
                signal,
                config.getBooleanSetting101(),
                config.getStringSetting22(),
                config.getBooleanSetting37().getValue(),
                true,
                AlertPattern.SHORT,
                true,
                null,
                null);
    }

    @Override
    public boolean playUrgentCallAlert(WaitSignal signal) {
        // rapidLimiter is shared with playChannelCallAlert, so four quick urgent or channel call
        // alerts, in any mix, use up one burst.
        return rapidLimiter.tryAcquire() && playAlert(
                signal,
                config.getBooleanSetting18(),
                config.getStringSetting17(),
                config.getBooleanSetting37().getValue(),
                true,
                AlertPattern.RAPID,
                true,
                null,
                null);
    }

    @Override
    public boolean playIncomingEmergencyAlert(WaitSignal signal) {
        // Vibrates unconditionally before playAlert. AlertPattern.NONE keeps playAlert from vibrating
        // a second time.
        vibrateShort();
        return playAlert(
                signal,
                config.getBooleanSetting86(),
                config.getStringSetting7(),
                false,
                true,
                AlertPattern.NONE,
                true,
                null,
                null);
    }

    @Override
    public boolean playUserTextMessageAlert(WaitSignal signal) {
        return mentionLimiter.tryAcquire() && playAlert(
                signal,
                config.getBooleanSetting129(),
                config.getStringSetting35(),
                config.getBooleanSetting37().getValue(),
                true,
                AlertPattern.SHORT,
                true,
                null,
                null);
    }

    @Override
    public boolean playImageAlert(WaitSignal signal) {
        return contactLimiter.tryAcquire() && playAlert(
                signal,
                config.getBooleanSetting24(),
                config.getStringSetting20(),
                config.getBooleanSetting37().getValue(),
                true,
                AlertPattern.SHORT,
                true,
                null,
                null);
    }

    @Override
    public boolean playChannelCallAlert(WaitSignal signal) {
        // Passes false for forcePlay, unlike playUrgentCallAlert, so it vibrates only when the
        // device is silent and the entry is enabled.
        return rapidLimiter.tryAcquire() && playAlert(
                signal,
                config.getBooleanSetting18(),
                config.getStringSetting28(),
                false,
                true,
                AlertPattern.RAPID,
                true,
                null,
                null);
    }

    @Override
    public boolean playEmergencyCountdownEndAlert(WaitSignal signal) {
        return playAlert(
                signal,
                config.getBooleanSetting53(),
                config.getStringSetting32(),
                false,
                false,
                AlertPattern.NONE,
                false,
                null,
                null);
    }

    @Override
    public void playPttUpSound() {
        playSound(config.getStringSetting2());
    }

    @Override
    public boolean vibrateAndPlayCallEndedAlert() {
        // With a null enable entry and forcePlay true, playAlert always vibrates SHORT. The sound
        // then plays only if canPlayAlert(false, null) holds.
        return playAlert(
                null,
                null,
                config.getStringSetting21(),
                true,
                true,
                AlertPattern.SHORT,
                false,
                null,
                null);
    }

    @Override
    public void playConnectionRestoredSound() {
        playSound(config.getStringSetting5());
    }

    @Override
    public void playPttUpOfflineSound() {
        playSound(config.getStringSetting9());
    }

    @Override
    public void playCallAlertSound() {
        playSound(config.getStringSetting4());
    }

    @Override
    public boolean playDispatchCallReceivedAlert() {
        // A null enable entry skips the configuration gate, and AlertPattern.NONE never vibrates.
        // Only canPlayAlert decides whether the sound plays. The dispatch pending, ended and
        // accepted alerts follow the same pattern.
        return playAlert(
                null,
                null,
                config.getStringSetting42(),
                false,
                true,
                AlertPattern.NONE,
                true,
                null,
                null);
    }

    @Override
    public void vibrateOnce() {
        vibrator.get().vibrateOnce();
    }

    @Override
    public void playChannelDisconnectedAlert() {
        // The alert runs in a task given to powerManager.postNamed under a label, and the
        // playAlert result is discarded.
        powerManager.get().postNamed(() -> {
            playAlert(
                    null,
                    config.getBooleanSetting6(),
                    config.getStringSetting36(),
                    true,
                    true,
                    AlertPattern.SHORT,
                    false,
                    null,
                    null);
        }, "channel disconnected alert");
    }

    @Override
    public boolean isAlertPlaying() {
        synchronized (lock) {
            return alertPlaying;
        }
    }

    @Override
    public boolean playConnectionLostAlert() {
        // Held back inside the canPlayWithButton window, like playPttUpAlert. It is enabled by
        // getBooleanSetting26, the same entry that makes canPlayWithButton refuse.
        return isWindowExpired() && playAlert(
                null,
                config.getBooleanSetting26(),
                config.getStringSetting29(),
                false,
                false,
                AlertPattern.SHORT,
                true,
                null,
                null);
    }

    @Override
    public void onShutdown() {
        playSound(config.getStringSetting18());
    }

    @Override
    public void playConnectionLostSound() {
        playSound(config.getStringSetting29());
    }

    @Override
    public boolean canPlayWithButton(WaitSignal signal, ActivationSource button) {
        // When this entry is true, returns false before the window starts or anything vibrates.
        if (config.getBooleanSetting26().getValue()) {
            return false;
        }
        // Starts the 3000 ms window that blocks playPttUpAlert and playConnectionLostAlert.
        lastAlertTime = time.currentMillis();
        // A null enable entry and forcePlay true make playAlert vibrate SHORT on every call. The
        // sound then depends only on canPlayAlert with this button.
        return playAlert(
                signal,
                null,
                config.getStringSetting36(),
                true,
                false,
                AlertPattern.SHORT,
                false,
                button,
                null);
    }

    @Override
    public void playIncomingSound() { playSound(config.getStringSetting14()); }

    @Override
    public boolean playConnectionRestoredAlert() {
        return playAlert(
                null,
                config.getBooleanSetting66(),
                config.getStringSetting5(),
                false,
                false,
                AlertPattern.SHORT,
                true,
                null,
                null);
    }

    @Override
    public void playCtsSound() { playSound(config.getStringSetting16()); }

    @Override
    public void playTextMessageSound() {
        playSound(config.getStringSetting26());
    }

    @Override
    public boolean playDispatchCallPendingAlert() {
        return playAlert(
                null,
                null,
                config.getStringSetting34(),
                false,
                true,
                AlertPattern.NONE,
                true,
                null,
                null);
    }

    @Override
    public void onMute() {
        vibrateShort();
    }

    @Override
    public boolean playContactSelectedAlert() {
        return playAlert(
                null,
                config.getBooleanSetting102(),
                config.getStringSetting18(),
                false,
                false,
                AlertPattern.SHORT,
                true,
                null,
                null);
    }

    @Override
    public void vibrateAndPlayErrorSound() {
        // The sound goes through playSound's posted task, separately from this vibrator call.
        vibrator.get().startCall();
        playSound(config.getStringSetting36());
    }

    @Override
    public void playIncomingOverSound() {
        playSound(config.getStringSetting38());
    }

    @Override
    public boolean playDispatchCallEndedAlert() {
        return playAlert(
                null,
                null,
                config.getStringSetting21(),
                false,
                true,
                AlertPattern.NONE,
                true,
                null,
                null);
    }

    @Override
    public void playVoiceCommandErrorAlert() {
        powerManager.get().postNamed(() -> {
            // Passes ActivationSource.VoiceCommand, so canPlayAlert asks the message manager
            // whether that source is active.
            playAlert(
                    null,
                    config.getBooleanSetting6(),
                    config.getStringSetting36(),
                    false,
                    true,
                    AlertPattern.NONE,
                    true,
                    ActivationSource.VoiceCommand,
                    null);
        }, "message error alert");
    }

    @Override
    public boolean playIncomingOverAlert(WaitSignal signal) {
        return playAlert(
                signal,
                config.getBooleanSetting105(),
                config.getStringSetting38(),
                false,
                false,
                AlertPattern.NONE,
                true,
                null,
                null);
    }

    @Override
    public boolean playVoiceMessageAlert(WaitSignal signal) {
        // A throttled voice message returns before the vibration mode is read, so it neither
        // vibrates nor plays.
        if (!messageLimiter.tryAcquire()) {
            return false;
        }

        // Vibration mode; values other than "always" and "never" behave like "smart"
        ConfigEntry<Boolean> sound = config.getBooleanSetting88();
        // A null setting becomes an empty string and so takes the default branch.
        String vibrate = ImageUtils.nullToEmpty(config.getStringSetting25().getValue());
        switch (vibrate) {
            case "always":
                vibrateShort();
                break;
            case "never":
                break;
            case "smart":
            default:
                // In smart mode the vibration stands in for the sound: it fires when the sound
                // entry is off or when canPlayAlert(true, null) fails.
                if (!sound.getValue() || !canPlayAlert(true, null)) {
                    vibrateShort();
                }
                break;
        }

        // AlertPattern.NONE keeps playAlert from vibrating again after the switch above.
        return playAlert(
                signal,
                sound,
                config.getStringSetting26(),
                false,
                true,
                AlertPattern.NONE,
                true,
                null,
                null);
    }

    @Override
    public boolean playDispatchCallAcceptedAlert() {
        return playAlert(
                null,
                null,
                config.getStringSetting11(),
                false,
                true,
                AlertPattern.NONE,
                true,
                null,
                null);
    }

    @Override
    public void showCallAlertToast(Contact contact, ChannelUser user, String text) {
        // Each show*Toast method returns without effect while getBooleanSetting14 is false;
        // otherwise it passes its arguments to one MessageToast method.
        if (!config.getBooleanSetting14().getValue()) {
            return;
        }
        messageToast.showTextMessage(contact, user, text);
    }

    @Override
    public boolean playPttUpOfflineAlert(WaitSignal signal, ActivationSource button, AlerterEvents events) {
        return playAlert(
                signal,
                config.getBooleanSetting107(),
                config.getStringSetting9(),
                false,
                false,
                AlertPattern.NONE,
                false,
                button,
                events);
    }

    @Override
    public boolean playEmergencyCountdownStartAlert(WaitSignal signal, AlerterEvents events) {
        // The vibration comes before playAlert's gates, so it fires even when the countdown sound
        // is disabled or the device is silent.
        vibrateShort();
        return playAlert(
                signal,
                config.getBooleanSetting53(),
                config.getStringSetting23(),
                false,
                true,
                AlertPattern.NONE,
                false,
                null,
                events);
    }

    @Override
    public void playErrorAlert(Runnable callback) {
        powerManager.get().postNamed(() -> {
            playAlert(
                    null,
                    config.getBooleanSetting6(),
                    config.getStringSetting36(),
                    false,
                    true,
                    AlertPattern.NONE,
                    true,
                    null,
                    null);
            // The callback runs in the same posted task after playAlert returns, whether or not a
            // sound played.
            if (callback != null) {
                callback.run();
            }
        }, "message error alert");
    }

    @Override
    public boolean playUserCallAlert(WaitSignal signal) {
        return sirenLimiter.tryAcquire() && playAlert(
                signal,
                config.getBooleanSetting93(),
                config.getStringSetting4(),
                false,
                false,
                AlertPattern.RAPID,
                true,
                null,
                null);
    }

    @Override
    public void playVoiceCommandContactSelectedAlert(AlerterEvents events) {
        // Calls playAlert directly on the calling thread, unlike playVoiceCommandErrorAlert, and
        // discards its result.
        playAlert(
                null,
                config.getBooleanSetting102(),
                config.getStringSetting18(),
                false,
                false,
                AlertPattern.NONE,
                false,
                ActivationSource.VoiceCommand,
                events);
    }

    @Override
    public void showVoiceMessageToast(Contact contact, ChannelUser user) {
        if (!config.getBooleanSetting14().getValue()) {
            return;
        }
        messageToast.hideMessage(contact, user);
    }

    @Override
    public void showTextMessageToast(Contact contact, ChannelUser user, String text) {
        if (!config.getBooleanSetting14().getValue()) {
            return;
        }
        messageToast.updateMessage(contact, user, text);
    }

    @Override
    public void showInviteToast(Contact contact, String text) {
        if (!config.getBooleanSetting14().getValue()) {
            return;
        }
        messageToast.showInvite(contact, text);
    }

    /*

    ---

    TTS.

    */

    @Override
    public void announceText(String text, TtsAnnounceEvents events) {
        synchronized (lock) {
            // A null text acts as a stop request and fires no listener event.
            if (text == null) {
                if (tts != null && tts.isSpeaking()) {
                    tts.stop();
                }
                return;
            }
            AudioManager audioManager = this.audioManager.get();
            // The stream type from AudioManager goes into the engine params, so speech uses the
            // same stream that playAudio gives the player.
            Bundle params = new Bundle();
            int streamType = audioManager.getStreamType();
            params.putInt(TextToSpeech.Engine.KEY_PARAM_STREAM, streamType);
            // The first call only creates the engine. Its text is spoken from the init listener
            // once the engine reports its status.
            if (tts == null) {
                tts = new TextToSpeech(context, status -> {
                    // The listener also takes lock, so on another thread it cannot run while this
                    // block still holds lock.
                    synchronized (lock) {
                        if (status != TextToSpeech.SUCCESS) {
                            logger.warn("(ALRT) Error initializing TextToSpeech");
                            // Clearing tts lets the next announceText build a new engine, and the
                            // listener is told the announcement ended.
                            tts = null;
                            if (events != null) {
                                events.onAnnounceEnd();
                            }
                            return;
                        }
                        ttsReady = true;
                        // Only the text of the call that created the engine is spoken here. Texts
                        // passed while the engine is still initializing are dropped at the
                        // ttsReady check.
                        int speakStatus = tts.speak(text, TextToSpeech.QUEUE_FLUSH, params, null);
                        if (events != null) {
                            if (speakStatus != TextToSpeech.SUCCESS) {
                                events.onAnnounceEnd();
                            } else {
                                events.onAnnounceStart();
                            }
                        }
                    }
                });
                return;
            }
            // No listener event fires for text dropped here.
            if (!ttsReady) {
                return;
            }
            // QUEUE_FLUSH discards anything queued or speaking and starts this text. A status
            // other than SUCCESS is reported at once as the end of the announcement.
            int speakStatus = tts.speak(text, TextToSpeech.QUEUE_FLUSH, params, null);
            if (events != null) {
                if (speakStatus != TextToSpeech.SUCCESS) {
                    events.onAnnounceEnd();
                } else {
                    events.onAnnounceStart();
                }
            }
        }
    }

    @Override
    public void showImageToast(Contact contact, ChannelUser user) {
        if (!config.getBooleanSetting14().getValue()) {
            return;
        }
        messageToast.showMessage(contact, user);
    }

    @Override
    public void showLocationToast(Contact contact, ChannelUser user, String text) {
        if (!config.getBooleanSetting14().getValue()) {
            return;
        }
        messageToast.showError(contact, user, text);
    }

    @Override
    public void playErrorSound() {
        playSound(config.getStringSetting36());
    }

    @Override
    public void announceContact(Contact contact, TtsAnnounceEvents events) {
        if (contact == null) {
            return;
        }

        String text = displayNames.get().getContactDisplayName(contact, null, true);
        // A contact without a display name is not announced, and no listener event fires.
        if (text == null) {
            return;
        }

        // Strips leading zeros that come before another digit: 007 becomes 7, 000 becomes 0, and
        // 0A stays as it is.
        text = text.replaceFirst("^0+(?=\\d)", "");
        announceText(text, events);
    }

    @Override
    public void vibrateFor(int type) {
        // The same int builds the haptic effect and the second element of the durations array; for
        // example, type 200 gives {0, 200}.
        EmergencyButtonHaptic effect = new EmergencyButtonHaptic(type);
        long[] durations = new long[] { 0, (long) type };
        vibrator.get().vibrate(effect, durations, false);
    }

    @Override
    public void cancelVibration() {
        vibrator.get().cancel();
    }

    /**
     * Returns true only when playAudio reports a start. Whenever events is non-null, listeners get
     * exactly one onAlertStarted/onAlertStopped pair per call, either from playAudio or from one
     * of the pairs fired here.
     */
    private boolean playAlert(
            WaitSignal signal,
            ConfigEntry<Boolean> enable,
            ConfigEntry<String> sound,
            boolean forcePlay,
            boolean suspendRoute,
            AlertPattern vibrate,
            boolean checkOutgoing,
            ActivationSource button,
            AlerterEvents events
    ) {


        // A disabled entry with forcePlay false ends here with no vibration at all.
        if (enable != null && !enable.getValue() && !forcePlay) {
            if (events != null) {
                events.onAlertStarted(this);
                events.onAlertStopped(this);
            }
            return false;
        }

        // isSilent combines the call state, ringer, interruption filter, button and
        // outgoing-message checks.
        boolean isSilent = !canPlayAlert(checkOutgoing, button);
        // Vibrates when forcePlay is true, even if the sound will then play, or when the device is
        // silent and the entry is enabled or absent. AlertPattern.NONE has no case and never
        // vibrates. For example, enable false with forcePlay true vibrates here and then returns
        // false below.
        if (forcePlay || (isSilent && (enable == null || enable.getValue()))) {
            switch (vibrate) {
                case SHORT:
                    vibrateShort();
                    break;
                case STACCATO:
                    vibrateStaccato();
                    break;
                case RAPID:
                    vibrateRapid();
                    break;
            }
        }

        // forcePlay never lets a disabled entry produce sound; it only affects the vibration
        // above.
        if (isSilent || enable != null && !enable.getValue()) {
            if (events != null) {
                events.onAlertStarted(this);
                events.onAlertStopped(this);
            }
            return false;
        }

        // When enable.isOverridden() is true, the sound's default value is played directly, with
        // no second attempt.
        if (enable != null && enable.isOverridden()) {
            boolean result = playAudio(config, signal, sound.getDefaultValue(), -1, suspendRoute, events);
            if (events != null && !result) {
                events.onAlertStarted(this);
                events.onAlertStopped(this);
            }
            return result;
        }

        // sound is dereferenced unconditionally from here on, so callers must pass a non-null
        // entry.
        boolean result = playAudio(config, signal, sound.getValue(), -1, suspendRoute, events);
        // playAudio returns false only for a null or empty name or a zero repeat count. In those
        // cases the default value is tried once, and only if a server value has been loaded.
        if (!result && sound.isServerValueLoaded()) {
            result = playAudio(config, signal, sound.getDefaultValue(), -1, suspendRoute, events);
        }

        if (events != null && !result) {
            events.onAlertStarted(this);
            events.onAlertStopped(this);
        }

        return result;
    }

    @Override
    public void playSound(ConfigEntry<String> entry) {
        // Bypasses playAlert: no enable entry, no canPlayAlert check and no vibration. The posted
        // task always waits for the route and reads the repeat count from config.
        powerManager.get().postNamed(() -> playAudio(
                config,
                null,
                entry.getValue(),
                -1,
                true,
                null), "play alert");
    }

    @Override
    public void vibrate(AlertPattern type) {
        // AlertPattern.NONE, or any pattern without a case, does nothing.
        switch (type) {
            case SHORT:
                vibrateShort();
                break;
            case STACCATO:
                vibrateStaccato();
                break;
            case RAPID:
                vibrateRapid();
                break;
        }
    }

    private boolean canPlayAlert(boolean checkOutgoingMessage, ActivationSource button) {
        MessageManager mm = this.messageManager.get();
        // Every condition must hold: no phone call unless getBooleanSetting35 is true, ringer on,
        // no interruption filter, the button active according to MessageManager, and no pending
        // outgoing message when checkOutgoingMessage is set. A null MessageManager skips both
        // message checks.
        return (!phoneCallStateMonitor.get().isInCall() || config.getBooleanSetting35().getValue())
                && DeviceUtils.isRingerOn(context)
                && !DeviceUtils.isInterruptionFilterActive(context)
                && (mm == null || mm.isButtonActive(button))
                && (mm == null || !checkOutgoingMessage || mm.getOutgoingMessage() == null);
    }

    private boolean playAudio(
            Config config,
            WaitSignal wait,
            String sound,
            int repeats,
            boolean suspendRoute,
            AlerterEvents events) {
        // Returns false before any listener event or focus change, which leaves playAlert to fire
        // its own pair.
        if (StringUtils.isNullOrEmpty(sound)) {
            return false;
        }
        // Every caller in this class passes -1, so the count always comes from readRepeatCount,
        // and a configured 0 disables playback.
        if (repeats < 1) {
            repeats = readRepeatCount(config);
        }
        if (repeats == 0) {
            return false;
        }
        AlertPlayer player = alertPlayerProvider.get();
        AudioManager audioManager = this.audioManager.get();
        if (suspendRoute) {
            // Wait up to 5 seconds for the route callback
            final WaitSignal signal = new WaitSignal();
            Runnable r = signal::signalAndNotify;
            // Registration and waiting both happen under the signal's monitor. Playback goes on
            // after the 5000 ms timeout whether or not the callback fired.
            synchronized (signal) {
                audioManager.addRouteCallback(r);
                signal.waitTimeout(5000);
            }
        }
        // isAlertPlaying() reports true from here until setPlaying(false) below.
        setPlaying(true);
        if (events != null) {
            events.onAlertStarted(this);
        }
        if (suspendRoute) {
            // Focus is acquired only after the listener has heard onAlertStarted.
            audioManager.acquireFocus();
        }
        // A fresh WaitSignal is made when the caller passes none, so the player always gets a
        // non-null signal.
        if (wait == null) {
            wait = new WaitSignal();
        }
        long t = time.currentMillis();
        // A name with a leading slash is played as a file path; any other name is opened as an
        // asset.
        if (sound.startsWith("/")) {
            logger.info("(AUDIO) Opening alert file " + sound);
            player.playFile(sound, repeats, audioManager.getStreamType(), wait);
        } else {
            logger.info("(AUDIO) Opening alert asset " + sound);
            player.playAsset(sound, repeats, audioManager.getStreamType(), wait);
        }
        // t measures only the playFile or playAsset call, not the route wait.
        t = time.currentMillis() - t;
        logger.info("(AUDIO) Alert playback took " + t + " ms");
        // Cleared before focus is released and before onAlertStopped, so a listener that checks
        // isAlertPlaying at that point sees false.
        setPlaying(false);
        if (suspendRoute) {
            audioManager.releaseFocus();

            audioManager.removeRouteCallback(null);
        }
        if (events != null) {
            events.onAlertStopped(this);
        }
        // Returns true once playback was attempted; the player's outcome is not inspected.
        return true;
    }

    /**
     * Read on each call, so a change to getIntSetting26 applies to the next alert.
     */
    private static int readRepeatCount(Config config) { return config.getIntSetting26().getValue(); }

    private void setPlaying(boolean alertPlaying) {
        synchronized (lock) {
            this.alertPlaying = alertPlaying;
        }
    }

    /**
     * Allows a burst of up to four acquisitions spaced under 1000 ms apart, then refuses until
     * 5000 ms after the fourth; any longer gap resets it. Example from 10,000 ms: calls at 10,000,
     * 10,100, 10,200 and 10,300 succeed, a call at 10,400 fails, and the next success comes after
     * 15,300.
     */
    public static class BurstLimiter {
        private static final int firstMs = 1000;
        private static final int secondMs = 5000;
        private static final int maxShots = 3;

        /**
         * Starts at 0, so the first call resets when the clock reads above 0.
         */
        private long nextAllowedTime;
        /**
         * Counts the acquisitions after the resetting call, so a value of 3 means four have
         * succeeded.
         */
        private long burstCount;

        /**
         * The constructor is private, so only AlertController creates limiters.
         */
        private BurstLimiter() {}

        public boolean tryAcquire() {
            long now = ServerClock.elapsedRealtime();

            // Strictly greater, so a call exactly at nextAllowedTime continues the burst instead
            // of resetting it.
            if (now > nextAllowedTime) {
                // Full reset after idle
                nextAllowedTime = now + firstMs;
                burstCount = 0;
                return true;
            }

            // Refused calls leave nextAllowedTime unchanged, so retries during the block never
            // extend it.
            if (burstCount >= maxShots) {
                return false;
            }

            burstCount += 1;
            // First quick retry delay, then long delay after burst limit is reached
            nextAllowedTime = now + ((burstCount < maxShots) ? firstMs : secondMs);
            return true;
        }
    }
}
