// Stand-in for the Imprivata sign-on plug-in (ImprivataPlugIn), a module of the larger program whose sources are not among
// these: AppLifecycleManager creates and registers it with the other plug-ins. It starts at once and stops; it
// does none of the module's own work.
package com.seldezo.imprivataplugin

import com.seldezo.plugins.PlugIn
import com.seldezo.plugins.PlugInEnvironment
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

class ImprivataPlugIn(@Suppress("unused") private val entryPoint: ImprivataEntryPoint) : PlugIn {

    override fun start(environment: PlugInEnvironment, onComplete: () -> Unit) = onComplete()

    override fun stop() = Unit
}

/** What the module takes from the application graph (nothing, in this stand-in). */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface ImprivataEntryPoint
