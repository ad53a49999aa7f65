/*
 * Declares the suspending calls for app settings: listing available attributes, sending a
 * SingleDeviceExtraAttribute, reading extra data, and fetching contact and update information,
 * with every result wrapped in NDEcogenieResponse.
 */
package io.mirilin.product.ecogenie.services.appsetting

import io.mirilin.product.ecogenie.NDEcogenieResponse
import io.mirilin.product.ecogenie.services.appsetting.model.v1.AppAttributes
import io.mirilin.product.ecogenie.services.appsetting.model.v1.AppContactInfo
import io.mirilin.product.ecogenie.services.appsetting.model.v1.AppUpdateInfo
import io.mirilin.product.ecogenie.services.appsetting.model.v1.ExtraDataPayload
import io.mirilin.product.ecogenie.services.appsetting.model.v1.SingleDeviceExtraAttribute

interface AppSettingService {
    suspend fun getAvailableAttributes(): NDEcogenieResponse<AppAttributes>

    suspend fun updateExtraData(
        body: SingleDeviceExtraAttribute
    ) : NDEcogenieResponse<Unit>

    suspend fun getExtraData(): NDEcogenieResponse<ExtraDataPayload>

    suspend fun getContactURL(): NDEcogenieResponse<AppContactInfo>

    /**
     * packageName is the only input, yet the reply holds entries for both android and ios; see
     * AppUpdateInfo.
     */
    suspend fun getAppUpdateInfo(
        packageName: String
    ): NDEcogenieResponse<AppUpdateInfo>
}
