/*
 * Content provider that returns the bundled asset snd/silence.wav for any URI. buildUri produces
 * content URIs under the authority package name plus ".alert", with the given name as the path.
 * openFile and openAssetFile ignore that path and mode, so every name maps to the same sound.
 * getType always answers for the wav extension. The query, insert, delete and update methods
 * return null or 0.
 */
package com.seldezo.ui;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.webkit.MimeTypeMap;

import com.seldezo.client.core.LogHelper;

/**
 * Content provider that serves a silent alert sound.
 */
public class FileProviderAlert extends ContentProvider {
    private static final String alertSegment = "alert";

    /**
     * Builds a file URI.
     */
    public static Uri buildUri(Context context, String name) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("content")
                .authority(context.getPackageName() + "." + alertSegment)
                .appendPath(name);
        return builder.build();
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) {
        Context context = getContext();
        // getContext() can be null before the provider is attached, so null is returned instead of
        // throwing.
        if (context == null) {
            return null;
        }
        try {
            // Any failure to open the asset is logged and turned into a null descriptor.
            return context.getAssets().openFd("snd/silence.wav").getParcelFileDescriptor();
        } catch (Throwable ex) {
            LogHelper.logException("Failed to open asset file", ex);
        }
        return null;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) {
        Context context = getContext();
        if (context == null) {
            return null;
        }
        try {
            return context.getAssets().openFd("snd/silence.wav");
        } catch (Throwable ex) {
            LogHelper.logException("Failed to open asset file", ex);
        }
        return null;
    }

    @Override
    public String getType(Uri uri) {
        String extension = "wav";
        MimeTypeMap mime = MimeTypeMap.getSingleton();
        // The MIME type depends only on the fixed wav extension, not on the URI. If the platform
        // map has no entry for it, the generic binary type is used.
        String type = mime.getMimeTypeFromExtension(extension);
        if (type != null) {
            return type;
        }
        return "application/octet-stream";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
