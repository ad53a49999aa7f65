/*
 * Carries optional p2p and sta result codes along with the uuid passed to the Extra base class.
 */
package io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.netmgr

import io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.Extra
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ExtraNetSettingResult(
    uuid: String,
    val p2p: Code?,
    val sta: Code?,
) : Extra(uuid)
