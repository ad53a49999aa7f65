/*
 * Drives the main screen's coach-mark overlay and turns device deep links into navigation events.
 * showCoach and hideCoach change coachShown and coachViewState together, and each acts only when
 * the flag holds the opposite value. showCoachOverlay builds a highlight rectangle from an anchor
 * view and schedules a CoachViewRunnable on the host view. handleDeviceDeepLink runs in
 * viewModelScope, where it parses the model, confirms through HemsDeviceRepository that the device
 * exists, and posts an Event-wrapped NavigationEvent to deepLinkEvents for the activity to
 * observe.
 */
package io.mirilin.ecogenie.ui.main

import android.graphics.RectF
import android.view.View
import androidx.annotation.IdRes
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.navigation.deviceentry.ActionDeviceEntryToNetworkSettingsActivity
import app.navigation.deviceentry.ActionDeviceEntryToNavDeviceDetail
import io.mirilin.ecogenie.architecture.util.Event
import io.mirilin.ecogenie.data.devices.HemsDeviceRepository
import io.mirilin.ecogenie.data.repository.UserRepository
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel
import io.mirilin.product.ecogenie.services.device.model.v1.enums.TemperatureScale
import io.mirilin.product.ecogenie.services.fcm.model.TriggerFrom
import kotlinx.coroutines.launch
import app.main.CoachViewRunnable
import app.main.MainActivityArgs
import app.events.NavigationEvent
import hint.HintSettings

class MainActivityViewModel(private val deviceRepository: HemsDeviceRepository) : ViewModel() {

    /** The account's coach-mark flags (each hint shows once per account). */
    val userFlow: HintSettings = UserRepository

    private val coachConfigEvents = MutableLiveData<Event<CoachViewConfig>>()
    /**
     * The public property exposes the same MutableLiveData instance as the private one, so holders
     * of coachConfigs can post to it directly.
     */
    val coachConfigs: MutableLiveData<Event<CoachViewConfig>> = coachConfigEvents

    private val coachViewState = MutableLiveData<CoachViewState>()
    val coachViewStateLive: MutableLiveData<CoachViewState> = coachViewState

    /**
     * Starts false so the first showCoach call passes its guard; both guards read value, which
     * changes only once a posted update has reached the main thread.
     */
    var coachShown: MutableLiveData<Boolean> = MutableLiveData(false)

    private val deepLinkEvent = MutableLiveData<Event<NavigationEvent>>()
    val deepLinkEvents: MutableLiveData<Event<NavigationEvent>> = deepLinkEvent

    var pendingDeviceId: String? = ""

    /**
     * Posts GONE only while the coach is marked shown, so repeated calls post nothing.
     */
    fun hideCoach() {
        if (coachShown.value == true) {
            coachShown.postValue(false)
            coachViewState.postValue(CoachViewState.GONE)
        }
    }

    fun showCoach() {
        if (coachShown.value == false) {
            coachViewState.postValue(CoachViewState.VISIBLE)
            coachShown.postValue(true)
        }
    }

    // The highlighted area spans the anchor's horizontal extent and full height.
    fun showCoachOverlay(type: CoachViewConfig.CoachType, view: View?, anchorView: View?) {
        // Example: an anchor with left 40, right 200 and height 56 gives RectF(40, 0, 200, 56),
        // where left and right are in the anchor parent's coordinates. A null anchor returns
        // before anything is scheduled.
        val holeRect = anchorView?.run {
            return@run RectF(left.toFloat(), 0f, right.toFloat(), height.toFloat())
        } ?: return
        // The runnable is posted on view rather than on the anchor, with a 300 ms delay; a null
        // view means nothing is posted.
        view?.postDelayed(CoachViewRunnable(this, type, holeRect), 300)
    }

    // Opens device detail for accessories, or network settings for gateways when requested.
    fun handleDeviceDeepLink(deepLink: MainActivityArgs) {
        viewModelScope.launch {
            // model must be non-null here; a raw value that fromRawOrNull does not recognise ends
            // the coroutine without any navigation.
            val model = NDDeviceModel.fromRawOrNull(deepLink.model!!)
            model ?: return@launch

            // Non-gateway models open device detail, but only after the repository returns
            // accessory info for deviceUuid.
            if (model.isGatewayDevice.not()) {
                val accessory = deviceRepository.getAccessoryInfo(deepLink.deviceUuid!!)
                accessory ?: return@launch

                // The detail action is built with the temperature scale fixed to CELSIUS and an
                // empty string as its last argument.
                deepLinkEvent.postValue(
                    Event(
                        NavigationEvent.NavTo(
                            ActionDeviceEntryToNavDeviceDetail(
                                true,
                                model,
                                deepLink.gatewayUuid,
                                deepLink.deviceUuid!!,
                                TemperatureScale.CELSIUS,
                                ""
                            )
                        )
                    )
                )
            } else {
                // Gateway links need gatewayUuid, and they navigate only when the repository finds
                // that gateway.
                val gateway = deviceRepository.getGatewayInfo(deepLink.gatewayUuid!!)
                gateway ?: return@launch

                // Only a NETWORK_SETTING trigger navigates; any other or unrecognised triggerFrom
                // leaves the link unhandled, and triggerFrom must be non-null.
                when (TriggerFrom.fromRawOrNull(deepLink.triggerFrom!!)) {
                    TriggerFrom.NETWORK_SETTING -> {
                        deepLinkEvent.postValue(
                            Event(
                                NavigationEvent.NavTo(
                                    ActionDeviceEntryToNetworkSettingsActivity(
                                        deepLink.deviceUuid!!,
                                        deepLink.gatewayUuid,
                                        NDDeviceModel.fromRawOrNull(deepLink.model!!)!!,
                                        true
                                    )
                                )
                            )
                        )
                    }
                    else -> {
                    }
                }
            }
        }
    }

    /**
     * The visibility value posted alongside coachShown by showCoach and hideCoach.
     */
    enum class CoachViewState {
        VISIBLE, GONE
    }

    /**
     * Describes one coach mark: its kind, the anchor view's id and the highlight bounds.
     */
    class CoachViewConfig(
        val type: CoachType,
        @IdRes val anchorId: Int,
        val anchorBounds: RectF
    ) {
        /**
         * Both fields hold the same dimension resource id, not a pixel size, so a Resources lookup
         * is needed to get the radius.
         */
        val hintRadius = R.dimen.device_entry_hint_radius
        val hintRadiusAlt = R.dimen.device_entry_hint_radius

        enum class CoachType {
            GATEWAY, ACCESSORY
        }
    }
}
