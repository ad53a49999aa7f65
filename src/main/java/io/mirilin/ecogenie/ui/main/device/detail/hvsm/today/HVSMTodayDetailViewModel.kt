/*
 * Loads one day of a device's history and turns it into bar-chart points for a detail screen.
 * loadDeviceData returns a LiveData that first emits LOADING, then requests a one-day window
 * starting from the day-adjusted time of the given or current moment. On success it posts the
 * built points to chartData and then emits SUCCESS. On failure it emits ERROR with the HTTP code
 * and error message. Chart points and status travel on separate LiveData, so callers observe both.
 */
package io.mirilin.ecogenie.ui.main.device.detail.hvsm.today

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import chart2.ChartBarPoint
import data.hems.GeneratedElectricityDataSource
import io.mirilin.ecogenie.architecture.util.Status
import io.mirilin.ecogenie.network.retrofit.ensureNDError
import io.mirilin.ecogenie.ui.component.chart.ScrollableTwoWayBarChartView2
import io.mirilin.ecogenie.ui.main.device.detail.BaseDetailViewModel
import io.mirilin.product.ecogenie.services.device.model.v1.enums.HistoricalPeriodType
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceScope
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import io.mirilin.ecogenie.architecture.util.Event
import io.mirilin.ecogenie.architecture.util.Resource
import util.setStartOfDay

class HVSMTodayDetailViewModel: BaseDetailViewModel() {

    /**
     * Filled with postValue, because the builder runs on Dispatchers.IO and not on the main
     * thread.
     */
    val chartData = MutableLiveData<List<ChartBarPoint>>()

    val repository = GeneratedElectricityDataSource()

    override fun loadDeviceData(
        deviceUuid: String,
        deviceId: String?,
        timestamp: Long?
    ): LiveData<Event<Resource<Any>>> = liveData(viewModelScope.coroutineContext + Dispatchers.IO) {
        emit(Event(Resource(Status.LOADING, null)))

        val calendar = Calendar.getInstance().apply {
            // A null timestamp leaves the calendar at the current time.
            timestamp?.let {
                timeInMillis = it
            }
        }
        calendar.setStartOfDay(null)
        // The request's timestamp comes from the calendar after setStartOfDay has adjusted it.
        val timeMillis = calendar.timeInMillis
        val response = repository.fetchHistoricalData(
            deviceUuid = deviceUuid,
            historicalScope = NDDeviceScope.NORMAL_USAGE,
            timestamp = timeMillis,
            historicalPeriodType = HistoricalPeriodType.DAY,
            duration = 1
        )

        if(response.isSuccessful) {
            val historical = response.body
            // A missing body passes null data to buildChartData.
            val chartDataPoints = ScrollableTwoWayBarChartView2.buildChartData(
                historical?.data
            )
            // The points are posted before SUCCESS is emitted, so the chart data is queued by the
            // time the status arrives.
            chartData.postValue(chartDataPoints)
            emit(Event(Resource(Status.SUCCESS, null)))
        }
        else {
            // The status carries no data on failure; only the code and an exception built from the
            // error message describe it.
            val theError = response.ensureNDError()
            emit(Event(Resource(Status.ERROR, null, response.code, Exception(theError.message))))
            Log.w("HVSMTodayDetailViewModel", "error: ${theError}")
        }
    }
}
