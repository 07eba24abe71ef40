/*
 * Forwards each received broadcast intent to one process-wide listener kept in a static field.
 * setListener replaces any earlier listener. Intents are dropped while Svc.isCreated() returns
 * false or no listener is set.
 */
package com.seldezo.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class PowerManagerReceiver extends BroadcastReceiver {

    private static Function1<Intent, Unit> listener;

    public static void setListener(Function1<Intent, Unit> function1) {
        listener = function1;
    }

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        if (Svc.isCreated()) {
            Function1<Intent, Unit> function1 = listener;
            if (function1 != null) {
                function1.invoke(intent);
            }
        }
    }
}
