/*
 * Sends a new Wi-Fi SSID and optional password for a gateway and emits one-shot LOADING, then
 * SUCCESS or ERROR events carrying the HTTP status and the server's error message.
 */
package io.mirilin.ecogenie.data.devices

import androidx.lifecycle.LiveDataScope
import io.mirilin.ecogenie.architecture.util.Status
import io.mirilin.ecogenie.network.retrofit.ensureNDError
import io.mirilin.product.ecogenie.services.device.model.v1.gateway.NDGatewayUpdateConfig
import io.mirilin.ecogenie.architecture.util.Event
import io.mirilin.ecogenie.architecture.util.Resource

internal suspend fun LiveDataScope<Event<Resource<Any?>>>.setSTAMode(
    ssid: String,
    password: String?,
    repository: HemsDeviceRepository,
    gatewayUuid: String
) {
    // The data value marks progress: -1 while loading, 0 on success, null on error.
    emit(Event(Resource(Status.LOADING, -1)))
    val response = repository.deviceService.updateGatewayConfig(
        gatewayUuid,
        NDGatewayUpdateConfig(
            wifiSsid = ssid,
            wifiPassword = password
        )
    )
    if(response.isSuccessful) {
        emit(Event(Resource(Status.SUCCESS, 0)))
        return
    }
    val exception = Exception(response.ensureNDError().message)
    // Unlike the priority update, a 403 here still reports the HTTP status code.
    emit(Event(Resource(Status.ERROR, null, response.code, exception)))
}
