/*
 * Loads one day of charging and discharging energy history for a report's device and turns it into
 * the two bar lists of a two-way chart. The two requests run concurrently, and both must succeed.
 * Progress and errors come back through the LiveData that refreshChartData returns, while the bar
 * data goes to chartData, so callers watch both. The requests run in this view model's own
 * coroutine scope, which onCleared cancels.
 */
package io.mirilin.ecogenie.ui.powerreport.viewmodel

import android.app.Application
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import chart2.ChartBarPoint
import coroutines.Coroutines
import io.mirilin.ecogenie.architecture.util.Status
import io.mirilin.ecogenie.network.retrofit.ensureNDError
import io.mirilin.ecogenie.ui.component.chart.ScrollableTwoWayBarChartView2
import io.mirilin.product.ecogenie.NDEcogenie
import io.mirilin.product.ecogenie.services.device.model.v1.enums.HistoricalPeriodType
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceScope
import io.mirilin.product.ecogenie.services.device.model.v1.hitsorical.HistoricalDataSets
import io.mirilin.product.ecogenie.services.post.model.v2.UsageReport
import java.util.Calendar
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import io.mirilin.ecogenie.architecture.util.Event
import io.mirilin.ecogenie.architecture.util.Resource

class BatteryDailyReportViewModel(application: Application) : AndroidViewModel(application),
    CoroutineScope {

    /**
     * The scope is read through a getter, so it resolves to job only when first used, even though
     * job is declared below.
     */
    override val coroutineContext: CoroutineContext
        get() = job.coroutineContext

    val job = Coroutines.createScope()

    val chartData = MutableLiveData<
            Pair<
                    List<ChartBarPoint>,
                    List<ChartBarPoint>>>()

    val historicalDataService =
        NDEcogenie.getInstance().handler.historicalService

    override fun onCleared() {
        super.onCleared()
        // Cancelling here also stops any history requests still running from refreshChartData.
        coroutineContext.cancel()
    }


    fun refreshChartData(usageReport: UsageReport) = liveData(Dispatchers.IO) {
        emit(Event(Resource(Status.LOADING, null)))

        val calendar = Calendar.getInstance()
        calendar.timeInMillis = usageReport.report.startTime
        val timeInMillis = calendar.timeInMillis
        // LiveDataScope is not a CoroutineScope, so async runs in this view model's scope, not in
        // the liveData block's.
        val chargingDeferred = async {
            historicalDataService.getDeviceHistoryData(
                usageReport.report.deviceUuid,
                NDDeviceScope.AC_CHARGING_ENERGY,
                timeInMillis,
                HistoricalPeriodType.DAY,
                1
            )
        }
        val dischargingDeferred = async {
            historicalDataService.getDeviceHistoryData(
                usageReport.report.deviceUuid,
                NDDeviceScope.AC_DISCHARGING_ENERGY,
                timeInMillis,
                HistoricalPeriodType.DAY,
                1
            )
        }
        // Both requests are already running, so waiting on charging first still takes only as long
        // as the slower request.
        val chargingResponse = chargingDeferred.await()
        val dischargingResponse = dischargingDeferred.await()

        if (chargingResponse.isSuccessful && dischargingResponse.isSuccessful) {

            val chargingData =
                ScrollableTwoWayBarChartView2.buildChartData(chargingResponse.body?.data)
            // Discharging values are negated so they are drawn as negative bars
            val dischargingFinData = dischargingResponse.body?.data?.map {
                // Each value string is parsed and negated: for example, "2.5" becomes "-2.5". A
                // null body gives a null list to buildChartData.
                HistoricalDataSets.HistoricalData(
                    it.time, (it.value.toDouble() * -1).toString()
                )
            }
            val dischargingData =
                ScrollableTwoWayBarChartView2.buildChartData(dischargingFinData)
            // postValue is used because this block runs on the IO dispatcher, and the chart data
            // is set before SUCCESS is emitted.
            chartData.postValue(Pair(chargingData, dischargingData))
            emit(Event(Resource(Status.SUCCESS, null)))
        } else {
            // When both requests fail, the charging failure is the one reported.
            val errorResponse =
                if (!chargingResponse.isSuccessful) chargingResponse else dischargingResponse
            emit(
                Event(
                    Resource(
                        Status.ERROR, null,
                        errorResponse.code,
                        Exception(errorResponse.ensureNDError().message)
                    )
                )
            )

            Log.w("BatteryDailyReportVM", "error: " + errorResponse.ensureNDError())
        }
    }

}
