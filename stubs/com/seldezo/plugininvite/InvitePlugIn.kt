// Stand-in for the invite plug-in (InvitePlugIn), a module of the larger program whose sources are not among
// these: AppLifecycleManager creates and registers it with the other plug-ins. It starts at once and stops; it
// does none of the module's own work.
package com.seldezo.plugininvite

import com.seldezo.plugins.PlugIn
import com.seldezo.plugins.PlugInEnvironment

class InvitePlugIn : PlugIn {

    override fun start(environment: PlugInEnvironment, onComplete: () -> Unit) = onComplete()

    override fun stop() = Unit
}
