/*
 * Checks a password and returns a bit set of ValidationFlags, where NONE means it passed. An empty
 * password gives EMPTY alone. Under four characters sets EMPTY. When mesh is set and a config
 * switch is on, a configured minimum length and up to three separately switched character-class
 * checks can add flags. Anything over 255 characters returns TOO_LONG alone.
 */
package com.seldezo.client.core

import com.seldezo.core.ServiceLocator
import com.seldezo.platform.ImageUtils
import com.seldezo.util.StringUtils
import com.seldezo.utils.StringHelper

class PasswordChecker {
    object ValidationFlags {
        const val NONE = 0
        // Also reported for passwords that are too short
        const val EMPTY = 1
        const val TOO_LONG = 2
        const val NEEDS_CLASS_1 = 4
        const val NEEDS_CLASS_2 = 8
        const val NEEDS_CLASS_3 = 16
    }

    companion object {
        @JvmStatic
        fun getPasswordStrength(password: String, mesh: Boolean): Int {
            if (ImageUtils.isEmpty(password)) {
                return ValidationFlags.EMPTY
            }
            val config = ServiceLocator.config
            var errors = if (password.length < 4) ValidationFlags.EMPTY else ValidationFlags.NONE
            if (mesh && (config.booleanSetting46.value == true)) {
                // A missing minimum counts as 0, so only the four-character rule applies. This
                // only ever sets EMPTY, because errors is already NONE or EMPTY here.
                errors = if (password.length < (config.intSetting2.value ?: 0)) {
                    ValidationFlags.EMPTY
                } else {
                    errors
                }
                // Example: "abc" with a minimum of 8 and all three rules on fails every check,
                // giving 1 | 4 | 8 | 16 = 29.
                if ((config.booleanSetting57.value == true) &&
                    !StringUtils.hasNonAlphanumeric(password)) {
                    errors = errors or ValidationFlags.NEEDS_CLASS_1
                }
                if ((config.booleanSetting50.value == true) &&
                    !StringHelper.containsDigit(password)) {
                    errors = errors or ValidationFlags.NEEDS_CLASS_2
                }
                if ((config.booleanSetting108.value == true) &&
                    !StringHelper.hasUpperAndLowerCase(password)) {
                    errors = errors or ValidationFlags.NEEDS_CLASS_3
                }
            }
            // Checked after the class rules and returned on its own, so any other flags are
            // dropped.
            if (password.length > 255) {
                return ValidationFlags.TOO_LONG
            }
            return errors
        }
    }
}
