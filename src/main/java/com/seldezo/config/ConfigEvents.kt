/*
 * A listener passed to Config.load that is told when a Config is loaded or changed.
 */
package com.seldezo.config

interface ConfigEvents {

    fun onConfigLoaded(config: Config)
    fun onConfigChanged(config: Config)

}
