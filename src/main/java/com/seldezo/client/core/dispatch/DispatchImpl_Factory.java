/*
 * Builds DispatchManager objects for Dagger from twenty-three providers. The constructor and
 * create store them, and get converts each into the form the DispatchManager constructor expects,
 * in three styles. Fourteen are resolved to plain objects before construction. Five are wrapped
 * with DoubleCheck.lazy, so each is created on first use and then reused by that manager. Four are
 * passed as raw providers, so the manager fetches them whenever it asks. newInstance holds the
 * only constructor call and fixes the argument order that get must follow.
 */
package com.seldezo.client.core.dispatch;

import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.audio.AudioManager;
import com.seldezo.audio.CodecFactory;
import com.seldezo.contacts.ContactListProvider2;
import com.seldezo.contacts.ContactManager;
import com.seldezo.core.Alerter;
import com.seldezo.core.Logger;
import com.seldezo.core.PowerManager;
import com.seldezo.core.UiManager;
import com.seldezo.dispatch.DispatchChannelHandler;
import com.seldezo.dispatch.analytics.DispatchCallAnalytics;
import com.seldezo.history.HistoryDownloader;
import com.seldezo.history.HistoryRecorder;
import com.seldezo.localization.LanguageManager;
import com.seldezo.messages.Message;
import com.seldezo.messages.MessageEnvironment;
import com.seldezo.messages.MessageImageLoader;
import com.seldezo.messages.MessageJsonParser;
import com.seldezo.messages.MessageManager;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.plugins.dispatch.DispatchApiConnection;
import com.seldezo.plugins.dispatch.DispatchHistory;
import com.seldezo.pttbus.PttBus;
import com.seldezo.ui.BackgroundHelper;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class DispatchImpl_Factory implements Factory<DispatchManager> {
    /**
     * Fields are listed in an order unrelated to the constructor; assignment is by name, so
     * reordering declarations changes nothing.
     */
    private final Provider<AudioManager> audioManagerProvider;
    private final Provider<GetActiveAccountUseCase> activeAccountProvider;
    private final Provider<DispatchCallAnalytics.Factory2> analyticsFactoryProvider;
    private final Provider<DispatchApiConnection> apiProvider;
    private final Provider<Alerter> alerterProvider;
    private final Provider<BackgroundHelper> backgroundHelperProvider;
    private final Provider<CodecFactory> codecFactoryProvider;
    private final Provider<ContactListProvider2> getContactsProvider;
    private final Provider<ContactManager> contactManagerProvider;
    private final Provider<DispatchChannelHandler> dispatchChannelChangedProvider;
    /**
     * Holds a HistoryRecorder provider under a different name. It is the last constructor argument
     * and is resolved during get.
     */
    private final Provider<HistoryRecorder> downloadedAudioProcessorProvider;
    private final Provider<HistoryDownloader> historyDownloaderProvider;
    private final Provider<DispatchHistory> historyProvider;
    private final Provider<LanguageManager> languageManagerProvider;
    private final Provider<Logger> loggerProvider;
    private final Provider<MessageEnvironment> messageEnvironmentProvider;
    private final Provider<MessageImageLoader> messageImageLoaderProvider;
    private final Provider<MessageJsonParser<Message>> messageParserProvider;
    private final Provider<MessageManager> messageManagerProvider;
    private final Provider<NetworkCoreEnvironment> networkEnvironmentProvider;
    private final Provider<PowerManager> powerManagerProvider;
    private final Provider<PttBus> pttBusProvider;
    private final Provider<UiManager> uiManagerProvider;

    /**
     * All twenty-three parameter types are distinct, so a swapped argument fails to compile
     * instead of miswiring. Values are stored without any check and first dereferenced in get, so
     * a failing binding surfaces only when a manager is requested.
     */
    public DispatchImpl_Factory(Provider<GetActiveAccountUseCase> provider, Provider<ContactListProvider2> provider2, Provider<MessageJsonParser<Message>> provider3, Provider<PowerManager> provider4, Provider<Logger> provider5, Provider<LanguageManager> provider6, Provider<DispatchHistory> provider7, Provider<Alerter> provider8, Provider<MessageManager> provider9, Provider<DispatchChannelHandler> provider10, Provider<UiManager> provider11, Provider<DispatchApiConnection> provider12, Provider<NetworkCoreEnvironment> provider13, Provider<DispatchCallAnalytics.Factory2> provider14, Provider<CodecFactory> provider15, Provider<MessageImageLoader> provider16, Provider<HistoryDownloader> provider17, Provider<MessageEnvironment> provider18, Provider<ContactManager> provider19, Provider<PttBus> provider20, Provider<BackgroundHelper> provider21, Provider<AudioManager> provider22, Provider<HistoryRecorder> provider23) {
        this.activeAccountProvider = provider;
        this.getContactsProvider = provider2;
        this.messageParserProvider = provider3;
        this.powerManagerProvider = provider4;
        this.loggerProvider = provider5;
        this.languageManagerProvider = provider6;
        this.historyProvider = provider7;
        this.alerterProvider = provider8;
        this.messageManagerProvider = provider9;
        this.dispatchChannelChangedProvider = provider10;
        this.uiManagerProvider = provider11;
        this.apiProvider = provider12;
        // The network environment stays a raw Provider for the manager, while the connection
        // factory wraps the same type as Lazy. Each consumer's constructor decides which form it
        // receives.
        this.networkEnvironmentProvider = provider13;
        this.analyticsFactoryProvider = provider14;
        this.codecFactoryProvider = provider15;
        this.messageImageLoaderProvider = provider16;
        this.historyDownloaderProvider = provider17;
        this.messageEnvironmentProvider = provider18;
        this.contactManagerProvider = provider19;
        this.pttBusProvider = provider20;
        this.backgroundHelperProvider = provider21;
        this.audioManagerProvider = provider22;
        this.downloadedAudioProcessorProvider = provider23;
    }

    /**
     * Forwards all twenty-three providers to the constructor in the same order.
     */
    public static DispatchImpl_Factory create(Provider<GetActiveAccountUseCase> activeAccount, Provider<ContactListProvider2> getContacts, Provider<MessageJsonParser<Message>> messageParser, Provider<PowerManager> powerManager, Provider<Logger> logger, Provider<LanguageManager> languageManager, Provider<DispatchHistory> history, Provider<Alerter> alerter, Provider<MessageManager> messageManager, Provider<DispatchChannelHandler> dispatchChannelChanged, Provider<UiManager> uiManager, Provider<DispatchApiConnection> api, Provider<NetworkCoreEnvironment> networkEnvironment, Provider<DispatchCallAnalytics.Factory2> analyticsFactory, Provider<CodecFactory> codecFactory, Provider<MessageImageLoader> messageImageLoader, Provider<HistoryDownloader> historyDownloader, Provider<MessageEnvironment> messageEnvironment, Provider<ContactManager> contactManager, Provider<PttBus> pttBus, Provider<BackgroundHelper> backgroundHelper, Provider<AudioManager> audioManager, Provider<HistoryRecorder> downloadedAudioProcessor) {
        return new DispatchImpl_Factory(activeAccount, getContacts, messageParser, powerManager, logger, languageManager, history, alerter, messageManager, dispatchChannelChanged, uiManager, api, networkEnvironment, analyticsFactory, codecFactory, messageImageLoader, historyDownloader, messageEnvironment, contactManager, pttBus, backgroundHelper, audioManager, downloadedAudioProcessor);
    }

    /**
     * Every Lazy or Provider parameter here must line up with a DoubleCheck.lazy call or a bare
     * field in get. Turning one into a plain type requires calling get on its provider there
     * instead.
     */
    public static DispatchManager newInstance(GetActiveAccountUseCase activeAccount, ContactListProvider2 getContacts, MessageJsonParser<Message> messageParser, PowerManager powerManager, Logger logger, LanguageManager languageManager, DispatchHistory history, Lazy<Alerter> alerter, Provider<MessageManager> messageManager, DispatchChannelHandler dispatchChannelChanged, UiManager uiManager, DispatchApiConnection api, Provider<NetworkCoreEnvironment> networkEnvironment, DispatchCallAnalytics.Factory2 analyticsFactory, Lazy<CodecFactory> codecFactory, Provider<MessageImageLoader> messageImageLoader, Lazy<HistoryDownloader> historyDownloader, Lazy<MessageEnvironment> messageEnvironment, Lazy<ContactManager> contactManager, PttBus pttBus, BackgroundHelper backgroundHelper, Provider<AudioManager> audioManager, HistoryRecorder downloadedAudioProcessor) {
        return new DispatchManager(activeAccount, getContacts, messageParser, powerManager, logger, languageManager, history, alerter, messageManager, dispatchChannelChanged, uiManager, api, networkEnvironment, analyticsFactory, codecFactory, messageImageLoader, historyDownloader, messageEnvironment, contactManager, pttBus, backgroundHelper, audioManager, downloadedAudioProcessor);
    }

    @Override
    public DispatchManager get() {
        // The fourteen eager dependencies are built during this call, in argument order, so an
        // exception from one of them, such as api, propagates before DispatchManager exists.
        // Alerter, CodecFactory, HistoryDownloader, MessageEnvironment and ContactManager get
        // fresh DoubleCheck.lazy wrappers that resolve on first use and cache only for this
        // manager. MessageManager, NetworkCoreEnvironment, MessageImageLoader and AudioManager are
        // passed as providers, so whether each use gets a new object depends on the binding behind
        // that provider.
        return newInstance(this.activeAccountProvider.get(), this.getContactsProvider.get(), this.messageParserProvider.get(), this.powerManagerProvider.get(), this.loggerProvider.get(), this.languageManagerProvider.get(), this.historyProvider.get(), DoubleCheck.lazy(this.alerterProvider), this.messageManagerProvider, this.dispatchChannelChangedProvider.get(), this.uiManagerProvider.get(), this.apiProvider.get(), this.networkEnvironmentProvider, this.analyticsFactoryProvider.get(), DoubleCheck.lazy(this.codecFactoryProvider), this.messageImageLoaderProvider, DoubleCheck.lazy(this.historyDownloaderProvider), DoubleCheck.lazy(this.messageEnvironmentProvider), DoubleCheck.lazy(this.contactManagerProvider), this.pttBusProvider.get(), this.backgroundHelperProvider.get(), this.audioManagerProvider, this.downloadedAudioProcessorProvider.get());
    }
}
