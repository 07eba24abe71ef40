/*
 * Routes finishActivity through ActivityBackGuard, so the inherited finish runs only when that
 * guard allows it.
 */
package com.seldezo.ui;

import com.seldezo.util.ActivityBackGuard;

import kotlin.Unit;

public class PickContactActivity extends com.seldezo.sdk.Activity {
    @Override
    public void finishActivity() {
        ActivityBackGuard.INSTANCE.runIfBackSafe(this, () -> {
            super.finishActivity();
            return Unit.INSTANCE;
        });
    }
}
