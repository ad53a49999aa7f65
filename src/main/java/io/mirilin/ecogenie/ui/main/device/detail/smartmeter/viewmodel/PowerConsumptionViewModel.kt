/*
 * Loads one day of consumed and sold usage for a device and turns them into two bar series for a
 * two-way chart. loadDeviceData clears the selection state and takes the day from the given date.
 * It runs both fetches at the same time and reports progress as LiveData events, while the chart
 * series go out separately through resultLiveData. The class is its own CoroutineScope, backed by
 * a private scope that onCleared cancels.
 */
package io.mirilin.ecogenie.ui.main.device.detail.smartmeter.viewmodel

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
import io.mirilin.product.ecogenie.services.device.model.v1.hitsorical.HistoricalDataSets
import coroutines.Coroutines
import io.mirilin.ecogenie.architecture.util.Event
import io.mirilin.ecogenie.architecture.util.Resource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import java.util.Calendar
import kotlin.coroutines.CoroutineContext

open class PowerConsumptionViewModel : BaseDetailViewModel(), CoroutineScope {
    var selectedTime: Long? = null
    var consumedData: ChartBarPoint? = null
    var soldData: ChartBarPoint? = null
    private val coroutineScope = Coroutines.createScope()
    val resultLiveData = MutableLiveData<Pair<List<ChartBarPoint>, List<ChartBarPoint>>>()

    protected val repository = UsageDataSource()

    /**
     * The default ignores the adjusting flag and stores every reported timestamp, so selectedTime
     * tracks the chart position during and after scrolling.
     */
    var movingCallback : (adjusting: Boolean, timestamp: Long)->Unit = { _, timestamp ->
        selectedTime = timestamp
    }

    override fun loadDeviceData(
        deviceUuid: String,
        productId: String?,
        date: Long?
    ): LiveData<out Event<Resource<*>>> {

        // After LOADING, each path emits exactly one SUCCESS or ERROR event, and none of these
        // events carries data.
        return liveData(Dispatchers.IO) {
            emit(Event(Resource(Status.LOADING, null)))

            // Clears values from an earlier load so a reload starts without a selection.
            selectedTime = null
            consumedData = null
            soldData = null
            // With a null date the calendar keeps the current time, so the current day is loaded.
            val calendar = Calendar.getInstance().also { cal ->
                date?.let {
                    cal.timeInMillis = it
                }
            }
            calendar.setStartOfDay(null)
            val selectedTimeMillis = calendar.timeInMillis

            // LiveDataScope is not a CoroutineScope, so this async runs in this class's own scope
            // and onCleared cancels it.
            val consumedResult = async {
                repository.fetchNormalUsageDaily(deviceUuid, selectedTimeMillis)
            }
            val soldResult = async {
                repository.fetchReverseUsageDaily(deviceUuid, selectedTimeMillis)
            }
            // Both requests are awaited before either result is checked
            val consumed = consumedResult.await()
            val sold = soldResult.await()
            consumed.takeIf { it.isSuccessful }?.let { consumedResponse ->
                // Sold values are negated for the two-way chart
                sold.takeIf { it.isSuccessful }?.let { soldResponse ->
                    val consumedDataSource =
                        ScrollableTwoWayBarChartView2.buildChartData(
                            consumedResponse.body?.data)

                    val consumedDataToRevert = soldResponse.body?.data?.map {
                        HistoricalDataSets.HistoricalData(it.time, (it.value.toDouble() * -1).toString())
                    }
                    val soldDataSource = ScrollableTwoWayBarChartView2.buildChartData(
                        consumedDataToRevert)
                    // The chart series go out here, apart from the SUCCESS event.
                    resultLiveData.postValue(Pair(consumedDataSource,soldDataSource))

                    emit(Event(Resource(Status.SUCCESS, null)))
                } ?: run {

                    // The Deferred has already completed, so this returns the same failed
                    // response.
                    val resp = soldResult.await()
                    val errorCode = resp.code
                    val errorMessage = resp.ensureNDError().message
                    emit(Event(Resource(Status.ERROR, null, errorCode, Exception(errorMessage))))
                    Log.w("PowerConsumpVM", "error: ${resp.ensureNDError()}")

                }


            } ?: run {
                // Consumed is checked first, so when both requests fail, only its error is
                // reported.
                val resp = consumedResult.await()
                val errorCode = resp.code
                val errorMessage = resp.ensureNDError().message
                emit(Event(Resource(Status.ERROR, null, errorCode, Exception(errorMessage))))
                Log.w("PowerConsumpVM", "error: ${resp.ensureNDError()}")
            }
        }
    }

    /**
     * Lets the async calls in loadDeviceData use the private scope.
     */
    override val coroutineContext: CoroutineContext
        get() = coroutineScope.coroutineContext

    override fun onCleared() {
        super.onCleared()
        coroutineScope.cancel()
    }
}
