/*
 * Loads one day of battery history for a device and turns it into chart points for observers of
 * chartData. loadDeviceData returns a LiveData that emits LOADING and starts three fetches in
 * parallel: battery percent, kWh and ampere-hours. It then merges the results, with earlier series
 * taking priority over later ones. The merged list is posted to chartData before SUCCESS is
 * emitted, and any failed response emits ERROR and ends the block. The fetches run on the view
 * model's own coroutine scope, which onCleared cancels.
 */
package io.mirilin.ecogenie.ui.main.device.detail.battery.viewmodel

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import app.battery.chart.BatteryChartData
import util.setStartOfDay
import data.hems.GeneratedElectricityDataSource
import io.mirilin.ecogenie.architecture.util.Status
import io.mirilin.ecogenie.network.retrofit.ensureNDError
import io.mirilin.ecogenie.ui.main.device.detail.BaseDetailViewModel
import io.mirilin.product.ecogenie.services.device.model.v1.enums.HistoricalPeriodType
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceScope
import io.mirilin.product.ecogenie.services.device.model.v1.hitsorical.HistoricalDataSets
import coroutines.Coroutines
import io.mirilin.ecogenie.architecture.util.Event
import io.mirilin.ecogenie.architecture.util.Resource
import java.util.Calendar
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel

class RenbeNoViewModel : BaseDetailViewModel(), CoroutineScope by Coroutines.createScope() {

    /**
     * Receives the merged chart list; the emitted SUCCESS resource carries no data, so the UI must
     * read points from here.
     */
    val chartData = MutableLiveData<List<BatteryChartData>>()

    private val generatedElectricityDataSource = GeneratedElectricityDataSource()

    /**
     * Each call builds a new LiveData, so the fetches run again for every returned instance that
     * gets observed.
     */
    override fun loadDeviceData(deviceUuid: String, deviceKey: String?, timestamp: Long?): LiveData<Event<Resource<*>>> {
        return liveData(Dispatchers.IO) {
            emit(Event(Resource(Status.LOADING, null)))

            val calendar = Calendar.getInstance()

            // A null timestamp leaves the calendar at the current time, so the current day is
            // loaded.
            timestamp?.let {
                calendar.timeInMillis = it
            }
            calendar.setStartOfDay(null)

            // This single value is the day timestamp shared by all three requests, so their series
            // cover the same period.
            val customCalendar = calendar.timeInMillis

            // The fetch is launched on the view model's scope rather than the liveData block's
            // scope, so onCleared's cancel() stops it. All three requests are in flight before the
            // first await.
            val deferredStoredBatteryPercent = this@RenbeNoViewModel.async {
                generatedElectricityDataSource.fetchHistoricalData(
                    deviceUuid = deviceUuid,
                    historicalScope = NDDeviceScope.STORED_ELECTRICITY_PERCENT,
                    timestamp = customCalendar,
                    historicalPeriodType = HistoricalPeriodType.DAY,
                    duration = 1,
                )
            }

            val deferredStoredBatteryKWH = this@RenbeNoViewModel.async {
                generatedElectricityDataSource.fetchHistoricalData(
                    deviceUuid = deviceUuid,
                    historicalScope = NDDeviceScope.STORED_ELECTRICITY,
                    timestamp = customCalendar,
                    historicalPeriodType = HistoricalPeriodType.DAY,
                    duration = 1,
                )
            }

            val deferredStoredBatteryAmpereHour = this@RenbeNoViewModel.async {
                generatedElectricityDataSource.fetchHistoricalData(
                    deviceUuid = deviceUuid,
                    historicalScope = NDDeviceScope.STORED_ELECTRICITY_AMPERE_HOUR,
                    timestamp = customCalendar,
                    historicalPeriodType = HistoricalPeriodType.DAY,
                    duration = 1
                )
            }

            // The awaits only wait; the order does not serialise the requests, and every response
            // is collected before any is checked.
            val storedBatteryPercentResponse = deferredStoredBatteryPercent.await()
            val storedBatteryKWHResponse = deferredStoredBatteryKWH.await()
            val storedBatteryAmpereHourResponse = deferredStoredBatteryAmpereHour.await()

            storedBatteryPercentResponse.let { response ->

                val chartDataList: MutableList<BatteryChartData> = mutableListOf()

                // A failed percent response ends the block before the kWh and Ah responses are
                // examined.
                if (response.isSuccessful) {
                    (response.body as HistoricalDataSets?)?.data?.forEach { dataSet ->
                        chartDataList.add(BatteryChartData(dataSet.value.toDouble(), "%", dataSet.time))
                    }
                } else {
                    emit(Event(Resource(Status.ERROR, null, response.code, Exception(response.ensureNDError().message))))
                    Log.w("RenbeNoViewModel", "error: ${response.ensureNDError()}")
                    return@liveData
                }

                storedBatteryKWHResponse.let { response ->
                    // KWh
                    if (response.isSuccessful) {
                        // kWh becomes the primary series only when the percent response produced
                        // no points. Values are divided by 1000, for example 2500 becomes 2.5 kWh.
                        if (chartDataList.isEmpty()) {
                            (response.body as HistoricalDataSets?)?.data?.forEach { dataSet ->
                                chartDataList.add(BatteryChartData(dataSet.value.toDouble() / 1000, "kWh", dataSet.time))
                            }

                        } else if (chartDataList.isNotEmpty()) {
                            // Each percent point is compared with every kWh point. A kWh point
                            // whose time differs by at most 30 sets the secondary value, and a
                            // later match overwrites an earlier one.
                            chartDataList.forEach { chart ->
                                (response.body as HistoricalDataSets?)?.data?.forEach {
                                    val timestamp = abs(chart.timestamp - it.time)
                                    // The abs above makes the difference non-negative, so only the
                                    // upper bound of this range filters anything.
                                    if (timestamp in 0..30) {
                                        chart.secondary = it.value.toDouble() / 1000
                                        chart.secondaryUnit = "kWh"
                                    }
                                }
                            }
                        }
                    } else {
                        emit(Event(Resource(Status.ERROR, null, response.code, Exception(response.ensureNDError().message))))
                        Log.w("RenbeNoViewModel", "error: ${response.ensureNDError()}")
                        return@liveData
                    }


                    storedBatteryAmpereHourResponse.let { response ->
                        // Ah
                        if (response.isSuccessful) {
                            // Ah data is used only when both earlier series were empty, and it is
                            // never attached as a secondary value.
                            if (chartDataList.isEmpty()) {
                                (response.body as HistoricalDataSets?)?.data?.forEach { dataSet ->
                                    chartDataList.add(BatteryChartData(dataSet.value.toDouble(), "Ah", dataSet.time))
                                }
                            }
                        } else {
                            emit(Event(Resource(Status.ERROR, null, response.code, Exception(response.ensureNDError().message))))
                            Log.w("RenbeNoViewModel", "error: ${response.ensureNDError()}")
                            return@liveData
                        }

                        // Timestamps are truncated to the whole minute
                        chartData.postValue(chartDataList.map {
                            // New objects are built instead of mutating the list's items. Each
                            // timestamp is rounded down by its remainder modulo 60000, for example
                            // 125000 becomes 120000.
                            BatteryChartData(
                                primary = it.primary,
                                primaryUnit = it.primaryUnit,
                                secondary = it.secondary,
                                secondaryUnit = it.secondaryUnit,
                                timestamp = it.timestamp - (it.timestamp % 60000),
                            )
                        })

                        // SUCCESS is emitted only after chartData has been given the list;
                        // postValue is used because this block runs on Dispatchers.IO.
                        emit(Event(Resource(Status.SUCCESS, null)))
                    }
                }
            }

        }
    }

    override fun onCleared() {
        super.onCleared()
        // Cancelling the scope also cancels any fetch that is still pending.
        cancel()
    }
}
