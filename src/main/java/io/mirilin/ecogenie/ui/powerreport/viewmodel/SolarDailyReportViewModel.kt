/*
 * Loads generated-electricity history for a report's day and the day before, plus gateway weather,
 * and publishes chart-ready data. refreshChartData returns a status stream of Event-wrapped
 * Resource values, while the chart lists go out through the separate MutableLiveData fields via
 * postValue. The parallel loads run in the view model's own coroutine scope, which onCleared
 * cancels.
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
import io.mirilin.ecogenie.storage.db.EcogenieDatabase
import io.mirilin.ecogenie.ui.component.chart.ScrollableTwoWayBarChartView2
import io.mirilin.product.ecogenie.NDEcogenie
import io.mirilin.product.ecogenie.services.device.DeviceService
import io.mirilin.product.ecogenie.services.device.historical.DeviceHistoricalDataService
import io.mirilin.product.ecogenie.services.device.model.v1.enums.HistoricalPeriodType
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceScope
import io.mirilin.product.ecogenie.services.device.model.v1.gateway.GatewayWeathers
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
import coroutines.CoroutineScopeHolder

/**
 * Acting as its own CoroutineScope lets builders called without an explicit scope, such as async
 * below, run in scopeContext.
 */
class SolarDailyReportViewModel(application: Application) :
  AndroidViewModel(application), CoroutineScope {

  val scopeContext: CoroutineScopeHolder =
    Coroutines.createScope()

  override val coroutineContext: CoroutineContext
    get() = scopeContext.coroutineContext

  override fun onCleared() {
    super.onCleared()
    scopeContext.cancel()
  }

  /**
   * First holds today's bars; second holds yesterday's bars shifted one day so both share today's
   * time axis.
   */
  val comparisonChartData = MutableLiveData<Pair<List<ChartBarPoint>, List<ChartBarPoint>>>()
  val todayChartData = MutableLiveData<List<ChartBarPoint>>()

  /**
   * Filtered raw points for today and yesterday, posted only when both responses carry data.
   */
  val historicalChartData = MutableLiveData<Pair<
      List<HistoricalDataSets.HistoricalData>,
      List<HistoricalDataSets.HistoricalData>
      >>()

  val historicalService: DeviceHistoricalDataService = NDEcogenie.getInstance().handler.historicalService
  val deviceService: DeviceService = NDEcogenie.getInstance().handler.deviceService
  /**
   * Keeps the last successful weather body; untouched when the gateway is unknown or the request
   * fails.
   */
  var gatewayWeathers: GatewayWeathers? = null

  /**
   * Each call builds a new LiveData that emits LOADING first, then SUCCESS or ERROR based on
   * today's response alone.
   */
  fun refreshChartData(usageReport: UsageReport) = liveData(Dispatchers.IO) {
    emit(Event(Resource(Status.LOADING, null)))
    val calendar = Calendar.getInstance()
    calendar.timeInMillis = usageReport.report.startTime
    val startTime = calendar.timeInMillis

    // 24 * 60 * 60000 = 86,400,000 ms, the same day that ShiftedChartPoint adds back.
    val yesterdayStartTime = startTime - (24 * 60 * 60000L)

    // Load today's historical data
    val deferredTodayData = async {
      // The liveData block's receiver is not a CoroutineScope, so this async resolves to the view
      // model's scope; both requests start before either is awaited.
      historicalService.getDeviceHistoryData(
        usageReport.report.deviceUuid,
        NDDeviceScope.GENERATED_ELECTRICITY, startTime, HistoricalPeriodType.DAY, 1
      )
    }

    // Load yesterday's historical data
    val deferredYesterdayData = async {
      historicalService.getDeviceHistoryData(
        usageReport.report.deviceUuid,
        NDDeviceScope.GENERATED_ELECTRICITY, yesterdayStartTime, HistoricalPeriodType.DAY, 1
      )
    }

    // Throwing here happens after LOADING, so no SUCCESS or ERROR follows.
    val db = EcogenieDatabase.getInstance() ?: throw IllegalStateException("Need init the database first.")
    val accessory = db.deviceDao().getAccessory(usageReport.report.deviceUuid)
    // With no stored accessory, gatewayUuid is null, deferredWeather yields null and the weather
    // step is skipped.
    val gatewayUuid = accessory?.hostUuid
    val deferredWeather = async {
      gatewayUuid?.let { deviceService.getGatewayWeather(it, startTime, HistoricalPeriodType.DAY, 1, usageReport.report.locationKey, usageReport.report.language) }
    }

    val todayResponse = deferredTodayData.await()
    val yesterdayResponse = deferredYesterdayData.await()
    val weatherResponse = deferredWeather.await()

    if (weatherResponse != null && weatherResponse.isSuccessful) {
      gatewayWeathers = weatherResponse.body
    }

    // Keeps points from start through 16 hours later, both ends inclusive: startTime 0 keeps times
    // 0 to 57,600,000. A missing body or data gives null.
    val todayChartData = todayResponse.body?.data?.filter {
      it.time >= startTime && it.time <= startTime + 16 * 60 * 60000L
    }

    val yesterdayHistoricalData = yesterdayResponse.body?.data?.filter {
      it.time >= yesterdayStartTime && it.time <= yesterdayStartTime + 16 * 60 * 60000L
    }

    // postValue is used because this block runs on Dispatchers.IO.
    if (todayChartData != null && yesterdayHistoricalData != null) {
      this@SolarDailyReportViewModel.historicalChartData.postValue(Pair(todayChartData, yesterdayHistoricalData))
    }

    // A failed yesterday request only skips comparisonChartData; the result still counts as
    // SUCCESS.
    if (todayResponse.isSuccessful) {
      // todayChartData can be null here if a successful body had no data.
      val todayData = ScrollableTwoWayBarChartView2.buildChartData(todayChartData)

      this@SolarDailyReportViewModel.todayChartData.postValue(todayData)

      if (yesterdayResponse.isSuccessful) {
        val yesterdayChartData = ScrollableTwoWayBarChartView2.buildChartData(yesterdayHistoricalData)
        comparisonChartData.postValue(Pair(
          todayData,
          yesterdayChartData.map { date -> ShiftedChartPoint(date) }
        ))
      }
      emit(Event(Resource(Status.SUCCESS, null)))
    } else {
      // The ERROR resource carries the HTTP code and the message from ensureNDError.
      val error = todayResponse.ensureNDError()

      emit(Event(Resource(Status.ERROR, null, todayResponse.code, Exception(error.message))))
      Log.w("SolarDailyReportVM", "error: $error")
    }
  }
}
