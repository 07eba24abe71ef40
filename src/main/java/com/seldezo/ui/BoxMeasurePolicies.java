package com.seldezo.ui;

import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.layout.MeasurePolicy;

/**
 * Helpers used by Compose layouts that build a Box measure policy.
 */
public abstract class BoxMeasurePolicies {

    public static MeasurePolicy createBoxMeasurePolicy(Alignment.Companion companion, boolean propagateMinConstraints, Composer composer, int changed, int groupKey)
    {
        // Alignment is always top-start, and the group opened after remembering must be closed by
        // the caller.
        MeasurePolicy p = BoxKt.rememberBoxMeasurePolicy(companion.getTopStart(), propagateMinConstraints, composer, changed);
        composer.startReplaceableGroup(groupKey);
        return p;
    }
}
