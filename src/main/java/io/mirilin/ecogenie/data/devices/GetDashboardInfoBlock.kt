/*
 * Fetches an accessory's dashboard info and stores it as JSON in that accessory's latest-info
 * column.
 */
package io.mirilin.ecogenie.data.devices

import io.mirilin.ecogenie.storage.db.data.AccessoryInfo
import io.mirilin.product.ecogenie.moshi.EcogenieMoshiProvider
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.NDDeviceDashboardInfo

internal suspend fun getDashboardInfoBlock(repository: HemsDeviceRepository, accessory: AccessoryInfo) {
    val response = repository.deviceService.getDeviceDashboardInfo(accessory.uuid)
    // A failed response, a missing body or null info leaves the stored value unchanged, with
    // nothing thrown or reported.
    if (response.isSuccessful) {
        // The whole dashboard object is serialized, not only its info field.
        response.body?.let { it ->
            it.info?.let { _ ->
                val jsonInfo =
                    EcogenieMoshiProvider.moshi.adapter(NDDeviceDashboardInfo::class.java).toJson(it)
                repository.deviceDao.updateAccessoryLatestInfo(
                    hostUuid = accessory.hostUuid,
                    accessoryUuid = accessory.uuid,
                    latestInfo = jsonInfo
                )
            }
        }
    }
}
