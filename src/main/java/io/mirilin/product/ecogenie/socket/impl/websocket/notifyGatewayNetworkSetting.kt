/*
 * Reports a gateway's network-setting result to the handler's status listener when one is set.
 */
package io.mirilin.product.ecogenie.socket.impl.websocket

import io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.netmgr.ExtraNetSettingResult

internal suspend fun notifyGatewayNetworkSetting(
    handler: EcogenieWebSocketHandler,
    result: ExtraNetSettingResult
) {
    val listener = handler.statusListener
    // Each code is null when its p2p or sta section is missing from the result.
    listener?.onGatewayNetworkSettingStatusUpdated(
        result.uuid,
        result.p2p?.code,
        result.sta?.code
    )
}
