/*
 * Logs each message at debug level under its tag.
 */
package io.mirilin.product.ecogenie.socket.impl.websocket

import android.util.Log

val WebSocketLogCallback: (String, String) -> Unit = { tag, message ->
    Log.d(tag, message)
}
