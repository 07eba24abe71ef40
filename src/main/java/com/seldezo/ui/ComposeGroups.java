/*
 * Holds one static helper that runs a Compose content lambda with the updater, composer and change
 * flags, and only afterwards opens a replaceable group under the given key on that same composer.
 */
package com.seldezo.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.SkippableUpdater;

import kotlin.jvm.functions.Function3;

public abstract class ComposeGroups {
    /**
     * Invokes the content, then starts a replaceable group with the given key
     */
    static public void invokeWithGroup(int changed,
                                       Function3 content,
                                       SkippableUpdater obj,
                                       Composer composer,
                                       int key) {
        content.invoke(obj, composer, changed);
        composer.startReplaceableGroup(key);
    }
}
