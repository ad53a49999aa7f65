/*
 * Loads one day of generated electricity and, when a gateway is given, that day's gateway weather
 * in parallel. It posts the electricity data as bar-chart points to chartData and emits LOADING,
 * then SUCCESS or ERROR. The weather body is kept in gatewayWeathers so getWeatherIconResource can
 * map a chart time to an hourly icon. Icon lookups before a load finishes show the error icon. The
 * class's own MainScope is cancelled in onCleared.
 */
package io.mirilin.ecogenie.ui.main.device.detail.pv.viewmodel

import util.setStartOfDay
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.Log
import androidx.core.content.res.ResourcesCompat
import io.mirilin.ecogenie.feneecohome.R
import uiutils.getWeatherDrawable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import chart2.ChartBarPoint
import data.hems.GeneratedElectricityDataSource
import io.mirilin.ecogenie.architecture.util.Status
import io.mirilin.ecogenie.network.retrofit.ensureNDError
import io.mirilin.ecogenie.ui.component.chart.ScrollableTwoWayBarChartView2
import io.mirilin.ecogenie.ui.main.device.detail.BaseDetailViewModel
import io.mirilin.product.ecogenie.NDEcogenie
import io.mirilin.product.ecogenie.services.device.model.v1.enums.HistoricalPeriodType
import io.mirilin.product.ecogenie.services.device.model.v1.gateway.GatewayWeathers
import java.util.Calendar
import kotlin.random.Random
import albevo.data.SolarPowerChartData
import io.mirilin.ecogenie.architecture.util.Event
import io.mirilin.ecogenie.architecture.util.Resource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel

class SolarPowerViewModel : BaseDetailViewModel(), CoroutineScope by MainScope() {

    /**
     * Written with postValue from the IO loader. getWeatherIconResource reads it to tell an empty
     * chart apart.
     */
    val chartData = MutableLiveData<List<ChartBarPoint>>()
    private val deviceService = NDEcogenie.getInstance().handler.deviceService
    private val electricityRepository = GeneratedElectricityDataSource()
    /**
     * Null until a successful weather response arrives. It is reset at the start of every load.
     */
    private var gatewayWeathers: GatewayWeathers? = null

    init {
        // Sample points in half-hour steps from midnight up to now
        val points = mutableListOf<SolarPowerChartData>()
        val calendar = Calendar.getInstance()
        val now = calendar.timeInMillis
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)

        // Takes at most 48 half-hour steps and stops at the first step past now. At 01:10 this
        // yields points for 00:00, 00:30 and 01:00.
        for (s in 0 until 48) {
            if (calendar.timeInMillis > now) {
                // skip when x-axis after current time
                break
            }
            val v = (Random.nextInt())
            points.add(
                SolarPowerChartData(
                    Random.nextDouble(0.0, 50.0),
                    GatewayWeathers.GatewayWeather(
                        calendar.timeInMillis,
                        v,
                        "this is a desc for $v"
                    ),
                    calendar.timeInMillis
                )
            )

            calendar.add(Calendar.MINUTE, 30)
        }
    }

    override fun loadDeviceData(
        deviceUuid: String,
        gatewayUuid: String?,
        timestamp: Long?
    ): LiveData<Event<Resource<Any?>>> {
        return liveData(Dispatchers.IO) {
            emit(Event(Resource<Any?>(Status.LOADING, null)))

            // Clearing here keeps weather from an earlier device or day from being matched against
            // the new chart while this load runs.
            gatewayWeathers = null

            val targetTime = Calendar.getInstance()
            timestamp?.let { targetTime.timeInMillis = it }

            targetTime.setStartOfDay(null)
            // The electricity request and the weather request both use this same day value.
            val time = targetTime.timeInMillis

            // The liveData block's receiver is not a CoroutineScope, so this async starts in the
            // view model's MainScope. cancel() in onCleared therefore stops it.
            val generatedElectricity = async {
                electricityRepository.fetchGeneratedElectricityDaily(
                    deviceUuid,
                    time
                )
            }
            // Without a gateway, no weather request is made and gatewayWeathers stays null.
            val weather = gatewayUuid?.let {
                async { deviceService.getGatewayWeather(it, time, HistoricalPeriodType.DAY, 1) }
            }

            val generatedElectricityResponse = generatedElectricity.await()
            val weatherResponse = weather?.await()
            // A failed or missing weather response does not change the emitted status; only the
            // electricity response decides it.
            if (weatherResponse != null && weatherResponse.isSuccessful) {
                gatewayWeathers = weatherResponse.body
            }

            if (generatedElectricityResponse.isSuccessful) {
                chartData.postValue(
                    ScrollableTwoWayBarChartView2.buildChartData(generatedElectricityResponse.body?.data)
                )
                emit(Event(Resource(Status.SUCCESS, null)))
            } else {
                val errorCode = generatedElectricityResponse.code
                val errorMessage = generatedElectricityResponse.ensureNDError().message
                emit(
                    Event(
                        Resource<Any?>(
                            Status.ERROR,
                            data = null,
                            code = errorCode,
                            error = Exception(errorMessage)
                        )
                    )
                )
                Log.w("SolarPowerViewModel", "error: ${generatedElectricityResponse.ensureNDError()}")
            }
        }
    }

    /**
     * The weather icon for the hour that [time] starts in: none while the chart is empty, the
     * error icon when no weather was loaded, the no-data icon when that hour has no entry.
     */
    fun getWeatherIconResource(context: Context, time: Long): Drawable? {
        // Only a posted empty list returns null. A chartData value that is still null falls
        // through to the weather checks.
        if (chartData.value?.isEmpty() == true) return null
        val weathers = gatewayWeathers
            ?: return ResourcesCompat.getDrawable(context.resources, R.drawable.ic_card_weather_error, context.theme)
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = time
        val hour = calendar.get(Calendar.HOUR_OF_DAY)
        // Matches on hour of day alone and takes the first entry. A time of 14:45 matches an entry
        // at 14:05 or 14:50 but not one at 15:00.
        val weather = weathers.weathers?.firstOrNull { w ->
            calendar.timeInMillis = w.time
            hour == calendar.get(Calendar.HOUR_OF_DAY)
        } ?: return ResourcesCompat.getDrawable(context.resources, R.drawable.ic_card_weather_no_data, context.theme)
        return weather.getWeatherDrawable(context)
    }

    override fun onCleared() {
        super.onCleared()
        // Cancels the MainScope that the async requests run in, so pending fetches stop with the
        // view model.
        cancel()
    }
}
