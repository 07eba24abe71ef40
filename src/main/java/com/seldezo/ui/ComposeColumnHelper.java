/*
 * Returns a column measure policy built from the given vertical arrangement and the start
 * horizontal alignment, then opens a replaceable group keyed by j on the same composer, which the
 * caller must later end.
 */
package com.seldezo.ui;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.layout.MeasurePolicy;

/**
 * Builds a column measure policy and starts a replaceable group.
 */
public abstract class ComposeColumnHelper {

    public static MeasurePolicy columnPolicy(Alignment.Companion horizontalAlignment, Arrangement.Vertical verticalArrangement, Composer $composer, int $changed, int j) {
        MeasurePolicy res = ColumnKt.columnMeasurePolicy(verticalArrangement, horizontalAlignment.getStart(), $composer, $changed);
        $composer.startReplaceableGroup(j);
        return res;
    }
}
