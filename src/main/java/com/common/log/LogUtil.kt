/*
 * Writes a debug-level message under the given tag to Android's log.
 */
package com.common.log

import android.util.Log

object LogUtil {

    fun log(tag: String, msg: String) {
        Log.d(tag, msg)
    }
}
