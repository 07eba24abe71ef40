// Stand-in for the universal-APK update plug-in (UniversalApkPlugin), a module of the larger program whose sources are not among
// these: AppLifecycleManager creates and registers it with the other plug-ins. It starts at once and stops; it
// does none of the module's own work.
package com.seldezo.universalapkplugin

import com.seldezo.plugins.PlugIn
import com.seldezo.plugins.PlugInEnvironment

class UniversalApkPlugin : PlugIn {

    override fun start(environment: PlugInEnvironment, onComplete: () -> Unit) = onComplete()

    override fun stop() = Unit
}
