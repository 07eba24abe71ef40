/*
 * Dagger factory that builds an InvitationsTask from seven injected providers. get() resolves six
 * of them on each call but passes the HttpClient provider itself, so the task can ask it for
 * clients later. create and newInstance give static entry points for wiring code. Every get() call
 * returns a new task; nothing is cached here.
 */
package com.seldezo.client.contacts;

import android.content.Context;

import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.contacts.ContactManager;
import com.seldezo.core.CommandRunner;
import com.seldezo.core.Logger;
import com.seldezo.network.HttpClient;
import com.seldezo.network.NetworkCoreEnvironment;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CheckInvitationsUseCase_Factory implements Factory<InvitationsTask> {
    /**
     * Each provider is held unresolved and is only read when get() runs.
     */
    private final Provider<Context> appContextProvider;

    private final Provider<Logger> loggerProvider;

    private final Provider<GetActiveAccountUseCase> activeAccountProvider;

    private final Provider<NetworkCoreEnvironment> networkEnvironmentProvider;

    private final Provider<CommandRunner> commandRunnerProvider;

    /**
     * Passed on as a provider, not as a resolved HttpClient.
     */
    private final Provider<HttpClient> httpClientFactoryProvider;

    private final Provider<ContactManager> contactManagerProvider;

    /**
     * Only stores the providers; none of them is called until get() runs.
     */
    public CheckInvitationsUseCase_Factory(Provider<Context> appContextProvider,
                                           Provider<Logger> loggerProvider,
                                           Provider<GetActiveAccountUseCase> activeAccountProvider,
                                           Provider<NetworkCoreEnvironment> networkEnvironmentProvider,
                                           Provider<CommandRunner> commandRunnerProvider,
                                           Provider<HttpClient> httpClientFactoryProvider,
                                           Provider<ContactManager> contactManagerProvider) {
        this.appContextProvider = appContextProvider;
        this.loggerProvider = loggerProvider;
        this.activeAccountProvider = activeAccountProvider;
        this.networkEnvironmentProvider = networkEnvironmentProvider;
        this.commandRunnerProvider = commandRunnerProvider;
        this.httpClientFactoryProvider = httpClientFactoryProvider;
        this.contactManagerProvider = contactManagerProvider;
    }

    /**
     * Static equivalent of the constructor.
     */
    public static CheckInvitationsUseCase_Factory create(Provider<Context> appContextProvider,
                                                         Provider<Logger> loggerProvider,
                                                         Provider<GetActiveAccountUseCase> activeAccountProvider,
                                                         Provider<NetworkCoreEnvironment> networkEnvironmentProvider,
                                                         Provider<CommandRunner> commandRunnerProvider,
                                                         Provider<HttpClient> httpClientFactoryProvider,
                                                         Provider<ContactManager> contactManagerProvider) {
        // Arguments are passed in the same order the constructor declares them.
        return new CheckInvitationsUseCase_Factory(appContextProvider, loggerProvider, activeAccountProvider, networkEnvironmentProvider, commandRunnerProvider, httpClientFactoryProvider, contactManagerProvider);
    }

    /**
     * Builds the task straight from ready values. Only the HttpClient dependency stays a provider.
     */
    public static InvitationsTask newInstance(Context appContext, Logger logger,
                                              GetActiveAccountUseCase activeAccount,
                                              NetworkCoreEnvironment networkEnvironment,
                                              CommandRunner commandRunner,
                                              Provider<HttpClient> httpClientFactory,
                                              ContactManager contactManager) {
        // A new task is created on every call.
        return new InvitationsTask(appContext, logger, activeAccount, networkEnvironment, commandRunner, httpClientFactory, contactManager);
    }

    @Override
    public InvitationsTask get() {
        // The argument order must match the InvitationsTask constructor, which takes the
        // HttpClient provider in the sixth position.
        return newInstance(appContextProvider.get(), loggerProvider.get(), activeAccountProvider.get(), networkEnvironmentProvider.get(), commandRunnerProvider.get(), httpClientFactoryProvider, contactManagerProvider.get());
    }
}
