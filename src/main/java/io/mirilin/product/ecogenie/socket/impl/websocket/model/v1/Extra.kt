/*
 * JSON model holding one required uuid string, left open so other models can extend it.
 */
package io.mirilin.product.ecogenie.socket.impl.websocket.model.v1

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
open class Extra(val uuid: String)
