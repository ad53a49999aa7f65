/*
 * Runs gateway association inside a LiveData builder. It emits LOADING, sends the association
 * request, then emits SUCCESS with the response body or ERROR with a status code and exception.
 * Each state is wrapped in an Event.
 */
package io.mirilin.ecogenie.data.devices

import androidx.lifecycle.LiveDataScope
import io.mirilin.ecogenie.architecture.util.Event
import io.mirilin.ecogenie.architecture.util.Resource
import io.mirilin.ecogenie.architecture.util.Status
import io.mirilin.ecogenie.network.retrofit.ensureNDError
import io.mirilin.product.ecogenie.services.device.model.v1.NDDeviceAssociationResult
import io.mirilin.product.ecogenie.services.device.model.v1.gateway.NDGatewayAssociationConfig
import java.util.Locale

internal suspend fun LiveDataScope<Event<Resource<NDDeviceAssociationResult>>>.associateGatewayBlock(
    repository: HemsDeviceRepository,
    gatewayHostName: String?,
    gatewayMacAddress: String?,
    wpsPin: String
) {
    emit(Event(Resource(Status.LOADING, null)))
    // Associate by host name when one is given, otherwise by MAC address
    val config = when {
        // An empty host name counts as missing, so association falls back to the MAC address.
        !gatewayHostName.isNullOrEmpty() -> NDGatewayAssociationConfig(deviceName = gatewayHostName, wpsPinCode = wpsPin)
        else -> NDGatewayAssociationConfig(
            macAddress = gatewayMacAddress?.uppercase(Locale.ROOT),
            wpsPinCode = wpsPin
        )
    }
    val response = repository.associationService.associateGateway(config)
    if (response.isSuccessful) {
        // The gateway list is synced before the new gateway's settings, and both finish before
        // SUCCESS is emitted. A missing body or UUID skips only the settings sync.
        repository.syncGateways()
        response.body?.uuid?.let {
            repository.syncGatewaySetting(it)
        }
        emit(Event(Resource(Status.SUCCESS, response.body)))
    } else {
        val throwable = response.ensureNDError()
        // On 403 the error's own code is reported instead of the HTTP status
        val code = if (response.code == 403) throwable.code else response.code
        emit(Event(Resource(Status.ERROR, null, code, throwable.exception)))
    }
}
