/*
 * Loads one day of PV generated-electricity history and, when a gateway UUID is given, that day's
 * gateway weather, running both requests at once on the view model's own coroutine scope. The
 * LiveData from loadDeviceData carries only status events: LOADING, then SUCCESS or ERROR. The
 * chart points arrive through chartData, and the weather is stored in the weathers field.
 * onCleared cancels the scope, which stops any requests still running.
 */
package io.mirilin.ecogenie.ui.main.device.detail.obrevel.pv

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import chart2.ChartBarPoint
import hilt.fenravio.SolarPowerChartData
import data.hems.GeneratedElectricityDataSource
import util.setStartOfDay
import coroutines.Coroutines
import io.mirilin.ecogenie.architecture.util.Event
import io.mirilin.ecogenie.architecture.util.Resource
import io.mirilin.ecogenie.architecture.util.Status
import io.mirilin.ecogenie.network.retrofit.ensureNDError
import io.mirilin.ecogenie.ui.component.chart.ScrollableTwoWayBarChartView2
import io.mirilin.ecogenie.ui.main.device.detail.BaseDetailViewModel
import io.mirilin.product.ecogenie.NDEcogenie
import io.mirilin.product.ecogenie.services.device.DeviceService
import io.mirilin.product.ecogenie.services.device.model.v1.enums.HistoricalPeriodType
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceScope
import io.mirilin.product.ecogenie.services.device.model.v1.gateway.GatewayWeathers
import java.util.Calendar
import kotlin.coroutines.CoroutineContext
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel

class FenravioPvViewModel : BaseDetailViewModel(), CoroutineScope {

    private val scope = Coroutines.createScope()

    /**
     * The async calls below use this context, because the liveData block's receiver is not a
     * CoroutineScope. Those jobs therefore belong to scope, not to the liveData block.
     */
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    override fun onCleared() {
        super.onCleared()
        scope.coroutineContext.cancel()
    }

    private val deviceService: DeviceService = NDEcogenie.getInstance().handler.deviceService

    private val dataSource = GeneratedElectricityDataSource()

    val chartData = MutableLiveData<List<ChartBarPoint>>()

    var weathers: GatewayWeathers? = null

    override fun loadDeviceData(
        deviceUuid: String,
        gatewayUuid: String?,
        start: Long?
    ) = liveData(Dispatchers.IO) {
        emit(Event(Resource(Status.LOADING, null)))
        // Cleared first so that a skipped or failed weather request leaves null instead of an
        // earlier day's weather.
        weathers = null

        val cal = Calendar.getInstance()
        // A null start keeps the current time before the day start is applied.
        start?.let {
            cal.timeInMillis = it
        }
        cal.setStartOfDay(null)
        // Both requests use this same start value.
        val startTime = cal.timeInMillis

        val getGenElecAsyn = async {
            dataSource.fetchHistoricalData(
                deviceUuid,
                NDDeviceScope.PV_GENERATED_ELECTRICITY,
                startTime,
                HistoricalPeriodType.DAY,
                1
            )
        }

        val getWeathersAsyn = gatewayUuid?.let {
            async {
                deviceService.getGatewayWeather(
                    it,
                    startTime,
                    HistoricalPeriodType.DAY,
                    1
                )
            }
        }

        // Both jobs are already running, so the total wait is about as long as the slower request.
        val generated = getGenElecAsyn.await()

        val getWeathersResp = getWeathersAsyn?.await()
        val getWeathers = getWeathersResp?.body
        // Weather is kept only when the response succeeded and has a body. A weather failure never
        // changes the emitted status.
        if (getWeathersResp?.isSuccessful == true && getWeathers != null) {
            weathers = getWeathersResp.body
        }

        // Only the generated-electricity response decides whether SUCCESS or ERROR is emitted.
        if (generated.isSuccessful) {
            val chartDto = ScrollableTwoWayBarChartView2.builder.buildChartData(generated.body?.data)
            // postValue is used because this block runs on Dispatchers.IO.
            chartData.postValue(chartDto)
            emit(Event(Resource(Status.SUCCESS, null)))
        } else {
            val code = generated.code
            // The HTTP code and the message from ensureNDError are both passed into the ERROR
            // resource.
            val error = Exception(generated.ensureNDError().message)
            emit(Event(Resource(Status.ERROR, null, code, error)))
            Log.w("SolarPowerViewModel", "error: ${generated.ensureNDError()}")
        }

    }

    init {
        // Sample entries in half-hour steps from midnight up to now
        val genData = ArrayList<SolarPowerChartData>()
        val time = Calendar.getInstance()
        val timeFrom = time.timeInMillis
        time.apply {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }

        // Steps 0 to 47 cover a full day, but the loop stops at the first slot after the current
        // time. For example, at 01:10 it adds entries for 00:00, 00:30 and 01:00, and it breaks
        // when it reaches 01:30.
        for (i in 0..47) {
            if (time.timeInMillis > timeFrom)
                break
            val id = Random.nextInt()
            genData.add(
                SolarPowerChartData(
                    value = Random.nextDouble(0.0, 50.0),
                    weather = GatewayWeathers.GatewayWeather(
                        time.timeInMillis,
                        id,
                        "this is a desc for $id"
                    ),
                    ts = time.timeInMillis
                )
            )
            time.add(Calendar.MINUTE, 30)

        }

    }

}
