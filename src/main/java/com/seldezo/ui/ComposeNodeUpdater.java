package com.seldezo.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;

import java.util.Objects;

import kotlin.jvm.functions.Function2;

public abstract class ComposeNodeUpdater {

    /**
     * The measure policy goes to composer and the composition locals go to composer5. The
     * composite-key-hash setter is returned unapplied for the caller to use.
     */
    public static Function2 applyNodeUpdates(ComposeUiNode.Companion companion, Composer composer, MeasurePolicy p, Composer composer5, CompositionLocalMap map)
    {
        set(
                composer,
                p,
                companion.getSetMeasurePolicy());

        set(
                composer5,
                map,
                companion.getSetResolvedCompositionLocals());

        Function2 block = companion.getSetCompositeKeyHash();
        return block;
    }

    /**
     * Updater.set, which Java can't call by name: the value is remembered and the block applied
     * when the node is being inserted or the value changed since the last composition.
     */
    private static <V> void set(Composer composer, V value, Function2 block)
    {
        if (composer.getInserting() || !Objects.equals(composer.rememberedValue(), value)) {
            composer.updateRememberedValue(value);
            composer.apply(value, block);
        }
    }


}
