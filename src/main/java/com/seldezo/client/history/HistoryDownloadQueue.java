/*
 * Runs history downloads with at most MAX_ACTIVE tasks at once and queues the rest in arrival
 * order. download builds a task under the lock and then either claims a slot or appends the task
 * to pending. cancel gives back a slot and, if work is waiting, hands that slot to the oldest
 * pending task. Tasks are started only after the lock is released, so start never runs while the
 * lock is held.
 */
package com.seldezo.client.history;

import com.seldezo.contacts.Contact;
import com.seldezo.history.HistoryAttachmentRecorder;
import com.seldezo.history.HistoryDataDownloadEvents;
import com.seldezo.history.HistoryDownloader;
import com.seldezo.history.HistoryRecord;
import com.seldezo.history.HistoryRecorder;

import java.util.ArrayList;

import javax.inject.Inject;

public class HistoryDownloadQueue implements HistoryDownloader {

    protected static final int MAX_ACTIVE = 10;
    protected final Object lock = new Object();
    /**
     * Number of slots in use, guarded by lock together with pending.
     */
    protected int activeCount = 0;
    protected final ArrayList<HistoryDownloader2> pending = new ArrayList<HistoryDownloader2>();
    private final HistoryAttachmentRecorder dataSource;
    private final HistoryRecorder imageSource;

    @Inject
    public HistoryDownloadQueue(HistoryAttachmentRecorder dataSource, HistoryRecorder imageSource) {
        this.dataSource = dataSource;
        this.imageSource = imageSource;
    }

    @Override
    public void download(HistoryRecord item, String historyMessageId, Contact contact, HistoryDataDownloadEvents callback) {
        HistoryDownloader2 task;
        boolean isRunning = false;
        synchronized (lock) {
            task = createTask(item, historyMessageId, contact, callback);
            if (activeCount < MAX_ACTIVE) {
                isRunning = true;
                ++activeCount;
            } else {
                pending.add(task);
            }
        }
        if (isRunning) {
            task.start();
        }
    }

    public HistoryDownloader2 createTask(HistoryRecord item, String historyMessageId, Contact contact, HistoryDataDownloadEvents callback) {
        return new HistoryDownloader2(item, historyMessageId, contact, callback, dataSource, imageSource);
    }

    @Override
    public void cancel() {
        HistoryDownloader2 task = null;
        synchronized (lock) {
            // With 10 running and one pending, the count drops to 9 and is raised back to 10 for
            // the task taken from the head of pending.
            --activeCount;
            if (pending.size() > 0) {
                ++activeCount;
                task = pending.remove(0);
            }
        }
        if (task != null) {
            task.start();
        }
    }
}
