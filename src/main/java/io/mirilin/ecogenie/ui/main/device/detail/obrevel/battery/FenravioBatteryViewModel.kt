/*
 * Loads one day of a device's stored-battery history and turns it into chart points.
 * loadDeviceData returns a LiveData that first emits LOADING, fetches the percent and ampere-hour
 * series in parallel, then either emits ERROR for the first failed response or posts merged points
 * to chartData and emits SUCCESS. Percent samples become the primary values when any exist, with
 * ampere-hour values attached as secondary by nearness in time; otherwise ampere-hour samples are
 * primary. The view model is its own CoroutineScope, so the fetches run in a scope that onCleared
 * cancels.
 */
package io.mirilin.ecogenie.ui.main.device.detail.obrevel.battery

import util.setStartOfDay
import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

import io.mirilin.ecogenie.architecture.util.Status
import io.mirilin.ecogenie.network.retrofit.ensureNDError
import io.mirilin.ecogenie.ui.main.device.detail.BaseDetailViewModel
import io.mirilin.product.ecogenie.services.device.model.v1.enums.HistoricalPeriodType
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceScope

import app.battery.chart.BatteryChartData
import data.hems.GeneratedElectricityDataSource

import java.util.Calendar

import kotlin.coroutines.CoroutineContext
import kotlin.math.abs

import kotlinx.coroutines.async
import kotlinx.coroutines.cancel

import coroutines.Coroutines

import io.mirilin.ecogenie.architecture.util.Event
import io.mirilin.ecogenie.architecture.util.Resource


class FenravioBatteryViewModel : BaseDetailViewModel(), CoroutineScope {

    /**
     * The async fetches inside loadDeviceData run in this scope, because the liveData block's
     * receiver is not a CoroutineScope and async resolves to the view model.
     */
    private val coroutineScope = Coroutines.createScope()
    override val coroutineContext: CoroutineContext
        get() = coroutineScope.coroutineContext

    /**
     * Written with postValue because loadDeviceData runs on Dispatchers.IO; holds the most
     * recently merged day.
     */
    val chartData = MutableLiveData<List<BatteryChartData>?>()
    private val repository = GeneratedElectricityDataSource()

    override fun loadDeviceData(
        deviceUuid: String,
        deviceId: String?,
        timestamp: Long?
    ): LiveData<Event<Resource<Any>>> {
        return liveData(Dispatchers.IO) {
            emit(
                Event(
                    Resource<Any>(
                        Status.LOADING,
                        null
                    )
                )
            )

            // With a null timestamp the calendar keeps the current time.
            val cal = Calendar.getInstance().apply {
                if (timestamp != null) {
                    this.timeInMillis = timestamp
                }
            }

            // Both series are requested from the same truncated instant, so their points line up
            // in time.
            cal.setStartOfDay(null)
            val truncatedTimestamp = cal.timeInMillis

            // Both requests start before either is awaited, so they run concurrently; each asks
            // for one DAY period.
            val storedBatteryPercent =
                async {
                    repository.fetchHistoricalData(
                        deviceUuid,
                        NDDeviceScope.BATTERY_STORED_ELECTRICITY_PERCENT,
                        truncatedTimestamp,
                        HistoricalPeriodType.DAY,
                        1
                    )
                }

            val storedBatteryAmpereHour =
                async {
                    repository.fetchHistoricalData(
                        deviceUuid,
                        NDDeviceScope.BATTERY_STORED_ELECTRICITY_AMPERE_HOUR,
                        truncatedTimestamp,
                        HistoricalPeriodType.DAY,
                        1
                    )
                }

            val storedBatteryPercentResponse = storedBatteryPercent.await()
            val storedBatteryAmpereHourResponse = storedBatteryAmpereHour.await()

            val primaryList = ArrayList<BatteryChartData>()

            // The percent result is checked first, so if both fail only its error is emitted; the
            // return skips SUCCESS and leaves chartData unchanged.
            if (!storedBatteryPercentResponse.isSuccessful) {
                emit(
                    Event(
                        Resource(
                            Status.ERROR,
                            null,
                            storedBatteryPercentResponse.code,
                            Exception(storedBatteryPercentResponse.ensureNDError().message)
                        )
                    )
                )
                Log.w(
                    TAG,
                    "error: ${storedBatteryPercentResponse.ensureNDError()}"
                )
                return@liveData
            } else {
                val body = storedBatteryPercentResponse.body

                // A null body or data list adds no points rather than failing.
                body?.data?.forEach {
                    primaryList.add(BatteryChartData(
                        primary = it.value.toDouble(),
                        primaryUnit = "%",
                        timestamp = it.time))
                }
            }

            if (!storedBatteryAmpereHourResponse.isSuccessful) {
                emit(
                    Event(
                        Resource(
                            Status.ERROR,
                            null,
                            storedBatteryAmpereHourResponse.code,
                            Exception(storedBatteryAmpereHourResponse.ensureNDError().message)
                        )
                    )
                )
                Log.w(
                    TAG,
                    "error: ${storedBatteryAmpereHourResponse.ensureNDError()}"
                )
                return@liveData
            } else {
                // Ampere-hour samples become primary only when the percent series produced no
                // points.
                if (primaryList.isEmpty()) {
                    val body = storedBatteryAmpereHourResponse.body

                    body?.data?.forEach {
                        primaryList.add(BatteryChartData(
                            primary = it.value.toDouble(),
                            primaryUnit = "Ah",
                            timestamp = it.time))
                    }
                } else {
                    // attach the ampere-hour sample taken within 30 seconds of each percent point
                    primaryList.forEach { chartData ->
                        storedBatteryAmpereHourResponse.body?.data?.forEach {
                            // Every ampere-hour sample is compared with every percent point; for a
                            // point at 36,000,000 ms, a sample at 36,025,000 ms gives diff 25,000
                            // and is attached, while one at 36,031,000 ms is not. When several
                            // fall inside the window, the last one in the list wins.
                            val diff =
                                abs(chartData.timestamp - it.time)
                            if (diff in 0..30000) {
                                chartData.secondary = it.value.toDouble()
                                chartData.secondaryUnit = "Ah"
                            }
                        }
                    }
                }
            }

            // timestamps rounded down to the whole minute
            val secondaryList =
                primaryList.map {
                    // Rounding happens after matching, so the 30-second window uses raw times; for
                    // example 125,500 ms becomes 125,500 - 5,500 = 120,000 ms.
                    BatteryChartData(
                        it.primary,
                        it.primaryUnit,
                        it.timestamp - it.timestamp % 60000,
                        it.secondary,
                        it.secondaryUnit
                    )
                }

            // chartData is posted before SUCCESS is emitted, though postValue delivers it later on
            // the main thread.
            chartData.postValue(secondaryList)

            emit(
                Event(
                    Resource<Any>(
                        Status.SUCCESS,
                        null
                    )
                )
            )
        }
    }

    override fun onCleared() {
        // Cancelling stops any fetches still running in this view model's scope once it is
        // cleared.
        coroutineScope.cancel()
        super.onCleared()
    }

    companion object {
        private const val TAG = "RenbeNoViewModel"
    }
}
