/*
 * Stores small and large history images as files in an images folder under a root path. open
 * creates that folder and must succeed before loadImage, readImage, saveImages, deleteItemFiles,
 * getSize or deleteOrphans do anything; while the directory is null they return null, false or 0,
 * or do nothing. File names are built from an item's last-modified time and text plus a -1 or -0
 * size suffix. Only names of that shape are removed by deleteOrphans and purgeFolder.
 */
package com.seldezo.client.history;

import com.seldezo.history.HistoryImageData;
import com.seldezo.history.HistoryImageEvents;
import com.seldezo.history.HistoryItem;
import com.seldezo.platform.SafeFile;
import com.seldezo.util.BooleanHolder;
import com.seldezo.util.Directory;
import com.seldezo.util.FileDirectory;
import com.seldezo.util.FileUtil;
import com.seldezo.utils.CollectionUtils;
import com.seldezo.utils.DataStream;
import com.seldezo.utils.StringHelper;

import java.util.HashMap;
import java.util.Map;

public class HistoryImageCache {
    private static final int TIMESTAMP_DIGITS = 10;
    private static final int HASH_DIGITS = 32;
    private static final String IMAGES_FOLDER = "images";

    private final String rootPath;
    private Directory directory;

    public HistoryImageCache(String rootPath, int text) {
        this.rootPath = rootPath;
    }

    public void deleteOrphans() {
        // Reads the field once so the null check and the calls below use the same object even if
        // close runs meanwhile.
        Directory directory = this.directory;
        if (directory != null) {
            // Every file whose name matches the image pattern is deleted, not only files that no
            // item refers to.
            for (String name : directory.list()) {
                if (isImageFileName(name)) {
                    directory.deleteFile(name);
                }
            }
        }
    }

    public void close() {
        Directory directory = this.directory;
        // The field is cleared before the directory is closed, so later calls see the cache as
        // closed.
        this.directory = null;
        if (directory != null) {
            directory.close();
        }
    }

    public long getSize() {
        Directory dir = this.directory;
        return (dir != null) ? dir.getSize() : 0;
    }

    public boolean isOpen() {
        return directory != null;
    }

    public void open() {
        // rootPath is joined to the folder name by plain concatenation, so it needs its own
        // trailing separator.
        SafeFile.makeDirs(rootPath);
        FileDirectory f = new FileDirectory();
        f.setPath(rootPath + IMAGES_FOLDER);
        // If the folder cannot be created, the cache stays closed.
        if (!f.create()) {
            f = null;
        }
        directory = f;
    }

    /**
     * Loads an image of the item from the drive without sending events.
     */
    public HistoryImageData loadImage(HistoryItem item, boolean isLarge) {
        Directory directory = this.directory;
        if (directory == null) {
            return null;
        }
        String filePath = FileUtil.joinPath(directory.getPath(), buildFileName(item, isLarge));
        DataStream stream = new SafeFile(filePath, 0);
        if (!stream.isOpen()) {
            return null;
        }
        // The whole file is read in one call; a short read or an empty file yields null rather
        // than partial data.
        int size = stream.length();
        if (size > 0) {
            byte[] data = CollectionUtils.newByteArray(size);
            int count = stream.read(data, 0, data.length);
            stream.close();
            if (count == size) {
                // The item text becomes the image id that readImage hands to the events.
                return new HistoryImageData(item.getText(), data, isLarge, filePath);
            }
        } else {
            stream.close();
        }
        return null;
    }

    /**
     * Removes both the large and the small image files of the given item.
     */
    public void deleteItemFiles(PictureHistoryItem item) {
        Directory dir = this.directory;
        if (dir != null) {
            dir.deleteFile(buildFileName(item, true));
            dir.deleteFile(buildFileName(item, false));
        }
    }

    /**
     * Loads an image of the item from the drive and passes it to {@code events} if the operation was successful.
     */
    public boolean readImage(HistoryItem item, boolean isLarge, HistoryImageEvents events) {
        HistoryImageData data = loadImage(item, isLarge);
        if (data == null) {
            return false;
        }
        events.onImageDataReceived(data.getId(), data.getData(), data.getLarge(), data.getPath());
        return true;
    }

    /**
     * Saves the given small and large images of the item to the drive and returns the written file paths,
     * each mapped to whether it holds the large image.
     */
    public Map<String, BooleanHolder> saveImages(HistoryItem item, byte[] small, byte[] large) {
        // Returns null when the cache is closed, the item is null or both images are null;
        // otherwise the map may still be empty if every write failed.
        if ((directory == null) || (item == null) || ((small == null) && (large == null))) {
            return null;
        }
        Map<String, BooleanHolder> result = new HashMap<>();
        if (large != null) {
            // The large and small files differ only in their -1 and -0 suffix, so the map holds at
            // most two paths.
            String filePath = writeImage(item, large, true);
            if (filePath != null) {
                result.put(filePath, new BooleanHolder(true));
            }
        }
        if (small != null) {
            String filePath = writeImage(item, small, false);
            if (filePath != null) {
                result.put(filePath, new BooleanHolder(false));
            }
        }
        return result;
    }


    /**
     * Deletes the complete <i>images</i> folder.
     */
    public static void purgeFolder(String rootPath) {
        FileDirectory directory = new FileDirectory();
        directory.setPath(rootPath + IMAGES_FOLDER);
        // Works on its own FileDirectory, so the folder can be purged without an open cache
        // instance.
        directory.open();
        for (String name : directory.list()) {
            if (isImageFileName(name)) {
                directory.deleteFile(name);
            }
        }
        directory.delete();
        directory.close();
    }

    private String writeImage(HistoryItem item, byte[] data, boolean isLarge) {
        Directory directory = this.directory;
        if (directory == null) {
            return null;
        }
        String filePath = FileUtil.joinPath(directory.getPath(), buildFileName(item, isLarge));
        DataStream stream = new SafeFile(filePath, 1);
        if (!stream.isOpen()) {
            return null;
        }
        // Writes from the start of the file and flushes only after a complete write; when fewer
        // than data.length bytes were written, the file is deleted and null is returned.
        stream.seek(0);
        int count = stream.write(data);
        boolean ok = (data.length == count);
        if (ok) {
            stream.flush();
        }
        stream.close();
        if (!ok) {
            SafeFile.deleteFile(filePath);
            return null;
        } else {
            return filePath;
        }
    }

    private static String buildFileName(HistoryItem item, boolean isLarge) {
        StringBuilder result = new StringBuilder();
        String time = Long.toString(item.getLastModified());
        // Pads the last-modified time with leading zeros to TIMESTAMP_DIGITS, so 12345 with text
        // abc and isLarge true gives 0000012345-abc-1; longer times are kept whole.
        if (time.length() < TIMESTAMP_DIGITS) {
            for (int i = 0; i < TIMESTAMP_DIGITS - time.length(); ++i) {
                result.append("0");
            }
        }
        result.append(time).append("-").append(item.getText()).append(isLarge ? "-1" : "-0");
        return result.toString();
    }

    // Expected form: <at least TIMESTAMP_DIGITS digits>-<HASH_DIGITS digits>-<0 or 1>
    private static boolean isImageFileName(String name) {
        if (name == null) {
            return false;
        }
        int dash = name.indexOf('-');
        // Requires the first dash at index 10 or later, followed by exactly HASH_DIGITS
        // characters, a dash and one digit, so a ten-digit time gives a 45-character name; the
        // time and hash parts are both checked with isHexRange.
        if ((dash < TIMESTAMP_DIGITS) || ((name.length() - 1 - dash - 2) != HASH_DIGITS) ||
                !StringHelper.isHexRange(name, 0, dash) || !StringHelper.isHexRange(name, dash + 1, HASH_DIGITS) ||
                (name.charAt(dash + 1 + HASH_DIGITS) != '-')) {
            return false;
        }
        char ch = name.charAt(dash + 1 + HASH_DIGITS + 1);
        return (ch == '0') || (ch == '1');
    }
}
