/*
 * Adapts a FileDirectory to the FileFolder interface. The constructor sets up the directory only
 * for a non-empty path. Each operation first copies the directory field into a local. When that
 * copy is null, it returns a neutral value (false, an empty array, an empty string or 0) instead
 * of delegating.
 */
package com.seldezo.util;

public class DirectoryFolder  implements FileFolder {

    /**
     * A slash is appended, so "data" becomes "data/". A null or empty path leaves directory null,
     * which makes isReady false.
     */
    public DirectoryFolder(String path, boolean r) {
        if (!StringUtils.isNullOrEmpty(path)) {
            if (!path.endsWith("/")) {
                path += "/";
            }
            directory = new FileDirectory();
            directory.setPath(path);
        }
        readOnly = r;
    }

    private final boolean readOnly;

    // -----------------
    // FileFolder
    // -----------------

    @Override
    public void reset() {
        Directory d = directory;
        if (d == null) {
            return;
        }
        // Creates the directory before opening it; with no directory configured this does nothing.
        d.create();
        d.open();
    }

    @Override
    public boolean deleteFile(String name) {
        Directory d = directory;
        if (d == null) {
            return false;
        }
        return d.deleteFile(name);
    }

    @Override
    public String[] list() {
        Directory d = directory;
        if (d == null) {
            // An empty array rather than null lets callers loop over the result without a check.
            return new String[0];
        }
        return d.list();
    }

    @Override
    public void close() {
        Directory d = directory;
        if (d == null) {
            return;
        }
        d.close();
    }

    @Override
    public boolean isReady() {
        return directory != null;
    }

    @Override
    public boolean isAvailable() {
        // Returns the r flag given to the constructor, whether or not a directory exists.
        return readOnly;
    }

    @Override
    public String readFile(String name) {
        Directory d = directory;
        if (d == null) {
            return "";
        }
        // Gives name joined onto the directory path through FileUtil.joinPath, not the file's
        // contents.
        return FileUtil.joinPath(d.getPath(), name);
    }

    @Override
    public String getPath() {
        Directory d = directory;
        if (d == null) {
            return "";
        }
        return d.getPath();
    }

    @Override
    public long getFileSize(String name) {
        Directory d = directory;
        if (d == null) {
            return 0;
        }
        return d.getFileSize(name);
    }

    @Override
    public boolean writeFile(String name, byte[] data) {
        Directory d = directory;
        if (d == null) {
            return false;
        }
        return d.writeFile(name, data);
    }

    @Override
    public boolean writeFileChunks(String name, byte[][] data) {
        Directory d = directory;
        if (d == null) {
            return false;
        }
        return d.writeFileChunks(name, data);
    }

    @Override
    public boolean renameFile(String srcName, String dstName) {
        Directory d = directory;
        if (d == null) {
            return false;
        }
        return d.renameFile(srcName, dstName);
    }

    // -----------------

    private Directory directory;

}
