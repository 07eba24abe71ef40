/*
 * Provides EmailFormatValidator objects, which need no dependencies; create hands out one shared
 * factory and get() builds a new validator on every call.
 */
package com.seldezo.ui.workDomainFlow.domain;

import dagger.internal.Factory;

public final class EmailFormatValidator_Factory implements Factory<EmailFormatValidator> {
    @Override
    public EmailFormatValidator get() {
        return newInstance();
    }

    public static EmailFormatValidator_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static EmailFormatValidator newInstance() {
        return new EmailFormatValidator();
    }

    /**
     * JVM class initialization sets INSTANCE once, on the first create() call.
     */
    private static final class InstanceHolder {
        private static final EmailFormatValidator_Factory INSTANCE = new EmailFormatValidator_Factory();
    }
}
