/*
 * Loads one day of demand history for a device and turns it into half-hourly bar points for a
 * chart. loadDeviceData returns a LiveData that emits LOADING, then runs the fetch on
 * Dispatchers.IO. On success it posts the built list to chartData and emits SUCCESS with no
 * payload, so observers must read the points from chartData. On failure it emits ERROR with the
 * response code and error message.
 */
package io.mirilin.ecogenie.ui.main.device.detail.hvsm.demand

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import chart.DataChartItem
import chart.FlatChartItem
import chart2.ChartBarPoint
import data.hems.GeneratedElectricityDataSource
import io.mirilin.ecogenie.architecture.util.Status
import io.mirilin.ecogenie.network.retrofit.ensureNDError
import io.mirilin.ecogenie.ui.main.device.detail.BaseDetailViewModel
import io.mirilin.product.ecogenie.services.device.model.v1.enums.HistoricalPeriodType
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceScope
import kotlinx.coroutines.Dispatchers
import io.mirilin.ecogenie.architecture.util.Event
import io.mirilin.ecogenie.architecture.util.Resource
import java.util.Calendar
import util.setStartOfDay

class HVSMDemandDetailViewModel: BaseDetailViewModel() {

    private val repository: GeneratedElectricityDataSource = GeneratedElectricityDataSource()

    /**
     * Posted rather than set, because the list is built on an IO thread.
     */
    val chartData = MutableLiveData<List<ChartBarPoint>>()

    override fun loadDeviceData(
        deviceUuid: String,
        deviceType: String?,
        timestamp: Long?
    ): LiveData<Event<Resource<Any?>>> {
        return liveData(viewModelScope.coroutineContext + Dispatchers.IO) {
            emit(Event(Resource(Status.LOADING, null)))
            // A null timestamp means the current time; dayInMillis, read after setStartOfDay, is
            // both the query time and the base for every slot time.
            val queryCal = Calendar.getInstance().apply { timestamp?.let { timeInMillis = it } }
            queryCal.setStartOfDay(null)
            val dayInMillis = queryCal.timeInMillis
            val response = repository.fetchHistoricalData(
                deviceUuid,
                NDDeviceScope.DEMAND,
                dayInMillis,
                HistoricalPeriodType.DAY,
                1
            )
            if (response.isSuccessful) {
                // A null body, an empty data list or any exception while building all end as an
                // empty list, so SUCCESS is still emitted with an empty chart.
                val itemList =
                    response.body?.data?.let { dataList ->
                        return@let if (dataList.isNotEmpty()) {
                            return@let try {
                                val list = mutableListOf<ChartBarPoint>()
                                val calendar = Calendar.getInstance().apply {
                                    setStartOfDay(dayInMillis)
                                }
                                // One slot per half hour of the day, centered on the slot time
                                for(i in 0 until 48){
                                    // For example, i = 3 centers the slot 90 minutes after
                                    // dayInMillis, spanning 75 to 105 minutes.
                                    val center = calendar.timeInMillis + i * 30 * 60 * 1000 // 30 mins
                                    val from = center - 15 * 60 * 1000 // 15 mins
                                    val to = center + 15 * 60 * 1000 // 15 mins
                                    // Stops at the first slot in the future, so today's chart ends
                                    // at the current half hour while past days get all 48 slots.
                                    if(center > System.currentTimeMillis()) {
                                        break
                                    }
                                    // A slot matches only a record whose time equals its center
                                    // exactly; findLast keeps the last of any duplicates.
                                    val chartPoint = dataList.findLast { it.time == center }
                                    if(chartPoint == null){
                                        // Unmatched slots get an empty item, so the bars stay one
                                        // per half hour with no gaps.
                                        list.add(FlatChartItem(from, to, center))
                                    } else {
                                        list.add(DataChartItem(from, to, center, chartPoint))
                                    }
                                }
                                list
                            } catch (e: Exception) {
                                null
                            }
                        } else {
                            null
                        }
                    } ?: emptyList()

                chartData.postValue(itemList)
                emit(Event(Resource(Status.SUCCESS, null)))
            } else {
                val ndError = response.ensureNDError()
                emit(Event(Resource(Status.ERROR, null, response.code, Exception(ndError.message))))
                Log.w("HVSMDemandDetailViewModel", "error: $ndError")
            }
        }
    }

}
