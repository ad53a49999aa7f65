/*
 * Loads one calendar day of generated electricity for a device and builds bar chart points from
 * it. loadDeviceData overrides the base detail view model. It emits a loading event, then points a
 * Calendar at the requested time and passes it through setStartOfDay. It fetches that day's data,
 * posts the built points to chartData, and emits success or an error with the response code.
 * Observers take status from the returned LiveData and read the points from chartData.
 */
package io.mirilin.ecogenie.ui.main.device.detail.fuelcell.viewmodel

import util.setStartOfDay
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import chart2.ChartBarPoint
import io.mirilin.ecogenie.architecture.util.Status
import io.mirilin.ecogenie.network.retrofit.ensureNDError
import io.mirilin.ecogenie.ui.component.chart.ScrollableTwoWayBarChartView2
import io.mirilin.ecogenie.ui.main.device.detail.BaseDetailViewModel
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import io.mirilin.ecogenie.architecture.util.Event
import io.mirilin.ecogenie.architecture.util.Resource
import coroutines.Coroutines
import data.hems.GeneratedElectricityDataSource

/**
 * View model that loads the daily generated electricity of a fuel cell device for the bar chart.
 */
class FuelCellTodayViewModel : BaseDetailViewModel(), CoroutineScope by Coroutines.createScope() {
	private val repository = GeneratedElectricityDataSource()
	val chartData = MutableLiveData<List<ChartBarPoint>>()

	override fun loadDeviceData(
		deviceUuid: String,
		deviceType: String?,
		startDatetime: Long?
	): LiveData<Event<Resource<Any?>>> {
		return liveData(Dispatchers.IO) {
			emit(Event(Resource(Status.LOADING, null)))

			val calendar = Calendar.getInstance()
			// When startDatetime is null, the calendar keeps the current time, so the current day
			// is requested.
			startDatetime?.let {
				calendar.timeInMillis = startDatetime
			}
			calendar.setStartOfDay(null)

			val response = repository.fetchGeneratedElectricityDaily(
					deviceUuid,
					calendar.timeInMillis
				)
			if (response.isSuccessful) {
				// response.body may be null here, so buildChartData may receive null data.
				val data = ScrollableTwoWayBarChartView2.buildChartData(response.body?.data)
				chartData.postValue(data)
				emit(Event(Resource(Status.SUCCESS, null)))
			} else {
				// The error is resolved once and reused for both the emitted message and the log
				// line.
				val error = response.ensureNDError()
				val message = error.message
				emit(Event(Resource(Status.ERROR, null, response.code, Exception(message))))
				Log.w("FuelCellTodayViewModel", "error: $error")
			}
		}
	}
}
