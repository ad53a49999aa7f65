/*
 * Loads the data behind the PWD board detail chart as a LiveData of events. Each load first
 * fetches the board's channel list and clears the previously selected time and the cached consumed
 * and sold data. It then requests daily normal and reverse usage for the start of the requested
 * day in parallel. If either request fails, an ERROR resource is emitted and the load stops.
 * Otherwise both series are built into chart data and posted to resultLiveData as a pair, followed
 * by a SUCCESS event whose data is null, so observers read the chart from resultLiveData.
 */
package io.mirilin.ecogenie.ui.main.device.detail.pwdboard.fragment

import android.util.Log

import androidx.lifecycle.liveData

import util.setStartOfDay

import io.mirilin.ecogenie.architecture.util.Status
import io.mirilin.ecogenie.network.retrofit.ensureNDError
import io.mirilin.ecogenie.ui.component.chart.ScrollableTwoWayBarChartView2
import io.mirilin.ecogenie.ui.main.device.detail.smartmeter.viewmodel.PowerConsumptionViewModel
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.others.bratelin.GalbeRo
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.others.bratelin.GalbeRoList
import io.mirilin.product.ecogenie.services.device.model.v1.hitsorical.HistoricalDataSets

import kotlinx.coroutines.async

import bratelin.GalbeRoRepository
import io.mirilin.ecogenie.architecture.util.Event
import io.mirilin.ecogenie.architecture.util.Resource

import java.util.Calendar

class PWDBoardDetailViewModel(
    val repository2: GalbeRoRepository
) : PowerConsumptionViewModel() {
    /**
     * This list is replaced on each successful channel fetch and set to empty when the body is
     * null; a failed fetch keeps the previous list.
     */
    var channels: List<GalbeRo> = listOf()
    override fun loadDeviceData(
        deviceUuid: String,
        account: String?,
        date: Long?
    ) = liveData<Event<Resource<*>>> {
        emit(Event(Resource(Status.LOADING, null)))
        repository2.fetchChannelList(deviceUuid).also { result ->
            if (result.isSuccessful) {
                val list = result.body as GalbeRoList?
                channels = list?.channels ?: listOf()
            }
        }
        selectedTime = null
        consumedData = null
        soldData = null

        // With a null date the calendar keeps the current time, so the load covers today.
        val dateCalendar = Calendar.getInstance().apply {
            date?.let {
                timeInMillis = it
            }
            setStartOfDay(null)
        }
        val timeInMillis = dateCalendar.timeInMillis
        // Both requests are started before either is awaited, so they can run at the same time.
        val defConsumedData = this@PWDBoardDetailViewModel.async {
            repository.fetchNormalUsageDaily(deviceUuid, timeInMillis)
        }
        val defSoldData = this@PWDBoardDetailViewModel.async {
            repository.fetchReverseUsageDaily(deviceUuid, timeInMillis)
        }

        val consumedResult = defConsumedData.await()
        val soldResult = defSoldData.await()
        if (!consumedResult.isSuccessful || !soldResult.isSuccessful) {
            // When both requests fail, the consumed result's code and error are the ones reported.
            val errorResult = if (!consumedResult.isSuccessful) {
                consumedResult
            } else {
                soldResult
            }
            emit(
                Event(
                    Resource(
                        Status.ERROR,
                        null,
                        errorResult.code,
                        Exception(errorResult.ensureNDError().message)
                    )
                )
            ).also {
                Log.w("PowerConsumpVM", "error: ${errorResult.ensureNDError()}")
            }
            return@liveData
        }

        resultLiveData.postValue(
            Pair(
                ScrollableTwoWayBarChartView2.buildChartData((consumedResult.body as HistoricalDataSets?)?.data),
                ScrollableTwoWayBarChartView2.buildChartData(
                    // sold values are drawn below the axis, so they are negated
                    (soldResult.body as HistoricalDataSets?)?.data?.map {
                        // For example, a value of "3" becomes 3.0 times -1 and is stored as
                        // "-3.0".
                        HistoricalDataSets.HistoricalData(it.time, (it.value.toDouble() * -1).toString())
                    }
                )
            )
        )
        emit(Event(Resource(Status.SUCCESS, null)))
    }
}
