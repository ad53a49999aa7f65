/*
 * Fetches a meter's history from the cloud through the SDK's history service. The two daily
 * helpers fix the scope to normal or reverse usage and ask for one DAY period. getHistoricalData
 * passes its arguments on unchanged.
 */
package data.hems

import io.mirilin.product.ecogenie.NDEcogenie
import io.mirilin.product.ecogenie.NDEcogenieResponse
import io.mirilin.product.ecogenie.services.device.model.v1.enums.HistoricalPeriodType
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceScope
import io.mirilin.product.ecogenie.services.device.model.v1.hitsorical.HistoricalDataSets

/** A meter's bought (normal) and sold (reverse) electricity from the cloud history. */
class UsageDataSource {

    /**
     * The arguments go to getDeviceHistoryData in the same order, and rep fills the slot the other
     * data source calls duration.
     */
    suspend fun getHistoricalData(
        deviceUuid: String,
        scope: NDDeviceScope,
        referenceTimestamp: Long,
        type: HistoricalPeriodType,
        rep: Int
    ): NDEcogenieResponse<HistoricalDataSets> = NDEcogenie.getInstance().handler.historicalService
        .getDeviceHistoryData(deviceUuid, scope, referenceTimestamp, type, rep)

    /**
     * This asks for one DAY period (rep 1) of NORMAL_USAGE from timestamp, and
     * fetchReverseUsageDaily differs only in scope.
     */
    suspend fun fetchNormalUsageDaily(deviceUuid: String, timestamp: Long): NDEcogenieResponse<HistoricalDataSets> =
        getHistoricalData(deviceUuid, NDDeviceScope.NORMAL_USAGE, timestamp, HistoricalPeriodType.DAY, 1)

    suspend fun fetchReverseUsageDaily(deviceUuid: String, timestamp: Long): NDEcogenieResponse<HistoricalDataSets> =
        getHistoricalData(deviceUuid, NDDeviceScope.REVERSE_USAGE, timestamp, HistoricalPeriodType.DAY, 1)
}
