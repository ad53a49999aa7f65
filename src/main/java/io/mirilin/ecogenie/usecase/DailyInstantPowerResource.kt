/*
 * Provides one day's instantaneous power readings for a device as chart points. It reads a cached
 * history row and, unless the resource is cache-only, fetches that day's data and stores it as
 * JSON. The incomplete flag links these steps: loading the cached row sets it, and shouldFetch
 * consults it.
 */
package io.mirilin.ecogenie.usecase

import android.text.format.DateUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import chart2.ChartData
import data.hems.GeneratedElectricityDataSource
import io.mirilin.ecogenie.data.NetworkBoundResource
import io.mirilin.ecogenie.network.retrofit.ensureNDError
import io.mirilin.ecogenie.storage.db.data.PowerHistory
import io.mirilin.product.ecogenie.NDEcogenieResponse
import io.mirilin.product.ecogenie.moshi.EcogenieMoshiProvider
import io.mirilin.product.ecogenie.services.device.model.v1.enums.HistoricalPeriodType
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceScope
import io.mirilin.product.ecogenie.services.device.model.v1.hitsorical.HistoricalDataSets
import java.util.Calendar
import util.setStartOfDay

class DailyInstantPowerResource(
        dayStart: Long,
        private val api: GeneratedElectricityDataSource,
        private val cacheOnly: Boolean,
        private val deviceUuid: String
) : NetworkBoundResource<ArrayList<ChartData>, HistoricalDataSets>() {

    /**
     * Start of the day from dayStart, as set by setStartOfDay. It serves as both the cache key and
     * the query start.
     */
    private val dayStartMillis = Calendar.getInstance().also { it.setStartOfDay(dayStart) }.timeInMillis
    private var incomplete = true

    override suspend fun saveCallResult(item: HistoricalDataSets) {
        val data = EcogenieMoshiProvider.moshi.adapter(HistoricalDataSets::class.java).toJson(item)
        // The row is marked complete only for a day other than today. A later load of a past day
        // then skips the network, while today's data keeps being refetched.
        api.dao.insertPowerHistory(PowerHistory(item.deviceUuid, item.gatewayUuid, NDDeviceScope.INSTANCE_ELECTRICITY.raw, dayStartMillis, data, !DateUtils.isToday(dayStartMillis)))
    }

    override fun shouldFetch(data: ArrayList<ChartData>?): Boolean = incomplete && !cacheOnly

    override fun createCall(): LiveData<NDEcogenieResponse<HistoricalDataSets>> = liveData {
        val result = api.fetchHistoricalData(deviceUuid, NDDeviceScope.INSTANCE_ELECTRICITY, dayStartMillis, HistoricalPeriodType.DAY, 1)
        if (result.isSuccessful)
            emit(NDEcogenieResponse(result.body!!))
        else {
            emit(NDEcogenieResponse(result.ensureNDError()))
        }
    }

    override fun loadFromDb(): LiveData<ArrayList<ChartData>> = liveData {
        val result = try {
            val historical = api.dao.getPowerHistory(deviceUuid, dayStartMillis)

            ArrayList<ChartData>().apply {
                EcogenieMoshiProvider.moshi.adapter(HistoricalDataSets::class.java).fromJson(historical.data)?.data?.forEach { data ->
                    add(ChartData(data.value.toDouble(), (data.time - data.time % 1000)))
                }
                incomplete = !historical.isCompleted
            }
        } catch (e: Exception) {
            // Any exception from the lookup or the parse yields an empty list and leaves
            // incomplete unchanged. A fetch therefore still follows unless cacheOnly is set.
            ArrayList()
        }

        emit(result)
    }
}
