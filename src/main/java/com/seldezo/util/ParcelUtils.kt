/*
 * Reads lists and Serializable values from a Parcel. On API 33 (TIRAMISU) and later it uses the
 * class-checked overloads, and before that the older untyped ones. The reified inline versions
 * only pass T's class to the explicit ones.
 */
package com.seldezo.util

import android.os.Build
import android.os.Parcel

object ParcelUtils {
    @JvmStatic
    fun <T> readList(parcel: Parcel, outList: MutableList<T>, classLoader: ClassLoader?, clazz: Class<T>) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            parcel.readList(outList, classLoader, clazz)
        } else {
            parcel.readList(outList, classLoader)
        }
    }

    inline fun <reified T: Any> readList(parcel: Parcel, outList: MutableList<T>, classLoader: ClassLoader?) {
        readList(parcel, outList, classLoader, T::class.java)
    }

    @JvmStatic
    fun <T> readSerializable(parcel: Parcel, classLoader: ClassLoader?, clazz: Class<T>): T? {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            parcel.readSerializable(classLoader, clazz)
        } else {
            // Below API 33 this cast is unchecked because of erasure, so a value of the wrong type
            // is not caught here.
            @Suppress("DEPRECATION")
            parcel.readSerializable() as T?
        }
    }

    inline fun <reified T: Any> readSerializable(parcel: Parcel, classLoader: ClassLoader?): T? {
        return readSerializable(parcel, classLoader, T::class.java)
    }
}
