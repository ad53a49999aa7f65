/*
 * Declares one suspending query for a device's historical data sets within a scope, starting at
 * startTime and spanning periodLength periods of periodType. All parameters are required, and
 * nothing here limits their ranges.
 */
package io.mirilin.product.ecogenie.services.device.historical

import io.mirilin.product.ecogenie.NDEcogenieResponse
import io.mirilin.product.ecogenie.services.device.model.v1.enums.HistoricalPeriodType
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceScope
import io.mirilin.product.ecogenie.services.device.model.v1.hitsorical.HistoricalDataSets

interface DeviceHistoricalDataService {


    suspend fun getDeviceHistoryData(
        deviceUUID: String,
        scope: NDDeviceScope,
        startTime: Long,
        periodType: HistoricalPeriodType,
        periodLength: Int
    ): NDEcogenieResponse<HistoricalDataSets>

}
