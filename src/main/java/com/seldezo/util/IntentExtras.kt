/*
 * Reads typed Parcelable and Serializable values from intents and bundles across Android releases,
 * and turns a whole Bundle into a string and back through a Parcel. On API 33 and later the
 * type-checked getters are used; older releases use the untyped getter followed by a cast. The
 * reified inline helpers only supply the Class object to the matching As method.
 */
package com.seldezo.util

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.core.os.BundleCompat
import java.io.Serializable

object IntentExtras {
    @JvmStatic
    fun <T : Parcelable> getParcelableExtraAs(intent: Intent?, name: String, clazz: Class<T>): T? {
        // A null intent, or one without extras, gives null.
        val extras = intent?.extras ?: return null
        return BundleCompat.getParcelable(extras, name, clazz)
    }

    @JvmStatic
    fun <T> getSerializableExtraAs(intent: Intent?, name: String, clazz: Class<T>): T? where T : Serializable {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return intent?.getSerializableExtra(name, clazz)
        } else {
            // Suppress deprecation warning for older Android versions API < 33.
            @Suppress("DEPRECATION")
            val obj = intent?.getSerializableExtra(name)
            return obj as? T
        }
    }

    @JvmStatic
    fun <T : Parcelable> getParcelableAs(bundle: Bundle?, name: String, clazz: Class<T>): T? {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return bundle?.getParcelable(name, clazz)
        } else {
            // Suppress deprecation warning for older Android versions API < 33.
            @Suppress("DEPRECATION")
            val obj = bundle?.getParcelable<Parcelable>(name)
            return obj as? T
        }
    }

    @JvmStatic
    fun <T> getSerializableAs(bundle: Bundle?, name: String, clazz: Class<T>): T? where T : Serializable {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return bundle?.getSerializable(name, clazz)
        } else {
            // Suppress deprecation warning for older Android versions API < 33.
            @Suppress("DEPRECATION")
            val obj = bundle?.getSerializable(name)
            return obj as? T
        }
    }

    fun decodeBundle(base64: String?): Bundle? {
        // Null input gives null without obtaining a Parcel.
        if (base64 == null) {
            return null
        }
        var bundle: Bundle? = null
        val parcel = Parcel.obtain()
        // Any failure, in decoding or in reading the parcel, is swallowed and yields null, and the
        // Parcel is recycled on every path.
        try {
            val bytes = Base64Codec.decode(base64)
            parcel.unmarshall(bytes, 0, bytes.size)
            // unmarshall leaves the read position at the end, so it must go back to 0 or
            // readBundle would find nothing to read.
            parcel.setDataPosition(0)
            bundle = parcel.readBundle()
        } catch (t: Throwable) {
        } finally {
            parcel.recycle()
        }
        return bundle
    }

    fun encodeBundle(bundle: Bundle): String? {
        var result: String? = null
        val parcel = Parcel.obtain()
        try {
            parcel.writeBundle(bundle)
            // The string produced here is what decodeBundle reads back; a failure returns null
            // instead of throwing.
            val marshalled = parcel.marshall()
            result = Base64Codec.encode(marshalled)
        } catch (t: Throwable) {
        } finally {
            parcel.recycle()
        }
        return result
    }

    /**
     * Passes T's class on, so getSerializableExtra<Date>(intent, "d") checks against Date on API
     * 33 and later.
     */
    inline fun <reified T : Serializable> getSerializableExtra(intent: Intent?, name: String): T? {
        return getSerializableExtraAs(intent, name, T::class.java)
    }

    fun Bundle?.nonEmptyOrNull(): Bundle? {
        // Lets callers treat an empty bundle the same as a missing one.
        return if (this == null || this.isEmpty) {
            null
        } else {
            this
        }
    }

    inline fun <reified T : Serializable> getSerializable(bundle: Bundle?, name: String): T? {
        return getSerializableAs(bundle, name, T::class.java)
    }

    inline fun <reified T : Parcelable> getParcelableExtra(intent: Intent?, name: String): T? {
        return getParcelableExtraAs(intent, name, T::class.java)
    }

    inline fun <reified T : Parcelable> getParcelable(bundle: Bundle?, name: String): T? {
        return getParcelableAs(bundle, name, T::class.java)
    }
}
