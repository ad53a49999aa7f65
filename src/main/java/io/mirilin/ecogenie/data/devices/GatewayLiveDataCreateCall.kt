/*
 * Fetches the gateway for hemsUuid and emits a single NDEcogenieResponse into the LiveData
 * builder: the gateway body on success, otherwise the error that ensureNDError derives from the
 * failed response.
 */
package io.mirilin.ecogenie.data.devices

import androidx.lifecycle.LiveDataScope
import io.mirilin.ecogenie.network.retrofit.ensureNDError
import io.mirilin.product.ecogenie.NDEcogenieResponse
import io.mirilin.product.ecogenie.services.device.model.v1.gateway.NDGateway

@Suppress("FunctionName")
suspend fun LiveDataScope<NDEcogenieResponse<NDGateway>>.createCallBlock(
    repository: HemsDeviceRepository,
    hemsUuid: String
) {
    repository.deviceService.getGateway(hemsUuid).let {
        if (it.isSuccessful) {
            emit(
                NDEcogenieResponse(it.body!!)
            )
        } else {
            emit(
                NDEcogenieResponse(it.ensureNDError())
            )
        }
    }
}
