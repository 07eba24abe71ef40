/*
 * Sets StartShiftProfile's one injected field, logger. create wraps a Logger provider, and each
 * injectMembers call resolves that provider once and writes the result through the static
 * injectLogger.
 */
package com.seldezo.ui.shareddevicesplugin;

import com.seldezo.core.Logger;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StartShiftProfile_MembersInjector implements MembersInjector<StartShiftProfile> {
    private final Provider<Logger> loggerProvider;

    @Override // dagger.MembersInjector
    public void injectMembers(StartShiftProfile instance) {
        injectLogger(instance, this.loggerProvider.get());
    }

    public StartShiftProfile_MembersInjector(Provider<Logger> loggerProvider) {
        this.loggerProvider = loggerProvider;
    }

    public static MembersInjector<StartShiftProfile> create(Provider<Logger> loggerProvider) {
        return new StartShiftProfile_MembersInjector(loggerProvider);
    }

    /**
     * Assigns the field directly, so logger must stay visible to this package.
     */
    public static void injectLogger(StartShiftProfile instance, Logger logger) {
        instance.logger = logger;
    }
}
