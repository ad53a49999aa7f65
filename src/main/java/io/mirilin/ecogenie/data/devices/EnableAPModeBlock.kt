/*
 * Switches a gateway's access-point mode on the server, then mirrors the change into the local
 * database. It emits LOADING, then SUCCESS or ERROR, each wrapped in an Event.
 */
package io.mirilin.ecogenie.data.devices

import androidx.lifecycle.LiveDataScope
import io.mirilin.ecogenie.architecture.util.Event
import io.mirilin.ecogenie.architecture.util.Resource
import io.mirilin.ecogenie.architecture.util.Status
import io.mirilin.ecogenie.network.retrofit.ensureNDError
import io.mirilin.product.ecogenie.services.device.model.v1.gateway.NDGatewayUpdateConfig

internal suspend fun LiveDataScope<Event<Resource<Int>>>.enableAPModeBlock(
    repository: HemsDeviceRepository,
    apMode: Boolean,
    apSsid: String,
    uuid: String
) {
    // The Int payload is -1 while loading and 0 on success; on error it is null.
    emit(Event(Resource(Status.LOADING, -1)))
    val config = NDGatewayUpdateConfig(isApModeEnabled = apMode, apModePassword = apSsid)
    val response = repository.deviceService.updateGatewayConfig(uuid, config)

    if (response.isSuccessful) {
        // The local row changes only after the server accepts the update, so a failed call leaves
        // the cached access-point settings as they were.
        repository.deviceDao.updateGatewayApMode(uuid, apMode, apSsid)
        emit(Event(Resource(Status.SUCCESS, 0)))
    } else {
        val throwable = response.ensureNDError()
        // On 403 the error's own code is reported instead of the HTTP status
        val code = if (response.code == 403) throwable.code else response.code
        emit(Event(Resource(Status.ERROR, null, code, throwable.exception)))
    }
}
