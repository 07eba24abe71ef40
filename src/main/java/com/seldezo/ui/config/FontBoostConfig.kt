/*
 * A config entry for a font boost Int. Its effective value comes from the server-scoped config
 * when the attached config holds an entry for it, and from local storage otherwise. attach links
 * the config and registers this entry as its observer, so config changes are passed on to this
 * entry's own observers.
 */
package com.seldezo.ui.config

import com.seldezo.config.AbstractConfigEntry
import com.seldezo.config.Config
import com.seldezo.config.ConfigBase
import com.seldezo.config.ConfigEntry
import com.seldezo.config.ConfigEntryObserver
import com.seldezo.config.ConfigValueScope
import javax.inject.Inject

class FontBoostConfig
@Inject constructor()
    : AbstractConfigEntry<Int>(), ConfigEntryObserver {
    private var config: Config? = null

    override val isOverridden: Boolean get() = config?.hasEntryValue(name)?:false

    override val name = "fontBoost"
    override val defaultValue = 0

    override val localValue get(): Int =
        storage?.getInt(name, defaultValue)?: defaultValue

    override val serverValue: Int
        get(): Int = (config as? ConfigBase)?.getIntValue(name, defaultValue, ConfigValueScope.SERVER)
            ?: defaultValue

    override fun reset() {}

    override var value : Int
        get() = if (isOverridden) serverValue else localValue
       set(new) = saveBoost(new)

    override val parentEntry get() = this
    override fun onEntryChanged(changedEntry: ConfigEntry<*>) { notifyObservers()}

    override fun attach(config: Config){
        this.config = config
        (config as? ConfigBase)?.addEntryObserver(this, this)
        if (isOverridden) onEntryChanged(this)
    }

    fun saveBoost(boost: Int) {
        // This compares against the local value, not value. So while the entry is overridden, a
        // write still goes to local storage, and value keeps returning the server number.
        if (localValue == boost) return
        storage?.putInt(name, boost)
        notifyObservers()
    }

    companion object {
        private const val defaultBoost = 0
    }
}
