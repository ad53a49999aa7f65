/*
 * Forwards a camera accessory's latest-video update to the repository's companion helper.
 */
package io.mirilin.ecogenie.data.devices

import io.mirilin.ecogenie.storage.db.data.AccessoryInfo

internal suspend fun updateCamLatestVideoInfoBlock(repository: HemsDeviceRepository, accessory: AccessoryInfo) {
    HemsDeviceRepository.updateCamLatestVideoInfo(repository, accessory)
}
