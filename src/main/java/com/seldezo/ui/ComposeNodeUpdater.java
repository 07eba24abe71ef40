package com.seldezo.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;

import kotlin.jvm.functions.Function2;

public abstract class ComposeNodeUpdater {

    /**
     * The measure policy goes to composer and the composition locals go to composer5. The
     * composite-key-hash setter is returned unapplied for the caller to use.
     */
    public static Function2 applyNodeUpdates(ComposeUiNode.Companion companion, Composer composer, MeasurePolicy p, Composer composer5, CompositionLocalMap map)
    {
        Updater.set_impl_2(
                composer,
                p,
                companion.getSetMeasurePolicy());

        Updater.set_impl_2(
                composer5,
                map,
                companion.getSetResolvedCompositionLocals());

        Function2 block = companion.getSetCompositeKeyHash();
        return block;
    }


}
