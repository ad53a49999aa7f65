package data.hems

import androidx.lifecycle.LiveData
import app.device.dao.AccessoryDao
import chart2.ChartData
import io.mirilin.ecogenie.architecture.util.Resource
import io.mirilin.ecogenie.storage.db.EcogenieDatabase
import io.mirilin.ecogenie.usecase.DailyInstantPowerResource
import io.mirilin.product.ecogenie.NDEcogenie
import io.mirilin.product.ecogenie.NDEcogenieResponse
import io.mirilin.product.ecogenie.services.device.model.v1.enums.HistoricalPeriodType
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceScope
import io.mirilin.product.ecogenie.services.device.model.v1.hitsorical.HistoricalDataSets

/**
 * A device's history from the cloud (one scope over [HistoricalPeriodType] periods), and the
 * day of instant power the smart meter's real-time chart keeps in the local database.
 */
class GeneratedElectricityDataSource {

    /** Where the instant-power days are cached (PowerHistory rows). */
    val dao: AccessoryDao
        get() = EcogenieDatabase.getInstance().gatewayDao()

    suspend fun fetchHistoricalData(
        deviceUuid: String,
        historicalScope: NDDeviceScope,
        timestamp: Long,
        historicalPeriodType: HistoricalPeriodType,
        duration: Int
    ): NDEcogenieResponse<HistoricalDataSets> = NDEcogenie.getInstance().handler.historicalService
        .getDeviceHistoryData(deviceUuid, historicalScope, timestamp, historicalPeriodType, duration)

    /** The generated electricity of the day that starts at [timestamp]. */
    suspend fun fetchGeneratedElectricityDaily(deviceUuid: String, timestamp: Long): NDEcogenieResponse<HistoricalDataSets> =
        fetchHistoricalData(deviceUuid, NDDeviceScope.GENERATED_ELECTRICITY, timestamp, HistoricalPeriodType.DAY, 1)

    fun fetchDailyInstantPowerData(dayStart: Long, cacheOnly: Boolean, deviceUuid: String): LiveData<Resource<ArrayList<ChartData>>> =
        DailyInstantPowerResource(dayStart, this, cacheOnly, deviceUuid).asLiveData()
}
