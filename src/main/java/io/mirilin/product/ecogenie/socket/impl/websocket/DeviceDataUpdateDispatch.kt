/*
 * Routes a device data update to the status listener callback that matches the payload's concrete
 * type, passing along the payload's extra field as the update value.
 */
package io.mirilin.product.ecogenie.socket.impl.websocket

import io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.ddu.AccessoryDDUPayload
import io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.ddu.DDUDataPayload
import io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.ddu.DeviceDashboardDDUPayload
import io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.ddu.GatewayDDUPayload
import io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.ddu.GatewayRssiDDUPayload
import io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.ddu.GatewaysDDUPayload

suspend fun dispatchDeviceDataUpdate(
    payload: DDUDataPayload<*>,
    handler: EcogenieWebSocketHandler
) {
    // The listener is read once; when it is null, every branch is skipped and the update is
    // silently dropped.
    val listener = handler.statusListener
    // Payload types not listed here fall through with no callback, because this when is used as a
    // statement rather than an expression.
    when (payload) {
        is GatewaysDDUPayload ->
            listener?.onGatewayListUpdated(payload.extra)
        is GatewayDDUPayload ->
            listener?.onGatewayInfoUpdated(payload.extra)
        is GatewayRssiDDUPayload ->
            listener?.onGatewayRssiUpdated(payload.extra)
        is AccessoryDDUPayload ->
            listener?.onAccessoryInfoUpdated(payload.extra)
        is DeviceDashboardDDUPayload ->
            listener?.onDashboardInfoUpdated(payload.extra)
    }
}
