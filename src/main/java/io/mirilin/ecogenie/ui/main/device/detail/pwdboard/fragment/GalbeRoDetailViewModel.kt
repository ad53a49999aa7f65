/*
 * Loads a board's channel list and one day of historical readings for the selected channel, then
 * turns them into bar-chart points. loadDeviceData runs on the IO dispatcher and emits LOADING,
 * then SUCCESS or ERROR events. On the first load it calls initChannelSelection and then
 * applyChannel; that call order matters because the stored deviceModel decides the scope name. The
 * chart points are posted to chartData on their own, and every emitted Resource carries null data.
 */
package io.mirilin.ecogenie.ui.main.device.detail.pwdboard.fragment

import data.hems.GeneratedElectricityDataSource

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import chart2.ChartBarPoint
import coroutines.Coroutines
import io.mirilin.ecogenie.architecture.util.Status
import io.mirilin.ecogenie.data.devices.HemsDeviceRepository
import io.mirilin.ecogenie.network.retrofit.ensureNDError
import io.mirilin.ecogenie.storage.db.data.GalbeRoInfo
import io.mirilin.ecogenie.ui.component.chart.ScrollableTwoWayBarChartView2
import io.mirilin.ecogenie.ui.main.device.detail.BaseDetailViewModel
import io.mirilin.product.ecogenie.services.device.model.v1.enums.HistoricalPeriodType
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceScope
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import bratelin.GalbeRoRepository
import io.mirilin.ecogenie.architecture.util.Event
import io.mirilin.ecogenie.architecture.util.Resource
import util.setStartOfDay

class GalbeRoDetailViewModel constructor(
    private val channelRepository: GalbeRoRepository,
    private val deviceRepository: HemsDeviceRepository
) : BaseDetailViewModel(), CoroutineScope by Coroutines.createScope() {
    private val guard = GeneratedElectricityDataSource()

    var currentChannel: GalbeRoInfo? = null
    /**
     * Derived from currentChannel by applyChannel and must be non-null before any history is
     * fetched.
     */
    private var currentScope: NDDeviceScope? = null
    var channels: List<GalbeRoInfo>? = null
    private var deviceModel = NDDeviceModel.PWD_BOARD
    override fun loadDeviceData(
        deviceUuid: String,
        timeZoneId: String?,
        localTime: Long?
    ): LiveData<Event<Resource<Any?>>> {
        return liveData(Dispatchers.IO) {
            try {
                emit(Event(Resource(Status.LOADING, null)))
                // Channels are chosen lazily, so the first call selects the first channel of the
                // list.
                if (currentChannel == null) {
                    applyChannel(initChannelSelection(deviceUuid))
                }
                // A null scope throws IllegalArgumentException here, and the catch below turns it
                // into error code 900.
                requireNotNull(currentScope)
                val calendar = localTime?.let {
                    Calendar.getInstance().apply { timeInMillis = it }
                } ?: Calendar.getInstance()
                // The query starts at midnight of the given local time, or of now when localTime
                // is null.
                calendar.setStartOfDay(null)
                val timeMinute = calendar.timeInMillis
                // Requests exactly one DAY period, starting at that midnight.
                val responseDay = guard.fetchHistoricalData(
                    deviceUuid,
                    currentScope!!,
                    timeMinute,
                    HistoricalPeriodType.DAY,
                    1
                )
                if (responseDay.isSuccessful) {
                    val chartData = ScrollableTwoWayBarChartView2.builder.buildChartData(
                        responseDay.body?.data
                    )
                    this@GalbeRoDetailViewModel.chartData.postValue(chartData)
                    emit(Event(Resource(Status.SUCCESS, null)))
                } else {
                    val error = responseDay.ensureNDError()
                    emit(Event(Resource(Status.ERROR, null, responseDay.code, Exception(error.message))))
                    Log.w("GalbeRoDetailViewModel", "error: $error")
                }
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
                // Both an empty channel list and an unresolved scope end up here.
                emit(Event(Resource(Status.ERROR, null, 900, null)))
            }
        }
    }

    val chartData = MutableLiveData<List<ChartBarPoint>>()
    /**
     * Returns null when channels are already loaded; in that case applyChannel(null) also clears
     * currentScope. Otherwise it returns the first loaded channel.
     */
    suspend fun initChannelSelection(deviceUuid: String): GalbeRoInfo? {
        if (channels != null) {
            return null
        }
        val accessoryInfo = deviceRepository.getAccessoryInfo(deviceUuid)
        // This must run before applyChannel because the model picks the scope prefix there.
        deviceModel = accessoryInfo?.model ?: NDDeviceModel.PWD_BOARD
        val result = channelRepository.loadChannels(
            deviceUuid
        )
        if (result.isEmpty()) {
            // The caller catches this, so an empty list surfaces as code 900 rather than a crash.
            throw IllegalArgumentException()
        } else {
            channels = result
            return result[0]
        }
    }

    fun applyChannel(channel: GalbeRoInfo?) {
        currentChannel = channel
        currentScope = channel?.let {
            // The scope name prefix depends on the board model
            val scopePrefix = when (deviceModel) {
                NDDeviceModel.PWD_BOARD_MKN_73318, NDDeviceModel.PWD_BOARD_VBPW_277 -> "currentNormalUsageSimplex"
                else -> "currentUsageCh"
            }
            // For example, channel 2 on a plain PWD_BOARD gives "currentUsageCh2". fromScopeOrNull
            // can yield null, which then fails the requireNotNull check.
            NDDeviceScope.fromScopeOrNull("$scopePrefix${channel.channelNumber.toInt()}")
        }
    }
}
