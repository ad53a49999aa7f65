/*
 * Requests a gateway firmware upgrade only when the server reports a latest version higher than
 * the current one. A failed version check is logged and ends the call, and a missing body ends it
 * silently. When no newer version exists, the gateway's OTA status is stored as already updated.
 */
package io.mirilin.ecogenie.data.devices

import android.util.Log
import io.mirilin.ecogenie.network.retrofit.ensureNDError
import io.mirilin.product.ecogenie.socket.impl.websocket.enums.StatusCode
import kotlinx.coroutines.CoroutineScope

internal suspend inline fun CoroutineScope.triggerGatewayOTA(
    gatewayUuid: String,
    repository: HemsDeviceRepository
) {
    Log.d("HemsDeviceRepository", "Gateway($gatewayUuid) trigger ota.")
    with(repository.deviceService.getLatestFirmwareInfo(gatewayUuid)) {
        if(!isSuccessful) {
            Log.w("OTA", "Gateway($gatewayUuid) get latest firmware version fail, reason: ${Exception(ensureNDError().message)}")
            // Because the function is inline, this return leaves triggerGatewayOTA itself, not
            // just the with block, so no upgrade is requested.
            return
        }
        val firmwareInfo = body ?: return
        if(!firmwareInfo.latestFwVersion.isHigherThan(firmwareInfo.currentFwVersion)) {
            repository.deviceDao.updateGatewayOtaStatus(
                gatewayUuid,
                StatusCode.FirmwareUpdated.code
            )
            return
        }
    }
    // A failed upgrade request is only logged; nothing is stored or returned to the caller.
    with(repository.deviceService.upgradeFirmware(gatewayUuid)) {
        if(!isSuccessful) {
            Log.w("OTA", "Gateway($gatewayUuid) trigger firmware update fail, reason: ${Exception(ensureNDError().message)}")
        }
    }
}
