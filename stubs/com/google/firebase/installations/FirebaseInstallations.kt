// Stand-in for firebase-installations (the artifact is not served; its interop API is): the registrar that the
// manifest's ComponentDiscoveryService names and the FirebaseInstallationsApi that firebase-messaging requires.
// The installation id is made and kept on the device, as the library does; an auth token comes only from the
// Firebase Installations server, which this build has none of, so getToken fails.
package com.google.firebase.installations

import android.content.Context
import android.util.Base64
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import com.google.firebase.components.Component
import com.google.firebase.components.ComponentRegistrar
import com.google.firebase.components.Dependency
import com.google.firebase.installations.internal.FidListener
import com.google.firebase.installations.internal.FidListenerHandle
import java.io.IOException
import java.util.UUID

class FirebaseInstallationsRegistrar : ComponentRegistrar {
    override fun getComponents(): List<Component<*>> = listOf(
        Component.builder(FirebaseInstallationsApi::class.java)
            .add(Dependency.required(FirebaseApp::class.java))
            .factory { FirebaseInstallations(it.get(FirebaseApp::class.java)) }
            .build()
    )
}

class FirebaseInstallations(private val app: FirebaseApp) : FirebaseInstallationsApi {
    private val prefs by lazy {
        app.applicationContext.getSharedPreferences("PersistedInstallation." + app.persistenceKey, Context.MODE_PRIVATE)
    }
    private val listeners = mutableSetOf<FidListener>()

    @Synchronized
    override fun getId(): Task<String> {
        prefs.getString(KEY_FID, null)?.let { return Tasks.forResult(it) }
        val fid = newFid()
        prefs.edit().putString(KEY_FID, fid).apply()
        listeners.toList().forEach { it.onFidChanged(fid) }
        return Tasks.forResult(fid)
    }

    override fun getToken(forceRefresh: Boolean): Task<InstallationTokenResult> =
        Tasks.forException(IOException("No Firebase Installations server to register ${app.options.projectId} with"))

    @Synchronized
    override fun delete(): Task<Void> {
        prefs.edit().remove(KEY_FID).apply()
        return Tasks.forResult(null)
    }

    @Synchronized
    override fun registerFidListener(listener: FidListener): FidListenerHandle {
        listeners += listener
        return FidListenerHandle { synchronized(this) { listeners -= listener } }
    }

    /** 22 characters of URL-safe base64 over 16 random bytes whose first four bits are 0111, as the library makes it. */
    private fun newFid(): String {
        val uuid = UUID.randomUUID()
        val bytes = ByteArray(17)
        for (i in 0 until 8) {
            bytes[i] = (uuid.mostSignificantBits ushr (56 - 8 * i)).toByte()
            bytes[8 + i] = (uuid.leastSignificantBits ushr (56 - 8 * i)).toByte()
        }
        bytes[16] = bytes[0]
        bytes[0] = (0x70 or (bytes[0].toInt() and 0x0f)).toByte()
        return Base64.encodeToString(bytes, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING).substring(0, 22)
    }

    private companion object {
        const val KEY_FID = "Fid"
    }
}
