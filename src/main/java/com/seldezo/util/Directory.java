package com.seldezo.util;

/**
 * Represents a folder with files
 */
public interface Directory
{
	/** Returns total size of underlying directory */
	long getSize();

	/** Returns the size of a file within the directory
	 * @param fileName - file name to get the size for
	 * @return file size */
	long getFileSize(String fileName);

	/** Opens a directory.
	 * @return Returns true if the directory was successfully opened; false if the directory could not be opened*/
	boolean open();

	/**
	 * Returns the directory path
	 *
	 * @return String path
	 */
	String getPath();

	/**
	 * Sets the directory path
	 * @param path - the path to set
	 */
	void setPath( String path );

	/** Closes pointer to the underlying directory */
	void close();

	/**
	 * Creates new directory in the underlying file system
	 *
	 * @return true if directory was created or already existed, false otherwise
	 */
	boolean create();

	/**
	 * Attempts to delete the underlying actual directory file
	 */
	void delete();

	/** Deletes the presumed file name within the directory */
	boolean deleteFile(String file);

	/**
	 * List all presumed file names within the directory
	 */
	String[] list();

	/**
	 * Writes data into a file within the directory
	 * @param fileName - file name to write into
	 * @param fileData - data to write
	 * @return true if success
	 */
	boolean writeFile( String fileName, byte[] fileData );

	/**
	 * Writes data chunks one after another into a single file
	 * @param fileName - file name to write into
	 * @param chunks - chunks of data to write
	 * @return true if success
	 */
	boolean writeFileChunks( String fileName, byte[][] chunks );

	/**
	 * @param oldFileName - old file name to rename
	 * @param newFileName - new file name to rename with
	 * @return true if success
	 */
	boolean renameFile( String oldFileName, String newFileName );
}
