/*
 * Loads one day of a device's consumed and sold electricity history and turns it into two
 * bar-point lists for a two-way chart. loadDeviceData clears the previous selection and fixes one
 * reference time for the day. It starts both history requests before awaiting either, then
 * publishes the chart lists through chartData. The LiveData it returns carries only loading,
 * success or error status. Clearing the view model cancels its coroutine scope.
 */
package io.mirilin.ecogenie.ui.main.device.detail.obrevel.t2ms

import util.setStartOfDay
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import chart2.ChartBarPoint
import data.hems.UsageDataSource
import io.mirilin.ecogenie.architecture.util.Status
import io.mirilin.ecogenie.network.retrofit.ensureNDError
import io.mirilin.ecogenie.ui.component.chart.ScrollableTwoWayBarChartView2
import io.mirilin.ecogenie.ui.main.device.detail.BaseDetailViewModel
import io.mirilin.product.ecogenie.services.device.model.v1.enums.HistoricalPeriodType
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceScope
import io.mirilin.product.ecogenie.services.device.model.v1.hitsorical.HistoricalDataSets
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import coroutines.Coroutines
import io.mirilin.ecogenie.architecture.util.Event
import io.mirilin.ecogenie.architecture.util.Resource
import java.util.Calendar

class FenravioT2msViewModel : BaseDetailViewModel(), CoroutineScope by Coroutines.createScope() {
    val chartData = MutableLiveData<Pair<List<ChartBarPoint>, List<ChartBarPoint>>>()
    private val historicalRepository = UsageDataSource()

    /**
     * These are read on each load, so reassigning them changes the scopes used by the next pair of
     * requests.
     */
    var normalUsageScope = NDDeviceScope.NORMAL_USAGE
    var reverseUsageScope = NDDeviceScope.REVERSE_USAGE

    var selectedTimeMillis: Long? = null
    /**
     * The first argument is ignored, and only the timestamp is kept as the selection.
     */
    var timestampCallback: (Boolean, Long) -> Unit = { down, timestamp ->
        selectedTimeMillis = timestamp
    }
    var consumedElectricity: ChartBarPoint? = null
    var soldElectricity: ChartBarPoint? = null

    override fun loadDeviceData(
        deviceUuid: String,
        deviceId: String?,
        timestamp: Long?
    ): LiveData<Event<Resource<Pair<List<ChartBarPoint>, List<ChartBarPoint?>>>>> =
        liveData(Dispatchers.IO) {
            emit(Event(Resource(Status.LOADING, null)))

            // Reset at the start of every load, so a selection or points from an earlier day do
            // not carry over.
            selectedTimeMillis = null
            consumedElectricity = null
            soldElectricity = null

            // A null timestamp falls back to the current time. Either way setStartOfDay is
            // applied, so both requests share the same reference time.
            val calendar = Calendar.getInstance().apply {
                if (timestamp != null) {
                    timeInMillis = timestamp
                }
                this.setStartOfDay(null)
            }

            val consumedResponseAsync = async {
                historicalRepository.getHistoricalData(
                    deviceUuid = deviceUuid,
                    scope = normalUsageScope,
                    referenceTimestamp = calendar.timeInMillis,
                    type = HistoricalPeriodType.DAY,
                    rep = 1
                )
            }
            val soldResponseAsync = async {
                historicalRepository.getHistoricalData(
                    deviceUuid = deviceUuid,
                    scope = reverseUsageScope,
                    referenceTimestamp = calendar.timeInMillis,
                    type = HistoricalPeriodType.DAY,
                    rep = 1
                )
            }
            // Both responses are awaited before either is checked, so the outcome is decided only
            // once both have returned.
            val consumedResponse = consumedResponseAsync.await()
            val soldResponse = soldResponseAsync.await()

            // The chart only changes when both requests succeed. One failure leaves chartData
            // holding its previous value.
            if (consumedResponse.isSuccessful && soldResponse.isSuccessful) {
                val consumedData = consumedResponse.body?.data
                val consumedChartData = ScrollableTwoWayBarChartView2.buildChartData(consumedData)

                // Sold electricity is shown as negative values
                val soldData = soldResponse.body?.data?.map {
                    // For example, a value of "2.5" becomes "-2.5", so sold bars are drawn on the
                    // opposite side of the axis from consumed ones.
                    HistoricalDataSets.HistoricalData(it.time, (it.value.toDouble() * -1).toString())
                }
                val soldChartData = ScrollableTwoWayBarChartView2.buildChartData(soldData)

                // Chart lists travel through chartData, because the emitted Resource always
                // carries null data.
                chartData.postValue(Pair(consumedChartData, soldChartData))

                emit(Event(Resource(Status.SUCCESS, null)))
            } else {
                // If both requests failed, the consumed response's code and error are the ones
                // reported.
                val erroredResponse = if (!consumedResponse.isSuccessful) consumedResponse else soldResponse
                emit(
                    Event(
                        Resource(
                            Status.ERROR,
                            null,
                            erroredResponse.code,
                            Exception(erroredResponse.ensureNDError().message)
                        )
                    )
                )
                Log.w("PowerConsumpVM", "error: ${erroredResponse.ensureNDError()}")
            }
        }

    /**
     * This cancels the scope created by Coroutines.createScope.
     */
    override fun onCleared() {
        super.onCleared()
        cancel()
    }
}
