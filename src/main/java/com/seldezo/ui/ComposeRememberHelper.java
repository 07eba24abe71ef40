package com.seldezo.ui;

import androidx.compose.runtime.Composer;

/**
 * Java helper for reading remembered values.
 */
public abstract class ComposeRememberHelper {

    /**
     * Ends the current replaceable group, starts a new one and reads the remembered value.
     *
     * @return Remember holder.
     */
    public static Object rememberValue(Composer $this$rememberedValue, int $changed) {
        // Closes a group opened earlier, such as by columnPolicy, so a matching start must come
        // first. The new group keyed by $changed must be ended by the caller.
        $this$rememberedValue.endReplaceableGroup();
        $this$rememberedValue.startReplaceableGroup($changed);
        Object value = $this$rememberedValue.rememberedValue();
        return value;
    }
}
