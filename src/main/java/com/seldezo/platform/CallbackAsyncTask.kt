/*
 * Runs the optional callback as a counted background task; a null callback does nothing.
 */
package com.seldezo.platform

import com.seldezo.utils.LongHolder

class CallbackAsyncTask(name: String?, counter: LongHolder, val callback: Runnable?) :
    CountedAsyncTask("async task - $name", counter) {

    override fun execute() {
        callback?.run()
    }
}
