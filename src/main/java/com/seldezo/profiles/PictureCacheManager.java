/*
 * Declares an image cache that fetches pictures for a profile or a URL, stores, retimestamps,
 * removes and trims cached files, and has a lifecycle of flush, close and isRunning.
 */
package com.seldezo.profiles;

import com.seldezo.accounts.AccountProfileImage;
import com.seldezo.contacts.profiles.Profile;
import com.seldezo.util.FileFolder;
import com.seldezo.util.WaitSignal;

public interface PictureCacheManager {
    AccountProfileImage fetchProfileImage(Profile contact, String newerThan, PictureCacheManagerEvents callback, Object callbackParameter, WaitSignal signal);

    /**
     * Cached entries are addressed here by localSubdirectory plus detailLevel, as they are in
     * removeImage, updateImageTimestamp and storeImage.
     */
    AccountProfileImage fetchImage(String url, String localSubdirectory, int detailLevel, long fetchTime, String newerThan, PictureCacheManagerEvents callback, Object callbackParameter, WaitSignal signal);

    void trimCache(int maxFiles);

    void prepareFolder(FileFolder folder, int storageOffset, int imageLimit, int maxWidth, boolean enablePng, int jpegQuality);

    void removeImage(String localSubdirectory, String fileName, int detailLevel);

    void updateImageTimestamp(String localSubdirectory, String fileName, int detailLevel, long newTimestamp);

    void storeImage(String originalUrl, String localSubdirectory, int detailLevel, long timestamp, byte[] imageData);

    void flush();

    void close();

    boolean isRunning();
}
