/*
 * Dagger factory that builds a HistoryDownloadQueue from two providers. get asks each provider for
 * a value on every call and passes both to newInstance, so each call yields a new queue. create
 * and newInstance are the static entry points for wiring code.
 */
package com.seldezo.client.history;

import com.seldezo.history.HistoryAttachmentRecorder;
import com.seldezo.history.HistoryRecorder;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HistoryDownloadQueue_Factory implements Factory<HistoryDownloadQueue> {

    private final Provider<HistoryAttachmentRecorder> dataSourceProvider;
    private final Provider<HistoryRecorder> imageSourceProvider;

    public HistoryDownloadQueue_Factory(Provider<HistoryAttachmentRecorder> dataSourceProvider,
            Provider<HistoryRecorder> imageSourceProvider) {
        this.dataSourceProvider = dataSourceProvider;
        this.imageSourceProvider = imageSourceProvider;
    }

    @Override
    public HistoryDownloadQueue get() {
        // The attachment recorder provider is read first, then the recorder provider, matching the
        // constructor's argument order.
        return newInstance(dataSourceProvider.get(), imageSourceProvider.get());
    }

    public static HistoryDownloadQueue_Factory create(
            Provider<HistoryAttachmentRecorder> dataSourceProvider,
            Provider<HistoryRecorder> imageSourceProvider) {
        return new HistoryDownloadQueue_Factory(dataSourceProvider, imageSourceProvider);
    }

    public static HistoryDownloadQueue newInstance(
            HistoryAttachmentRecorder dataSource, HistoryRecorder imageSource) {
        return (new HistoryDownloadQueue(dataSource, imageSource));
    }
}
