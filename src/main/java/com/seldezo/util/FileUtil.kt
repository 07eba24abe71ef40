/*
 * Joins a path and a name, and replaces the whole content of a file.
 */
package com.seldezo.util

import java.io.File
import java.io.IOException
import java.io.RandomAccessFile

object FileUtil {
	@JvmStatic
	fun joinPath(path: String?, name: String): String {
		path ?: return ""
		var result = path
		// A slash is added only after a non-empty path that lacks one: "a" with "b" gives "a/b",
		// and "" with "b" gives "b".
		result += if ((result.isNotEmpty()) && !result.endsWith('/')) "/" else ""
		result += name
		return result
	}

	@Throws(IOException::class)
	fun overwriteBytes(file: File, data: ByteArray): Boolean {
		var af: RandomAccessFile? = null
		return try {
			af = RandomAccessFile(file, "rw")
			// Truncating first stops longer old content from remaining after the new bytes.
			af.setLength(0)
			af.write(data)
			true
		} catch (ex: Throwable) {
			false
		} finally {
			af?.close()
		}
	}
}
