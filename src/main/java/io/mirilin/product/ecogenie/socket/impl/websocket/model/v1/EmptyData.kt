/*
 * Marker type with no properties; its JSON form is an empty object.
 */
package io.mirilin.product.ecogenie.socket.impl.websocket.model.v1

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class EmptyData
