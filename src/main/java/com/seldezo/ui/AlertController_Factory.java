/*
 * Builds AlertController instances for dependency injection from one javax.inject.Provider per
 * constructor argument. get() resolves the context, logger, config, time and message toast right
 * away. It wraps six providers in DoubleCheck.lazy, so each resolves on first use and is then
 * memoized, and it passes the AlertPlayer provider through unwrapped, so every playback can
 * request a player. create() builds the factory, and newInstance() calls the constructor with
 * values that are already resolved.
 */
package com.seldezo.ui;

import com.seldezo.audio.AlertPlayer;
import com.seldezo.audio.AudioManager;
import com.seldezo.config.Config;
import com.seldezo.core.DisplayNames;
import com.seldezo.core.Logger;
import com.seldezo.core.PowerManager;
import com.seldezo.core.Vibrator;
import com.seldezo.messages.MessageManager;
import com.seldezo.phonecallstate.PhoneCallStateMonitor;
import com.seldezo.util.Time;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

/**
 * Holds only providers and caches no AlertController, so each get() produces a new controller.
 */
public final class AlertController_Factory implements Factory<AlertController> {
    /**
     * Providers are stored unresolved; nothing is requested from them until get() runs.
     */
    private final javax.inject.Provider<android.content.Context> contextProvider;
    private final javax.inject.Provider<Logger> loggerProvider;
    private final javax.inject.Provider<Config> configProvider;
    private final javax.inject.Provider<Time> timeProvider;
    private final javax.inject.Provider<MessageToast> messageToastProvider;
    private final javax.inject.Provider<PhoneCallStateMonitor> phoneCallStateMonitorProvider;
    private final javax.inject.Provider<AudioManager> audioManagerProvider;
    private final javax.inject.Provider<PowerManager> powerManagerProvider;
    private final javax.inject.Provider<Vibrator> vibratorProvider;
    private final javax.inject.Provider<MessageManager> messageManagerProvider;
    private final javax.inject.Provider<AlertPlayer> alertPlayerProvider;
    private final javax.inject.Provider<DisplayNames> displayNamesProvider;

    /**
     * Only stores the twelve providers, in constructor order.
     */
    public AlertController_Factory(
            javax.inject.Provider<android.content.Context> contextProvider,
            javax.inject.Provider<Logger> loggerProvider,
            javax.inject.Provider<Config> configProvider,
            javax.inject.Provider<Time> timeProvider,
            javax.inject.Provider<MessageToast> messageToastProvider,
            javax.inject.Provider<PhoneCallStateMonitor> phoneCallStateMonitorProvider,
            javax.inject.Provider<AudioManager> audioManagerProvider,
            javax.inject.Provider<PowerManager> powerManagerProvider,
            javax.inject.Provider<Vibrator> vibratorProvider,
            javax.inject.Provider<MessageManager> messageManagerProvider,
            javax.inject.Provider<AlertPlayer> alertPlayerProvider,
            javax.inject.Provider<DisplayNames> displayNamesProvider) {
        this.contextProvider = contextProvider;
        this.loggerProvider = loggerProvider;
        this.configProvider = configProvider;
        this.timeProvider = timeProvider;
        this.messageToastProvider = messageToastProvider;
        this.phoneCallStateMonitorProvider = phoneCallStateMonitorProvider;
        this.audioManagerProvider = audioManagerProvider;
        this.powerManagerProvider = powerManagerProvider;
        this.vibratorProvider = vibratorProvider;
        this.messageManagerProvider = messageManagerProvider;
        this.alertPlayerProvider = alertPlayerProvider;
        this.displayNamesProvider = displayNamesProvider;
    }

    /**
     * A new set of Lazy wrappers is made on each call, so two controllers never share a memoized
     * value through them. Whether the underlying providers hand back the same object depends on
     * their bindings.
     */
    @Override
    public AlertController get() {
        return newInstance(
                contextProvider.get(),
                loggerProvider.get(),
                configProvider.get(),
                timeProvider.get(),
                messageToastProvider.get(),
                DoubleCheck.lazy(phoneCallStateMonitorProvider),
                DoubleCheck.lazy(audioManagerProvider),
                DoubleCheck.lazy(powerManagerProvider),
                DoubleCheck.lazy(vibratorProvider),
                DoubleCheck.lazy(messageManagerProvider),
                alertPlayerProvider,
                DoubleCheck.lazy(displayNamesProvider));
    }

    /**
     * Static counterpart of the constructor, taking the arguments in the same order.
     */
    public static AlertController_Factory create(
            javax.inject.Provider<android.content.Context> contextProvider,
            javax.inject.Provider<Logger> loggerProvider,
            javax.inject.Provider<Config> configProvider,
            javax.inject.Provider<Time> timeProvider,
            javax.inject.Provider<MessageToast> messageToastProvider,
            javax.inject.Provider<PhoneCallStateMonitor> phoneCallStateMonitorProvider,
            javax.inject.Provider<AudioManager> audioManagerProvider,
            javax.inject.Provider<PowerManager> powerManagerProvider,
            javax.inject.Provider<Vibrator> vibratorProvider,
            javax.inject.Provider<MessageManager> messageManagerProvider,
            javax.inject.Provider<AlertPlayer> alertPlayerProvider,
            javax.inject.Provider<DisplayNames> displayNamesProvider) {
        return new AlertController_Factory(
                contextProvider,
                loggerProvider,
                configProvider,
                timeProvider,
                messageToastProvider,
                phoneCallStateMonitorProvider,
                audioManagerProvider,
                powerManagerProvider,
                vibratorProvider,
                messageManagerProvider,
                alertPlayerProvider,
                displayNamesProvider);
    }

    /**
     * Skips the providers. It takes already-built values, including the Lazy wrappers and the
     * AlertPlayer provider, and passes them to the constructor in order.
     */
    public static AlertController newInstance(
            android.content.Context context,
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
            dagger.Lazy<DisplayNames> displayNames) {
        return new AlertController(
                context,
                logger,
                config,
                time,
                messageToast,
                phoneCallStateMonitor,
                audioManager,
                powerManager,
                vibrator,
                messageManager,
                alertPlayerProvider,
                displayNames);
    }
}
