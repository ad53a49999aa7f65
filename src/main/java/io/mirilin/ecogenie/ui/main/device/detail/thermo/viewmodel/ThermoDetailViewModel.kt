/*
 * Loads one day of temperature and humidity history for a device and turns it into chart series.
 * loadDeviceData emits LOADING, then fetches both scopes in parallel on the IO dispatcher. It
 * matches samples to 96 fifteen-minute slots and posts the two lists to temperatures and
 * humidities before emitting SUCCESS. The emitted Resource carries no data, so callers must
 * observe those two fields for the chart values. If either response fails, it emits ERROR with
 * that response's code.
 */
package io.mirilin.ecogenie.ui.main.device.detail.thermo.viewmodel

import data.hems.GeneratedElectricityDataSource

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import util.setStartOfDay
import chart2.ChartData
import io.mirilin.ecogenie.architecture.util.Status
import io.mirilin.ecogenie.network.retrofit.ensureNDError
import io.mirilin.ecogenie.ui.main.device.detail.BaseDetailViewModel
import io.mirilin.product.ecogenie.services.device.model.v1.enums.HistoricalPeriodType
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceScope
import io.mirilin.product.ecogenie.services.device.model.v1.hitsorical.HistoricalDataSets
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import io.mirilin.ecogenie.architecture.util.Event
import io.mirilin.ecogenie.architecture.util.Resource
import java.util.Calendar
import kotlin.coroutines.CoroutineContext

class ThermoDetailViewModel : BaseDetailViewModel(), CoroutineScope {
    private val guard = GeneratedElectricityDataSource()
    private val coroutineScope = MainScope()

    /**
     * Posted from the loading coroutine. Each entry pairs a value with its slot start time; the
     * list is empty when either series had no matches.
     */
    val temperatures = MutableLiveData<ArrayList<ChartData>>()
    val humidities = MutableLiveData<ArrayList<ChartData>>()

    override fun loadDeviceData(
        deviceUuid: String,
        deviceId: String?,
        dateTimeStamp: Long?
    ): LiveData<Event<Resource<Any?>>> = liveData(Dispatchers.IO) {
        emit(Event(Resource(Status.LOADING, null)))
        val calendar = Calendar.getInstance()
        if (dateTimeStamp != null) {
            calendar.timeInMillis = dateTimeStamp
        }
        // calendar also serves as the slot cursor in the loop below, so time is captured here
        // before the loop advances it.
        calendar.setStartOfDay(null)
        val time = calendar.timeInMillis

        // Both asyncs are children of this scope, so if one throws, the other is cancelled and the
        // error leaves the liveData block.
        kotlinx.coroutines.coroutineScope {
        val tempDefer = async {
            guard.fetchHistoricalData(
                deviceUuid,
                NDDeviceScope.TEMPERATURE,
                time,
                HistoricalPeriodType.DAY,
                1
            )
        }

        val humiDefer = async {
            guard.fetchHistoricalData(
                deviceUuid,
                NDDeviceScope.HUMIDITY,
                time,
                HistoricalPeriodType.DAY,
                1
            )
        }

        val tempResp = tempDefer.await()
        val humiResp = humiDefer.await()
        // Partial data is treated as an error: both fetches must succeed.
        if (tempResp.isSuccessful && humiResp.isSuccessful) {
            val tempList = ArrayList<ChartData>()
            val humiList = ArrayList<ChartData>()
            val sampleCalendar = Calendar.getInstance()
            // one sample per 15-minute slot of the day
            for (i in 0 until 96) {

                // A sample matches only if it lies 0 to 900000 ms after the slot start and has the
                // same minute-of-hour. For example, for a 10:15 slot, 10:15:40 matches but
                // 10:30:00 does not, because its minute is 30.
                val min = calendar.get(Calendar.MINUTE)
                try {
                    (tempResp.body as HistoricalDataSets?)?.data?.find {
                        // sampleCalendar is shared and reset on every candidate sample inside the
                        // find predicate.
                        sampleCalendar.timeInMillis = it.time
                        val sampleMinute = sampleCalendar.get(Calendar.MINUTE)
                        val diffr = it.time - calendar.timeInMillis
                        diffr >= 0 && diffr < 15 * 60 * 1000 + 1 && (
                            sampleMinute == min
                            )
                    }?.value?.apply {
                        // Only the first match is used, and it is stamped with the slot start
                        // rather than its own time.
                        tempList += ChartData(this.toDouble(), calendar.timeInMillis)
                    }

                    (humiResp.body as HistoricalDataSets?)?.data?.find {
                        sampleCalendar.timeInMillis = it.time
                        val sampleMinute = sampleCalendar.get(Calendar.MINUTE)
                        val diffr = it.time - calendar.timeInMillis
                        diffr >= 0 && diffr < 15 * 60 * 1000 + 1 && (
                            sampleMinute == min
                            )
                    }?.apply {
                        humiList += ChartData(this.value.toDouble(), calendar.timeInMillis)
                    }
                } catch (e: NoSuchElementException) {
                    // skip this slot
                }
               // Ninety-six steps of 15 minutes advance the cursor across 24 hours.
               calendar.add(Calendar.MINUTE, 15)
            }
            // If either series is empty, both are cleared, so the chart never shows one series
            // without the other.
            if (tempList.isNotEmpty() && humiList.isNotEmpty()) {
                temperatures.postValue(tempList)
                humidities.postValue(humiList)
            } else {
                temperatures.postValue(arrayListOf())
                humidities.postValue(arrayListOf())
            }
            emit(Event(Resource(Status.SUCCESS, null)))
        } else {
            // When both fetches fail, the temperature response is the one reported.
            val resp = if (!tempResp.isSuccessful) tempResp else humiResp
            emit(Event(Resource(Status.ERROR, null, resp.code, Exception(resp.ensureNDError().message))))
            Log.w("ThermoDetailVM", "error: ${resp.ensureNDError()}")
        }
        }
    }

    /**
     * Delegates to the MainScope held in coroutineScope.
     */
    override val coroutineContext: CoroutineContext
        get() = coroutineScope.coroutineContext
}
