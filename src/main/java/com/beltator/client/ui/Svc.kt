/*
 * Hilt-injected Android service that passes its start requests on to com.seldezo.ui.Svc as a
 * foreground service and hands a ServiceBinder to clients. A fresh SvcWrapper stays bound from
 * onCreate until onDestroy, and the service stops itself once its clients unbind.
 */
package com.beltator.client.ui

import android.app.Service
import android.content.ComponentName
import android.content.Intent
import android.os.IBinder
import androidx.core.content.ContextCompat
import com.seldezo.ui.SvcWrapper
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import javax.inject.Provider

@AndroidEntryPoint
class Svc : Hilt_Svc() {

    private var wrapper: SvcWrapper? = null

    @Inject
    lateinit var svcWrapperProvider: Provider<SvcWrapper>

    private val binder = ServiceBinder()

    override fun onBind(intent: Intent): IBinder {
        return binder
    }

    override fun onCreate() {
        super.onCreate()
        wrapper = svcWrapperProvider.get()
        wrapper?.bind(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        wrapper?.unbind(this)
        wrapper = null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        try {
            // Forward the start request to the Seldezo service in the foreground
            val stateIntent = if (intent == null) {
                // A null intent, as delivered on a sticky restart, becomes an empty intent aimed
                // at the target service.
                Intent(this, com.seldezo.ui.Svc::class.java)
            } else {
                // The copy keeps the action and extras but is redirected to the Seldezo service.
                Intent(intent).apply {
                    setComponent(ComponentName(this@Svc, com.seldezo.ui.Svc::class.java))
                }
            }
            ContextCompat.startForegroundService(this, stateIntent)
        } catch (e: Throwable) {
        }
        return Service.START_STICKY
    }

    override fun onUnbind(intent: Intent): Boolean {
        // Returning false means onRebind is not called for later binds.
        stopSelf()
        return false
    }
}
