// Stand-in for Expo's expo.modules.ReactActivityDelegateWrapper: passes the activity's lifecycle to the delegate
// it wraps (Expo's own activity listeners have nothing to add in this build).
package expo.modules

import android.os.Bundle
import com.facebook.react.ReactActivity
import com.facebook.react.ReactActivityDelegate
import com.facebook.react.ReactHost

class ReactActivityDelegateWrapper(
    activity: ReactActivity,
    private val isNewArchitectureEnabled: Boolean,
    private val delegate: ReactActivityDelegate,
) : ReactActivityDelegate(activity, null) {

    override fun getMainComponentName(): String? = delegate.mainComponentName

    override fun getReactHost(): ReactHost? = delegate.reactHost

    override fun isFabricEnabled(): Boolean = isNewArchitectureEnabled && delegate.isFabricEnabled

    override fun getReactRootView() = delegate.reactRootView

    override fun onCreate(savedInstanceState: Bundle?) = delegate.onCreate(savedInstanceState)

    override fun onResume() = delegate.onResume()

    override fun onPause() = delegate.onPause()

    override fun onDestroy() = delegate.onDestroy()

    override fun onBackPressed(): Boolean = delegate.onBackPressed()
}
