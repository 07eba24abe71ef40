/*
 * Supplies SubscriptionChangeCalculator objects to Dagger. The calculator needs no dependencies,
 * so get() and newInstance() each build a fresh one, while create() always returns the single
 * factory held by InstanceHolder.
 */
package com.seldezo.iap.domain;

import dagger.internal.Factory;

public final class GetSeldezoWorkIapSubscriptionChangeTypeUseCaseImpl_Factory
        implements Factory<SubscriptionChangeCalculator> {

    @Override
    public SubscriptionChangeCalculator get() {
        return newInstance();
    }

    public static GetSeldezoWorkIapSubscriptionChangeTypeUseCaseImpl_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static SubscriptionChangeCalculator newInstance() {
        return new SubscriptionChangeCalculator();
    }

    /**
     * The JVM initializes this holder only when create() first reads INSTANCE, so the factory is
     * built once and lazily.
     */
    public static final class InstanceHolder {
        private static final GetSeldezoWorkIapSubscriptionChangeTypeUseCaseImpl_Factory INSTANCE =
                new GetSeldezoWorkIapSubscriptionChangeTypeUseCaseImpl_Factory();

        private InstanceHolder() {}
    }
}
