/*
 * Builds DispatchNotificationController objects for Dagger from eight providers. The constructor
 * or create stores them. get wraps only the plugin notification manager in DoubleCheck.lazy, so
 * that manager is created the first time the controller uses it. It resolves the other seven
 * (display names, language manager, profile image helper, config, foreground tracker, UI manager
 * and active account) during the call. Each get yields a new controller with its own Lazy, so
 * controllers never share a cached plugin manager through this factory. newInstance performs the
 * construction, so code with ready objects can skip the providers.
 */
package com.seldezo.client.core.dispatch;

import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.config.Config;
import com.seldezo.contacts.profiles.ProfileImageHelper;
import com.seldezo.core.DisplayNames;
import com.seldezo.core.UiManager;
import com.seldezo.lifecycle.ForegroundActivityTracker;
import com.seldezo.localization.LanguageManager;
import com.seldezo.plugins.PlugInNotificationManager;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class DispatchNotificationManagerImpl_Factory implements Factory<DispatchNotificationController> {
    /**
     * Declaration order differs from constructor order; fields are assigned by name.
     */
    private final Provider<GetActiveAccountUseCase> activeAccountProvider;
    private final Provider<Config> configProvider;
    private final Provider<DisplayNames> displayNamesProvider;
    private final Provider<ForegroundActivityTracker> foregroundTrackerProvider;
    private final Provider<LanguageManager> languageManagerProvider;
    private final Provider<PlugInNotificationManager> plugInNotificationsProvider;
    private final Provider<ProfileImageHelper> profileImageHelperProvider;
    private final Provider<UiManager> uiManagerProvider;

    /**
     * Parameters arrive in the order create passes them, starting with the plugin notification
     * manager. The values are stored unchecked and first used in get.
     */
    public DispatchNotificationManagerImpl_Factory(Provider<PlugInNotificationManager> provider, Provider<DisplayNames> provider2, Provider<LanguageManager> provider3, Provider<ProfileImageHelper> provider4, Provider<Config> provider5, Provider<ForegroundActivityTracker> provider6, Provider<UiManager> provider7, Provider<GetActiveAccountUseCase> provider8) {
        this.plugInNotificationsProvider = provider;
        this.displayNamesProvider = provider2;
        this.languageManagerProvider = provider3;
        this.profileImageHelperProvider = provider4;
        this.configProvider = provider5;
        this.foregroundTrackerProvider = provider6;
        this.uiManagerProvider = provider7;
        this.activeAccountProvider = provider8;
    }

    /**
     * Forwards all eight providers to the constructor unchanged and in order.
     */
    public static DispatchNotificationManagerImpl_Factory create(Provider<PlugInNotificationManager> plugInNotifications, Provider<DisplayNames> displayNames, Provider<LanguageManager> languageManager, Provider<ProfileImageHelper> profileImageHelper, Provider<Config> config, Provider<ForegroundActivityTracker> foregroundTracker, Provider<UiManager> uiManager, Provider<GetActiveAccountUseCase> activeAccount) {
        return new DispatchNotificationManagerImpl_Factory(plugInNotifications, displayNames, languageManager, profileImageHelper, config, foregroundTracker, uiManager, activeAccount);
    }

    /**
     * Only the first parameter is Lazy; get must keep wrapping that provider with DoubleCheck.lazy
     * while the type stays Lazy here.
     */
    public static DispatchNotificationController newInstance(Lazy<PlugInNotificationManager> plugInNotifications, DisplayNames displayNames, LanguageManager languageManager, ProfileImageHelper profileImageHelper, Config config, ForegroundActivityTracker foregroundTracker, UiManager uiManager, GetActiveAccountUseCase activeAccount) {
        return new DispatchNotificationController(plugInNotifications, displayNames, languageManager, profileImageHelper, config, foregroundTracker, uiManager, activeAccount);
    }

    @Override
    public DispatchNotificationController get() {
        // The seven plain arguments are resolved left to right before the controller is
        // constructed, so a failure in any of them, for example the config provider, stops
        // construction. The plugin notification manager is not touched until the controller calls
        // get on its Lazy.
        return newInstance(DoubleCheck.lazy(this.plugInNotificationsProvider), this.displayNamesProvider.get(), this.languageManagerProvider.get(), this.profileImageHelperProvider.get(), this.configProvider.get(), this.foregroundTrackerProvider.get(), this.uiManagerProvider.get(), this.activeAccountProvider.get());
    }
}
