// Stand-in for Expo's expo.modules.ApplicationLifecycleDispatcher: hands the application's creation and
// configuration changes to the registered listeners (Expo modules register theirs; none are in this build).
package expo.modules

import android.app.Application
import android.content.res.Configuration
import java.util.concurrent.CopyOnWriteArrayList

object ApplicationLifecycleDispatcher {
    interface Listener {
        fun onCreate(application: Application) {}

        fun onConfigurationChanged(newConfig: Configuration) {}
    }

    private val listeners = CopyOnWriteArrayList<Listener>()

    @JvmStatic
    fun addListener(listener: Listener) {
        listeners.add(listener)
    }

    @JvmStatic
    fun onApplicationCreate(application: Application) {
        listeners.forEach { it.onCreate(application) }
    }

    @JvmStatic
    fun onConfigurationChanged(application: Application, newConfig: Configuration) {
        listeners.forEach { it.onConfigurationChanged(newConfig) }
    }
}
