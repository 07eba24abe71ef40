/*
 * Appends text to the builder and logs the combined string at info level.
 */
package com.seldezo.client.core;

import com.seldezo.core.Logger;

public abstract class LogHelper2 {

    public static void appendAndLog(StringBuilder b, String text, Logger logger) {
        b.append(text);
        logger.info(b.toString());
    }
}
