/*
 * Backs a smart-meter real-time power chart: it loads one day of instant power readings from
 * generatedElectricityDataSource and turns each result status into an Event for the caller, while
 * posting the readings and their extremes into LiveData as a side effect. The chart scale lives in
 * a StateFlow, and two flows combine it with the history to yield visibility flags. A notification
 * rule is fetched separately to post a limit, and old cached history can be deleted.
 * generatedElectricityDataSource must be assigned before getDailyPowerData or removeAncientHistory
 * is called.
 */
package io.mirilin.ecogenie.ui.main.device.detail.smartmeter.viewmodel

import util.setStartOfDay
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import util.setStartOfDay
import chart2.ChartData
import io.mirilin.ecogenie.architecture.util.Status
import io.mirilin.ecogenie.ui.main.device.detail.smartmeter.data.ScaleType
import io.mirilin.product.ecogenie.NDEcogenie
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceScope
import io.mirilin.product.ecogenie.services.notification.model.v1.ElecRuleSelection
import io.mirilin.product.ecogenie.services.notification.model.v1.NotificationRule
import kotlin.coroutines.CoroutineContext
import kotlin.math.absoluteValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import coroutines.Coroutines
import io.mirilin.ecogenie.architecture.util.Event
import io.mirilin.ecogenie.architecture.util.Resource
import java.util.Calendar
import data.hems.GeneratedElectricityDataSource

class RealTimeViewModel(application: Application) : AndroidViewModel(application), CoroutineScope {

    /**
     * Being lateinit, reading it before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var generatedElectricityDataSource: GeneratedElectricityDataSource
    private val scope = Coroutines.createScope()

    /**
     * Satisfies CoroutineScope through scope, but the methods below launch on viewModelScope, so
     * their work is cancelled when the ViewModel is cleared rather than through this context.
     */
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    private val notificationService =
        NDEcogenie.getInstance().handler.notificationService

    private val deviceHistory = MutableLiveData<ArrayList<ChartData>>()
    private val selectedTime = MutableLiveData<Long>()
    val scaleTypes = listOf(ScaleType.MIN_30, ScaleType.HOUR_3, ScaleType.HOUR_6)
    private val scaleTypeFlow = MutableStateFlow(ScaleType.HOUR_3)
    /**
     * Emits only after deviceHistory has had a value; for example HOUR_3 with ten readings gives
     * true, while MIN_30 or an empty list gives false.
     */
    val historyCombineFlow = scaleTypeFlow.combine(deviceHistory.asFlow()) { t, s ->
        t != ScaleType.MIN_30 && s.isNotEmpty()
    }
    /**
     * Same pairing as above, but false for HOUR_6 instead of MIN_30.
     */
    val historyCombineFlowAlt = scaleTypeFlow.combine(deviceHistory.asFlow()) { t, s ->
        t != ScaleType.HOUR_6 && s.isNotEmpty()
    }

    /**
     * Both hold magnitudes, not signed values, and are reset to null on each LOADING result.
     */
    private val maxPower = MutableLiveData<Double>()
    private val minPower = MutableLiveData<Double>()
    private val ampereLimit = MutableLiveData<Int>()

    /**
     * The returned LiveData maps every emission of the fetch, so the posts below run again for
     * each status the source delivers while the result is observed.
     */
    fun getDailyPowerData(deviceUuid: String, time: Long, fromCache: Boolean): LiveData<Event<Resource<Unit>>> =
        generatedElectricityDataSource.fetchDailyInstantPowerData(
            Calendar.getInstance().apply { setStartOfDay(time) }.timeInMillis,
            fromCache,
            deviceUuid
        ).map { result ->
            when (result.status) {
                // Clearing first stops the previous day's extremes from showing while a new day
                // loads.
                Status.LOADING -> {
                    // clear max min
                    maxPower.postValue(null)
                    minPower.postValue(null)

                    Event(Resource(Status.LOADING, null))
                }

                Status.SUCCESS -> {

                    // Null data is posted as an empty list, so the chart drops the old day instead
                    // of keeping it.
                    deviceHistory.postValue(result.data ?: arrayListOf())
                    // set max min
                    val history = result.data

                    // Only a positive max and a negative min are posted; readings of -200, 50 and
                    // 800 post max 800 and min 200, while all-positive readings leave min null
                    // from LOADING.
                    postExtremes(this, history)

                    Event(Resource(Status.SUCCESS, null))
                }

                // Partial data is treated like a final result, so history and extremes update
                // before SUCCESS arrives.
                Status.INTERMEDIATE -> {
                    deviceHistory.postValue(result.data ?: arrayListOf())
                    val history = result.data
                    postExtremes(this, history)

                    Event(Resource(Status.INTERMEDIATE, null))
                }
                // History and extremes are left as they were; only the code and error are passed
                // on.
                Status.ERROR -> {
                    Event(
                        Resource(
                            Status.ERROR,
                            null,
                            result.code,
                            result.error
                        )
                    )
                }
            }
        }

    /**
     * Deletes this device's cached instant-electricity history older than 14 days before the
     * cut-off day computed below.
     */
    fun removeAncientHistory(deviceUuid: String) {
        val calendar = Calendar.getInstance()
        calendar.setStartOfDay(null)
        calendar.add(Calendar.DATE, -14)

        viewModelScope.launch {
            generatedElectricityDataSource.dao.deleteHistoryBefore(
                deviceUuid,
                NDDeviceScope.INSTANCE_ELECTRICITY.raw,
                calendar.timeInMillis
            )
        }
    }

    fun getNotificationRule(deviceUuid: String) {
        viewModelScope.launch {
            val resp = notificationService.getNotificationRule(deviceUuid)

            if (resp.isSuccessful) {
                val body = resp.body as NotificationRule?
                body?.let {
                    // A muted rule posts nothing, so any earlier limit stays in place; a
                    // successful response without a body also posts nothing.
                    if (body.instanceElectricity?.mute != true) {
                        // only a watt rule carries a limit, defaulting to 2500
                        val limit =
                            when (body.instanceElectricity?.selection ?: ElecRuleSelection.AMPERE) {
                                // A missing selection counts as AMPERE, which posts 0.
                                ElecRuleSelection.WATT -> (body.instanceElectricity?.watt ?: 2500).toInt()
                                else -> 0
                            }
                        ampereLimit.postValue(limit)
                    }
                }

            } else {
                // A failed request posts 0 rather than leaving the old limit.
                ampereLimit.postValue(0)
            }
        }
    }

    /**
     * get max min from power data, posting a positive max and a negative min as absolute values
     */
    private fun postExtremes(
        viewModel: RealTimeViewModel,
        history: List<ChartData>?
    ) {
        // Returning here leaves both values as they were, which is null after a LOADING result.
        if (history.isNullOrEmpty()) return
        val max = history.maxByOrNull { it.value }?.value
        if (max != null) {
            if (max > 0) {
                viewModel.maxPower.postValue(max.absoluteValue)
            }
        }
        val min = history.minByOrNull { it.value }?.value
        if (min != null) {
            if (min < 0) {
                viewModel.minPower.postValue(min.absoluteValue)
            }
        }
    }


    /** Zooms in: one step to a shorter window (none below the shortest). */
    fun increaseCurrentScale() = stepScale(-1)

    /** Zooms out: one step to a longer window (none above the longest). */
    fun decreaseCurrentScale() = stepScale(1)

    /**
     * Moves through scaleTypes by position; from HOUR_3 (index 1) a step of 1 gives HOUR_6, and a
     * further step gives 3, which is out of range and ignored.
     */
    private fun stepScale(step: Int) {
        val index = scaleTypes.indexOf(scaleTypeFlow.value) + step
        if (index in scaleTypes.indices) scaleTypeFlow.value = scaleTypes[index]
    }

    fun setSelectedTime(time: Long) {
        // postValue allows calls from any thread; several posts before the main thread runs
        // deliver only the last.
        selectedTime.postValue(time)
    }

    /**
     * These getters hand out the mutable holders themselves, so callers can write values as well
     * as observe them.
     */
    fun getDeviceHistory(): MutableLiveData<ArrayList<ChartData>> {
        return deviceHistory
    }

    fun getSelectedTime(): MutableLiveData<Long> {
        return selectedTime
    }

    fun getScaleTypeFlow(): MutableStateFlow<ScaleType> {
        return scaleTypeFlow
    }

    fun getMaxPower(): MutableLiveData<Double> {
        return maxPower
    }

    fun getMinPower(): MutableLiveData<Double> {
        return minPower
    }

    fun getAmpereLimit(): MutableLiveData<Int> {
        return ampereLimit
    }

}
