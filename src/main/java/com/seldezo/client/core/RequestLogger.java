/*
 * Logs, as info, the caller's builder text followed by the attempt's contact and an ending.
 */
package com.seldezo.client.core;

public abstract class RequestLogger {
    public static void logRequest(NetworkDialogueBase.Attempt task, StringBuilder appBuilder, String endMessage) {
        LogHelper.logInfo(appBuilder
                .append(task.getContact())
                .append(endMessage).toString());
    }
}
