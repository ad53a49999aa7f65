/*
 * Carries LTE data along with the uuid passed to the Extra base class.
 */
package io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.netmgr

import io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.Extra
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ExtraLte(
    uuid: String,
    val lte: LteData,
) : Extra(uuid)
