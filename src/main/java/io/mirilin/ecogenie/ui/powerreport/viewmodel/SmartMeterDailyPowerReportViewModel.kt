/*
 * Holds the chart data for a smart meter's daily power report. On construction it fills a private
 * list with random half-hour placeholder points running from local midnight up to the current
 * time, then pairs them into hourly points. refreshChartData fetches the report day's consumed
 * history and reverse (sold) history side by side. It posts the combined chart pairs, the raw
 * readings and hourly bars to the public LiveData fields. Its returned LiveData only carries
 * loading, success or error status events.
 */
package io.mirilin.ecogenie.ui.powerreport.viewmodel

import android.app.Application
import android.util.Log

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData

import io.mirilin.ecogenie.architecture.util.Status
import io.mirilin.ecogenie.network.retrofit.ensureNDError
import io.mirilin.ecogenie.ui.component.chart.ScrollableTwoWayBarChartView2
import io.mirilin.product.ecogenie.NDEcogenie
import io.mirilin.product.ecogenie.services.device.historical.DeviceHistoricalDataService
import io.mirilin.product.ecogenie.services.device.model.v1.enums.HistoricalPeriodType
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceScope
import io.mirilin.product.ecogenie.services.device.model.v1.hitsorical.HistoricalDataSets.HistoricalData
import io.mirilin.product.ecogenie.services.post.model.v2.UsageReport

import chart2.ChartBarPoint

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async

import kotlin.coroutines.CoroutineContext
import kotlin.random.Random

import io.mirilin.ecogenie.architecture.util.Event
import io.mirilin.ecogenie.architecture.util.Resource

import barchart.UsageBarPoint

import java.util.ArrayList
import java.util.Calendar

class SmartMeterDailyPowerReportViewModel(application: Application) : AndroidViewModel(application),
    CoroutineScope {

    /**
     * A SupervisorJob keeps one failed child coroutine from cancelling the others; onCleared
     * cancels it, which stops everything started through this scope.
     */
    private val job = SupervisorJob()
    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.Main

    override fun onCleared() {
        job.cancel()
        super.onCleared()
    }

    /**
     * Hourly bars, each the sum of two consecutive half-hour slots.
     */
    val scrollableData: MutableLiveData<List<UsageBarPoint>> = MutableLiveData()
    /**
     * First list holds consumed chart points, second holds sold chart points with their values
     * negated.
     */
    val barChartData: MutableLiveData<Pair<List<ChartBarPoint>, List<ChartBarPoint>>> =
        MutableLiveData()
    /**
     * Set only when both responses carry a non-null data list.
     */
    val rawHistoricalData: MutableLiveData<Pair<List<HistoricalData>, List<HistoricalData>>> =
        MutableLiveData()
    private val historicalService: DeviceHistoricalDataService =
        NDEcogenie.getInstance().handler.historicalService

    private lateinit var rawScrollableData: ArrayList<UsageBarPoint>

    init {
        val tempChartData = ArrayList<UsageBarPoint>()
        val calendar = Calendar.getInstance()
        val curTime = calendar.timeInMillis
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        // From midnight, each pass adds a slot and moves 30 minutes on. Once a slot starts after
        // the current time, the calendar stops advancing, so every remaining pass returns early.
        // At 01:10 this yields 00:00, 00:30 and 01:00, three points.
        repeat(48) {
            if (calendar.timeInMillis > curTime)
                return@repeat
            // Consumed values fall in 0..50 and sold values in -50..0, so the sold bars sit below
            // the axis.
            val value1 = Random.nextDouble(0.0, 50.0)
            val value2 = Random.nextDouble(-50.0, 0.0)
            tempChartData.add(
                UsageBarPoint(
                    calendar.timeInMillis,
                    value1,
                    value1,
                    value2
                )
            )
            calendar.add(Calendar.MINUTE, 30)

        }
        rawScrollableData = tempChartData

        val tempScroll = ArrayList<UsageBarPoint>()

        // Points are merged in pairs. With three points, [0] and [1] form one bar and [2] forms
        // one alone. A merged sold value stays null only when both halves are null.
        for (i in 0 until rawScrollableData.size step 2) {
            val first = rawScrollableData[i]
            val second = if (i + 1 >= rawScrollableData.size) null else rawScrollableData[i + 1]
            tempScroll.add(
                UsageBarPoint(
                    first.time,
                    (second?.consumed ?: 0.0) + (first.consumed ?: 0.0),
                    if (second?.consumed == null && first.consumed == null) null else (second?.consumed
                        ?: 0.0) + (first.consumed ?: 0.0),
                    if (second?.sold == null && first.sold == null) null else (second?.sold
                        ?: 0.0) + (first.sold ?: 0.0)
                )
            )
        }
    }

    /**
     * Each call returns a new LiveData that first emits a loading event.
     */
    fun refreshChartData(usageReport: UsageReport) = liveData(Dispatchers.IO) {
        emit(
            Event(
                Resource(
                    Status.LOADING,
                    null
                )
            )
        )
        // The calendar starts at the report's start time and is advanced by the slot loop below,
        // so that loop walks the report's day.
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = usageReport.report.startTime
        val endTime = calendar.timeInMillis
        // LiveDataScope is not a CoroutineScope, so these async calls use this view model's scope.
        // They run on its Main dispatcher and under its job, not the block's IO context.
        val consumedDeferred = async {
            historicalService.getDeviceHistoryData(
                usageReport.report.deviceUuid,
                NDDeviceScope.NORMAL_USAGE,
                endTime,
                HistoricalPeriodType.DAY,
                1
            )
        }
        val soldDeferred = async {
            historicalService.getDeviceHistoryData(
                usageReport.report.deviceUuid,
                NDDeviceScope.REVERSE_USAGE,
                endTime,
                HistoricalPeriodType.DAY,
                1
            )
        }
        // Both requests are awaited before either result is checked.
        val consumedResponse = consumedDeferred.await()
        val soldResponse = soldDeferred.await()
        if (consumedResponse.isSuccessful && soldResponse.isSuccessful) {
            val tempTwoWayChartData =
                ScrollableTwoWayBarChartView2.buildChartData(consumedResponse.body?.data) to
                    ScrollableTwoWayBarChartView2.buildChartData(soldResponse.body?.data?.map {
                        HistoricalData(
                            it.time,
                            (it.value.toDouble() * -1.0).toString()
                        )
                    })
            consumedResponse.body?.data?.also { consumed ->
                soldResponse.body?.data?.also { sold ->
                    rawHistoricalData.postValue(consumed to sold)
                }
            }

            val tempScrollData = ArrayList<UsageBarPoint>()

            // One bar per half hour of the reported day
            repeat(48) {
                val cTime = calendar.timeInMillis
                // A reading belongs to a slot when its offset from the slot start is 0 through
                // 1,800,000 ms inclusive. A reading exactly 30 minutes later is therefore counted
                // in this slot and the next.
                val consumed =
                    consumedResponse.body?.data?.filter {
                        (it.time - calendar.timeInMillis) >= 0 && (it.time - calendar.timeInMillis) < 1800001
                    }
                val sold =
                    soldResponse.body?.data?.filter {
                        (it.time - calendar.timeInMillis) >= 0 && (it.time - calendar.timeInMillis) < 1800001
                    }
                // A slot's value is its first matched reading minus its last; one reading gives 0,
                // none gives null. The sold difference is negated. The second argument gets 0.0
                // for a missing consumed value, while the third keeps null.
                val value1: Double? =
                    if (consumed.isNullOrEmpty()) null else consumed.first().value.toDouble() - consumed.last().value.toDouble()
                val value2: Double? =
                    if (sold.isNullOrEmpty()) null else (sold.first().value.toDouble() - sold.last().value.toDouble()) * -1.0
                tempScrollData.add(UsageBarPoint(cTime, value1 ?: 0.0, value1, value2))
                calendar.add(Calendar.MINUTE, 30)
            }
            barChartData.postValue(tempTwoWayChartData)
            val tempScroll = ArrayList<UsageBarPoint>()
            // The same pairing as in init turns the 48 half-hour slots into 24 hourly bars.
            for (i in 0 until tempScrollData.size step 2) {
                val first = tempScrollData[i]
                val second = if (i + 1 >= tempScrollData.size) null else tempScrollData[i + 1]
                tempScroll.add(
                    UsageBarPoint(
                        first.time,
                        (second?.consumed ?: 0.0) + (first.consumed ?: 0.0),
                        if (second?.consumed == null && first.consumed == null) null else (second?.consumed
                            ?: 0.0) + (first.consumed ?: 0.0),
                        if (second?.sold == null && first.sold == null) null else (second?.sold
                            ?: 0.0) + (first.sold ?: 0.0)
                    )
                )
            }
            scrollableData.postValue(tempScroll)
            // The success event carries no data; the results reach observers through the fields
            // posted above.
            emit(Event(Resource(Status.SUCCESS, null)))
        } else {
            // The status code and message come from the consumed response when it failed, and
            // otherwise from the sold response.
            emit(
                Event(
                    Resource(
                        Status.ERROR,
                        null,
                        if (!consumedResponse.isSuccessful) consumedResponse.code else soldResponse.code,
                        Exception(
                            (if (!consumedResponse.isSuccessful) consumedResponse.ensureNDError() else soldResponse.ensureNDError()).message
                        )
                    )
                )
            )
            Log.w(
                "SMDailyPowerReportVM",
                "error: ${if (!consumedResponse.isSuccessful) consumedResponse.ensureNDError() else soldResponse.ensureNDError()}"
            )
        }
    }
}
