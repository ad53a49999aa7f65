/*
 * Loads about a day of minute-level electricity readings for one device and turns them into chart
 * points. refreshChartData returns a LiveData built on the IO dispatcher. It first emits a loading
 * event, then runs the fetch, and ends with either a success event or an error event that carries
 * the response code and message. The points go out separately through chartData, so observers read
 * that field once success arrives. Because chartData is not updated on error, it keeps the last
 * successful result.
 */
package io.mirilin.ecogenie.ui.main.device.detail.fuelcell.viewmodel

import android.app.Application
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import chart2.ChartData
import io.mirilin.ecogenie.architecture.util.Status
import io.mirilin.ecogenie.network.retrofit.ensureNDError
import io.mirilin.product.ecogenie.services.device.model.v1.enums.HistoricalPeriodType
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import io.mirilin.ecogenie.architecture.util.Event
import io.mirilin.ecogenie.architecture.util.Resource
import coroutines.Coroutines
import data.hems.GeneratedElectricityDataSource

/**
 * View model that loads the per-minute electricity history of a fuel cell device for charting.
 */
class FuelCellNowViewModel(application: Application) : AndroidViewModel(application),
	CoroutineScope by Coroutines.createScope() {
	private val repository = GeneratedElectricityDataSource()
	internal val chartData = MutableLiveData<ArrayList<ChartData>>()


	fun refreshChartData(deviceUuid: String, startDatetime:Long): LiveData<Event<Resource<Any?>>> {
		return liveData(Dispatchers.IO) {
			emit(Event(Resource(Status.LOADING, null)))
			// One day of minute values, starting 30 minutes before the given time
			val response = repository.fetchHistoricalData(
				deviceUuid, NDDeviceScope.INSTANCE_ELECTRICITY,
				startDatetime - 30 * 60 * 1000, HistoricalPeriodType.MINUTE,
				24 * 60)
			// If the body or its data list is null, mapTo never runs and an empty list is posted,
			// which clears the chart.
			if (response.isSuccessful) {
				val currentData = response.body
				val temp = ArrayList<ChartData>()
				currentData?.data?.mapTo(temp) {
					ChartData(
						it.value.toDouble(),
						it.time
					)
				}
				// postValue is used because this block runs on the IO dispatcher, not the main
				// thread.
				chartData.postValue(temp)
				emit(Event(Resource(Status.SUCCESS, null)))
			} else {
				val message = response.ensureNDError().message
				emit(Event(Resource(Status.ERROR, null, response.code, Exception(message))))
				Log.w("FuelCellNowViewModel", "error: ${response.ensureNDError()}")
			}
		}
	}

}
