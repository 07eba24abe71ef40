/*
 * Language entry whose toString returns its display name and whose code is constant.
 */
package com.seldezo.ui.settings.appearance

import com.seldezo.localization.Language

class AutoLanguage(override val name: String) : Language {

    override val code = ""

    override fun toString() = name
}
