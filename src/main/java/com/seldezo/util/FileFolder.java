package com.seldezo.util;

/**
 * Represents a folder with files
 */
public interface FileFolder
{
	/**
	 * Indicates if folder ready to update
	 */
	boolean isReady();

	/**
	 * Indicates if folder is available but may not be ready
	 */
	boolean isAvailable();

	/**
	 * Resets folder's path before update
	 */
	void reset();

	/**
	 * Get folder's path
	 */
	String getPath();

	/**
	 * Lists all files presumed in the folder
	 */
	String[] list();

	/** Closes pointer to the underlying directory */
	void close();

	/**
	 * Deletes the presumed file name within the folder
	 *
	 * @param file file path
	 * @return true if success
	 */
	boolean deleteFile(String file);

	/**
	 * Rename old file name in the folder with a new name
	 *
	 * @param oldFileName file name to rename
	 * @param newFileName new file name to rename with
	 * @return true if success
	 */
	boolean renameFile(String oldFileName, String newFileName);

	/**
	 * Writes data into file
	 *
	 * @param fileName file path
	 * @param fileData data to write
	 * @return true if success
	 */
	boolean writeFile(String fileName, byte[] fileData);

	/**
	 * Writes data chunks one after another into a single file
	 * @param fileName - file name to write into
	 * @param chunks - chunks of data to write
	 * @return true if success
	 */
	boolean writeFileChunks( String fileName, byte[][] chunks );

	/**
	 * Reads file as String
	 *
	 * @param fileName file path to read
	 * @return read file as String object
	 */
	String readFile(String fileName);

	/**
	 * Get file size in the folder
	 *
	 * @param fileName file path
	 * @return file size
	 */
	long getFileSize(String fileName);
}
