/*
 * Holds a Handler whose message handling only defers to the base Handler.
 */
package com.raldelor.shayun

import android.os.Handler
import android.os.Message

class xxx {
    /**
     * The no-argument Handler binds to the creating thread's Looper, so that thread needs one.
     */
    internal var handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
        }
    }
}
