/*
 * Changes a gateway's network priority on the server and reports progress to a LiveData as
 * one-shot events: first LOADING, then SUCCESS or ERROR. No data payload is sent in any state.
 */
package io.mirilin.ecogenie.data.devices

import androidx.lifecycle.LiveDataScope
import io.mirilin.ecogenie.architecture.util.Status
import io.mirilin.ecogenie.network.retrofit.ensureNDError
import io.mirilin.product.ecogenie.services.device.model.v1.gateway.NDGateway
import io.mirilin.product.ecogenie.services.device.model.v1.gateway.NDGatewayUpdateConfig
import io.mirilin.ecogenie.architecture.util.Event
import io.mirilin.ecogenie.architecture.util.Resource

internal suspend fun LiveDataScope<Event<Resource<Any?>>>.setGatewayNetworkPriority(
    priority: NDGateway.NetworkPriority,
    repository: HemsDeviceRepository,
    gatewayUuid: String
) {
    // Emitted before the suspending request so observers see progress while it runs.
    emit(Event(Resource(Status.LOADING, null)))
    val response = repository.deviceService.updateGatewayConfig(
        gatewayUuid,
        NDGatewayUpdateConfig(networkPriority = priority)
    )
    if(response.isSuccessful) {
        emit(Event(Resource(Status.SUCCESS, null)))
        return
    }
    // The parsed error supplies the message for every failure. Its code replaces the HTTP status
    // only for 403, so a 500 is still reported as 500.
    val error = response.ensureNDError()
    // A 403 reports the code from the error body instead of the HTTP status
    emit(Event(Resource(Status.ERROR, null, if(response.code != 403) response.code else error.code, Exception(response.ensureNDError().message))))
}
