// Stand-in for Expo's expo.modules.ReactNativeHostWrapper: a ReactNativeHost that passes everything to the host it
// wraps (Expo's own lifecycle hooks have nothing to add in this build), and the factory of the application's
// ReactHost.
package expo.modules

import android.app.Application
import android.content.Context
import com.facebook.react.ReactHost
import com.facebook.react.ReactInstanceManager
import com.facebook.react.ReactNativeHost
import com.facebook.react.ReactPackage
import com.facebook.react.runtime.ReactHostImpl
import java.util.WeakHashMap

class ReactNativeHostWrapper(
    application: Application,
    private val host: ReactNativeHost,
) : ReactNativeHost(application) {

    override fun getReactInstanceManager(): ReactInstanceManager = host.reactInstanceManager

    override fun hasInstance(): Boolean = host.hasInstance()

    override fun clear() = host.clear()

    override fun getUseDeveloperSupport(): Boolean = host.useDeveloperSupport

    override fun getPackages(): List<ReactPackage> = host.reactInstanceManager.packages

    override fun getJSMainModuleName(): String = host.reactInstanceManager.jsMainModuleName

    companion object {
        private val reactHosts = WeakHashMap<ReactNativeHost, ReactHost>()

        /** One ReactHost per ReactNativeHost: later calls return the first one. */
        @JvmStatic
        fun createReactHost(context: Context, reactNativeHost: ReactNativeHost): ReactHost =
            synchronized(reactHosts) {
                reactHosts.getOrPut(reactNativeHost) {
                    ReactHostImpl(context, reactNativeHost.reactInstanceManager)
                }
            }
    }
}
