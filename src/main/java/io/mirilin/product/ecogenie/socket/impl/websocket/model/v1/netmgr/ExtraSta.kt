/*
 * Carries a StaModeData value along with the uuid passed to the Extra base class; both are
 * required.
 */
package io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.netmgr

import io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.Extra
import io.mirilin.product.ecogenie.socket.model.stamode.StaModeData
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ExtraSta(
    uuid: String,
    val sta: StaModeData,
) : Extra(uuid)
