/*
 * Builds LinkInviteCoworkersViewModel objects for the injection graph. The factory keeps five
 * providers supplied at construction and, on every get, pulls one value from each and passes them
 * to newInstance, which calls the view model constructor. Whether those dependencies are shared or
 * freshly made depends on each provider's own binding, not on this class.
 */
package com.seldezo.ui.linkinvitecoworkers;

import com.seldezo.accounts.Accounts;
import com.seldezo.analytics.QuickJoinAnalytics;
import com.seldezo.config.FirebaseConfig;
import com.seldezo.localization.LanguageManager;
import com.seldezo.ui.linkinvitecoworkers.domain.InviteCoworkersCoordinator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LinkInviteCoworkersViewModel_Factory
        implements Factory<LinkInviteCoworkersViewModel> {
    /**
     * Fields hold providers rather than values, so nothing is resolved until get runs.
     */
    private final Provider<LanguageManager> languageManagerProvider;
    private final Provider<Accounts> accountsProvider;
    private final Provider<FirebaseConfig> firebaseConfigProvider;
    private final Provider<InviteCoworkersCoordinator> linkInviterManagerProvider;
    private final Provider<QuickJoinAnalytics> analyticsProvider;

    public LinkInviteCoworkersViewModel_Factory(
            Provider<LanguageManager> languageManagerProvider,
            Provider<Accounts> accountsProvider,
            Provider<FirebaseConfig> firebaseConfigProvider,
            Provider<InviteCoworkersCoordinator> linkInviterManagerProvider,
            Provider<QuickJoinAnalytics> analyticsProvider) {
        this.languageManagerProvider = languageManagerProvider;
        this.accountsProvider = accountsProvider;
        this.firebaseConfigProvider = firebaseConfigProvider;
        this.linkInviterManagerProvider = linkInviterManagerProvider;
        this.analyticsProvider = analyticsProvider;
    }

    /**
     * Each call resolves all five providers again and builds a new view model; the get calls run
     * in constructor-parameter order, so a provider that throws stops construction before the
     * later ones are asked.
     */
    @Override
    public LinkInviteCoworkersViewModel get() {
        return newInstance(languageManagerProvider.get(), accountsProvider.get(), firebaseConfigProvider.get(), linkInviterManagerProvider.get(), analyticsProvider.get());
    }

    /**
     * Entry point the injection graph uses to wire providers; it only stores them, so no
     * dependency is resolved here.
     */
    public static LinkInviteCoworkersViewModel_Factory create(
            Provider<LanguageManager> languageManagerProvider,
            Provider<Accounts> accountsProvider,
            Provider<FirebaseConfig> firebaseConfigProvider,
            Provider<InviteCoworkersCoordinator> linkInviterManagerProvider,
            Provider<QuickJoinAnalytics> analyticsProvider) {
        return new LinkInviteCoworkersViewModel_Factory(
                languageManagerProvider, accountsProvider, firebaseConfigProvider, linkInviterManagerProvider, analyticsProvider);
    }

    /**
     * Builds the view model from ready values without providers; the argument order must match the
     * view model constructor, with the coordinator going into the linkInviterManager slot.
     */
    public static LinkInviteCoworkersViewModel newInstance(
            LanguageManager languageManager,
            Accounts accounts,
            FirebaseConfig firebaseConfig,
            InviteCoworkersCoordinator linkInviterManager,
            QuickJoinAnalytics analytics) {
        return new LinkInviteCoworkersViewModel(languageManager, accounts, firebaseConfig, linkInviterManager, analytics);
    }
}
