/*
 * Builds a seven-day chart of production and consumption for the device named in a usage report.
 * refreshChartData runs on the IO dispatcher and starts two history queries at the same time, both
 * beginning at the report's start time. When both succeed, it cuts each result into 24-hour
 * windows and turns each window into one PowerChartEntry, then posts the seven entries to
 * chartData. The calendar works as a shared cursor that moves forward one day per pass, so each
 * pass reads it before moving it. onCleared cancels any work still running.
 */
package io.mirilin.ecogenie.ui.powerreport.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import io.mirilin.product.ecogenie.NDEcogenie
import io.mirilin.product.ecogenie.services.device.model.v1.enums.HistoricalPeriodType
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceScope
import io.mirilin.product.ecogenie.services.device.model.v1.hitsorical.HistoricalDataSets
import io.mirilin.product.ecogenie.services.post.model.v2.UsageReport
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import coroutines.Coroutines
import chart.PowerChartEntry
import coroutines.CoroutineScopeHolder
import java.math.BigDecimal
import java.util.Calendar
import kotlin.coroutines.CoroutineContext

class WeeklyPowerReportViewModel(application: Application) :
    AndroidViewModel(application),
    CoroutineScope {

    /**
     * The context held here is what coroutineContext returns, so every launch in this view model
     * runs under it.
     */
    private val coroutineContextProvider = Coroutines.createScope()

    override val coroutineContext: CoroutineContext
        get() = coroutineContextProvider.context

    override fun onCleared() {
        // Cancelling stops a refresh still in flight, so it cannot post to chartData after the
        // view model is cleared.
        coroutineContext.cancel()
        super.onCleared()
    }

    private val historicalService = NDEcogenie.getInstance().handler.historicalService
    /**
     * Each successful refresh posts one list of seven entries; a failed refresh leaves the
     * previous value in place.
     */
    val chartData = MutableLiveData<List<PowerChartEntry>>()

    fun refreshChartData(usageReport: UsageReport) {
        this.launch(Dispatchers.IO) {
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = usageReport.report.startTime

            val startTime = calendar.getTimeInMillis()
            // A fixed 86,400,000 ms step, so each window is exactly 24 hours long rather than a
            // calendar day.
            val oneDayInMillis = (24 * 60 * 60 * 1000)

            // Both async calls start before either await, so the two requests run at the same
            // time. A SOLAR_PW device asks for generated electricity; every other model asks for
            // normal usage.
            val productionData = async {
                historicalService.getDeviceHistoryData(
                    deviceUUID = usageReport.report.deviceUuid,
                    scope = when (usageReport.report.model) {
                        NDDeviceModel.SOLAR_PW -> NDDeviceScope.GENERATED_ELECTRICITY
                        NDDeviceModel.SMART_METER -> NDDeviceScope.NORMAL_USAGE
                        else -> NDDeviceScope.NORMAL_USAGE
                    },
                    periodType = HistoricalPeriodType.DAY,
                    startTime = startTime,
                    periodLength = 7
                )
            }

            // Every model maps to REVERSE_USAGE here.
            val consumptionData = async {
                historicalService.getDeviceHistoryData(
                    deviceUUID = usageReport.report.deviceUuid,
                    scope = when (usageReport.report.model) {
                        NDDeviceModel.SMART_METER -> NDDeviceScope.REVERSE_USAGE
                        else -> NDDeviceScope.REVERSE_USAGE
                    },
                    periodType = HistoricalPeriodType.DAY,
                    startTime = startTime,
                    periodLength = 7
                )
            }

            val productionResponse = productionData.await()
            val consumptionResponse = consumptionData.await()

            // If either request fails, nothing is posted.
            if (productionResponse.isSuccessful && consumptionResponse.isSuccessful) {
                // A missing body or data list leaves this null, and the loop then records 0.0 for
                // every day.
                val consumption = consumptionResponse.body?.data?.map {
                    HistoricalDataSets.HistoricalData(
                        time = it.time,
                        value = it.value
                    )
                }
                val production = productionResponse.body?.data?.map {
                    HistoricalDataSets.HistoricalData(
                        time = it.time,
                        value = it.value
                    )
                }

                val data = arrayListOf<PowerChartEntry>()
                // One entry per day of the week, each from the difference of that day's readings
                repeat(7) {
                    // The window includes both ends, from the cursor through the cursor plus one
                    // day.
                    val prodVal = production?.filter { record ->
                        record.time >= calendar.timeInMillis && record.time <= calendar.timeInMillis + oneDayInMillis
                    }
                    val consVal = consumption?.filter { record ->
                        record.time >= calendar.timeInMillis && record.time <= calendar.timeInMillis + oneDayInMillis
                    }

                    data.add(
                        PowerChartEntry(
                            timeInMillis = calendar.timeInMillis,
                            productionPower = if (prodVal.isNullOrEmpty()) {
                                0.0
                            } else {
                                // The window's first reading minus its last: for example, 120.5
                                // and 100.0 give 20.5. A window with a single reading gives 0.0.
                                BigDecimal(prodVal.first().value)
                                    .subtract(BigDecimal(prodVal.last().value))
                                    .toDouble()
                            },
                            consumptionPower = if (consVal.isNullOrEmpty()) {
                                0.0
                            } else {
                                BigDecimal(consVal.first().value)
                                    .subtract(BigDecimal(consVal.last().value))
                                    .toDouble()
                            }
                        )
                    )
                    // Advancing after the entry is added makes seven passes that start at T, T+1d
                    // and so on up to T+6d.
                    calendar.timeInMillis = calendar.timeInMillis.plus(oneDayInMillis)
                }

                // postValue is used because this code runs on an IO thread rather than the main
                // thread.
                chartData.postValue(data)
            }
        }
    }
}
