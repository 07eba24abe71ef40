/*
 * Manages stored crosslink icons for one account and network pair at a time, under a storage
 * prefix built from a key that ClientAccount derives with Crypto. storePicture records the pair
 * and points the inherited picture cache at a PrefixedFolder for that prefix. isCached compares
 * against the recorded pair, and refreshPicture deletes the files under a pair's prefix.
 */
package com.seldezo.client.profiles;

import com.seldezo.client.accounts.ClientAccount;
import com.seldezo.core.PersistingStorage;
import com.seldezo.crypto.Crypto;
import com.seldezo.profiles.CrosslinkPictureCacheManager;
import com.seldezo.util.PrefixedFolder;
import com.seldezo.util.StringUtils;

import javax.inject.Inject;

/**
 * Crosslink icon picture cache.
 */
public class CrosslinkIconCache extends ProfilePictureCache implements CrosslinkPictureCacheManager {
    private final Crypto crypto;
    private final PersistingStorage storage;

    private String accountName;
    private String networkName;

    @Inject
    public CrosslinkIconCache(
            Crypto crypto,
            PersistingStorage storage
    ) {
        this.crypto = crypto;
        this.storage = storage;
    }

    /**
     * Returns null when either name is null or empty; otherwise the derived key followed by a
     * fixed suffix.
     */
    private String buildIconPrefix(String accountName, String networkName) {
        if (StringUtils.isNullOrEmpty(accountName) || StringUtils.isNullOrEmpty(networkName)) {
            return null;
        }
        String accountKey = ClientAccount.deriveKey(accountName, networkName, crypto);
        return accountKey + "-crosslink-icon-";
    }

    /**
     * While the cache is not running this reports true; otherwise both names must match the last
     * stored pair, ignoring case.
     */
    @Override
    public boolean isCached(String accountName, String networkName) {
        synchronized (this) {
            if (!isRunning()) {
                return true;
            }
            return StringUtils.compareIgnoreCase(accountName, this.accountName) == 0
                    && StringUtils.compareIgnoreCase(networkName, this.networkName) == 0;
        }
    }

    @Override
    public void storePicture(String accountName, String networkName) {
        // The pair is recorded under the lock before the folder is prepared, so isCached sees the
        // new pair as soon as this starts.
        synchronized (this) {
            this.accountName = accountName;
            this.networkName = networkName;
        }

        super.prepareFolder(
                new PrefixedFolder(storage, buildIconPrefix(accountName, networkName)),
                100, 4, 1, false, 0
        );
    }

    /**
     * Returns without deleting when the prefix cannot be built or storage lists nothing; otherwise
     * every file under the prefix is deleted, and the recorded pair is left unchanged.
     */
    @Override
    public void refreshPicture(String accountName, String networkName) {
        if (accountName == null) {
            return;
        }

        String iconPrefix = buildIconPrefix(accountName, networkName);
        if (iconPrefix == null) {
            return;
        }

        String[] files = storage.listFiles(iconPrefix);
        if (files == null) return;
        for (String file : files) {
            storage.delete2(file);
        }
    }
}
