/*
 * Reads a content URI fully into memory through the content resolver, and grants or revokes read
 * access to a URI for other packages. Open and read failures surface as RuntimeException carrying
 * the cause's class and message.
 */
package com.seldezo.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import java.io.ByteArrayOutputStream

object UriUtils {
    @JvmStatic
    fun readUriBytes(context: Context, uri: Uri): ByteArray {
        val stream = try {
            context.contentResolver.openInputStream(uri)
        } catch (t: Throwable) {
            throw RuntimeException("an error when opening content URI (${t.javaClass.name}: ${t.message})")
        }
        if (stream == null) {
            throw RuntimeException("can't open content URI")
        }

        // The output buffer starts at 40000 bytes and grows as needed, while data is copied 20000
        // bytes at a time until read returns -1.
        val memory = ByteArrayOutputStream(40000)
        val buffer = ByteArray(20000)
        try {
            var n = stream.read(buffer)
            while (n != -1) {
                memory.write(buffer, 0, n)
                n = stream.read(buffer)
            }
        } catch (t: Throwable) {
            throw RuntimeException("can't read content URI (${t.javaClass.name}: ${t.message})")
        } finally {
            try {
                // Close errors are ignored, so they can't replace a successful result or the read
                // error.
                stream.close()
            } catch (t: Throwable) {
                // ignore
            }
        }

        return memory.toByteArray()
    }

    @JvmStatic
    fun readUriText(context: Context, uri: Uri): String {
        // The bytes are decoded as UTF-8 whatever encoding the content actually has.
        return String(readUriBytes(context, uri), Charsets.UTF_8)
    }

    @JvmStatic
    fun revokeUriPermission(context: Context, uri: Uri) {
        try {
            // Failures are ignored here, while grantUriPermission rethrows them; both deal only
            // with read permission.
            context.revokeUriPermission(
                uri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION
            )
        } catch (t: Throwable) {
            // ignore
        }
    }

    @JvmStatic
    fun grantUriPermission(context: Context, uri: Uri, targetPackageName: String) {
        try {
            context.grantUriPermission(
                targetPackageName,
                uri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION
            )
        } catch (t: Throwable) {
            throw RuntimeException("can't grant URI permission (${t.javaClass.name}: ${t.message})")
        }
    }
}
