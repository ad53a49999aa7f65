/*
 * Routes a tap on a device card to the action for that device's model and the tapped view.
 * onItemClick splits taps three ways by view id: control ids open a model-specific control bottom
 * sheet or toggle power, the "more" id opens the setting sheet, and any other id is a card click.
 * A card click first runs checks that may show a dialog and stop: smart meter error codes, gateway
 * firmware state, the unfinished-action check and a connecting state. Only then does it navigate
 * to a detail screen. All UI work goes through the owning fragment: its view models, navigation
 * controller, dialogs, lifecycle scope and dialog queue.
 */
package io.mirilin.ecogenie.ui.main.device.entry

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import io.mirilin.ecogenie.architecture.ui.dialog.bottomsheet.binder.BottomSheetBinder
import io.mirilin.ecogenie.architecture.ui.dialog.DialogRequest
import io.mirilin.ecogenie.architecture.ui.dialog.NDDialog
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.firebase.FirebaseHelper
import io.mirilin.ecogenie.storage.db.data.DeviceInfo
import io.mirilin.ecogenie.storage.db.data.GatewayInfo
import io.mirilin.ecogenie.ui.main.device.controlmenu.aircon.AirconControlMenuView
import io.mirilin.ecogenie.ui.main.device.controlmenu.aircon.AirconControlMenuViewModel
import io.mirilin.ecogenie.ui.main.device.controlmenu.beep.EvbeNiaMenuViewModel
import io.mirilin.ecogenie.ui.main.device.controlmenu.beep.EvbeNiaViewMenu
import io.mirilin.ecogenie.ui.main.device.controlmenu.ecocute.EcocuteControlMenuView
import io.mirilin.ecogenie.ui.main.device.controlmenu.ecocute.EcocuteControlMenuViewModel
import io.mirilin.ecogenie.ui.main.device.controlmenu.selrero.SelreRoControlMenuView
import io.mirilin.ecogenie.ui.main.device.controlmenu.selrero.SelreRoControlMenuViewModel
import io.mirilin.ecogenie.ui.main.device.controlmenu.floorheater.FloorHeaterControlMenuView
import io.mirilin.ecogenie.ui.main.device.controlmenu.floorheater.FloorHeaterControlMenuViewModel
import io.mirilin.ecogenie.ui.main.device.controlmenu.stgbattery.StgBatteryControlMenuView
import io.mirilin.ecogenie.ui.main.device.controlmenu.stgbattery.StgBatteryControlMenuViewModel
import io.mirilin.ecogenie.ui.main.device.settingmenu.SettingMenuView
import io.mirilin.ecogenie.ui.main.device.settingmenu.SettingMenuViewModel
import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.SmartMeterAttrs
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.floorheater.NDFloorHeaterDashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel
import io.mirilin.product.ecogenie.services.device.model.v1.enums.TemperatureScale
import io.mirilin.product.ecogenie.socket.impl.websocket.enums.StatusCode
import kotlinx.coroutines.launch
import app.listeners2.ViewItemListener
import app.ui.common.navigateDirectionIfAvailable
import app.ui.common.navigateIfAtDestination
import io.mirilin.ecogenie.url.LinkPageURL
import app.ui.modbusparams.ModbusFragmentObserver

/**
 * Keeps no state of its own beyond the fragment reference. Every dialog, view model, coroutine and
 * navigation call is made through fragmentRef, so the listener is only usable while that fragment
 * is attached.
 */
class DeviceEntryClickListener(val fragmentRef: DeviceEntryFragment) : ViewItemListener<DeviceInfo> {

    /**
     * A null data or a null view makes this a no-op, and position is never read. The tapped view's
     * id picks the branch. Each branch returns on its own, so at most one kind of action runs per
     * tap.
     */
    override fun onItemClick(view: View?, position: Int, data: DeviceInfo?) {
        data?.let { deviceInfo ->
            if (view != null) {
                when (view.id) {
                    // These four ids all lead to control handling, whichever of them the card
                    // layout actually contains. The analytics event is logged before the model
                    // check, so it is also logged for models that fall into the empty else branch
                    // below.
                    R.id.acPanel, R.id.preparationState, R.id.power, R.id.controlButton -> {
                        FirebaseHelper.instance.logSelectContent(deviceInfo.deviceUuid, "control")
                        when (deviceInfo.deviceModel) {
                            NDDeviceModel.ECOCUTE -> {
                                // A non-Boolean tag makes the safe cast yield null while view.tag
                                // is still non-null. So a tag of false, or a tag of any other
                                // type, skips the menu and the tap does nothing.
                                val hasControlMenu = view.tag as? Boolean
                                // a control menu is shown when the tag is true or not set at all
                                if (hasControlMenu == true || (view.tag == null)) {
                                    // setUpControlMenu and enableControlView run before the
                                    // context check. If the fragment has no context, they have
                                    // still been called even though no sheet is queued.
                                    val dismissAction = setUpControlMenu(view, deviceInfo, fragmentRef)
                                    val cancelAction = enableControlView(view)
                                    fragmentRef.context?.let {
                                        // The viewModels() delegate is scoped to the fragment, so
                                        // every ECOCUTE card in this fragment shares one view
                                        // model instance. That is why the dismissAction call below
                                        // must reconfigure it on each tap.
                                        val controlMenuViewModel: EcocuteControlMenuViewModel by fragmentRef.viewModels()
                                        // The menu view is built by reflection and needs a
                                        // constructor that takes a single Context. A new view
                                        // instance is created for every tap.
                                        val customControlMenu = EcocuteControlMenuView::class.java.getDeclaredConstructor(Context::class.java).newInstance(fragmentRef.context)
                                        // This must run before enqueue so the shared view model
                                        // holds this device's data when the sheet binds. Each tap
                                        // overwrites whatever the previous tap set.
                                        dismissAction.invoke(controlMenuViewModel)
                                        // The cancelAction from enableControlView goes only into
                                        // the dismiss callback. The cancel callback receives just
                                        // the fragment, so the tapped view's handling is tied to
                                        // the sheet's dismissal.
                                        fragmentRef.sequenceViewModel.enqueue(
                                            DialogRequest.BottomSheetRequest(
                                                BottomSheetBinder(
                                                    customControlMenu,
                                                    controlMenuViewModel,
                                                    bottomSheetOnDismiss(fragmentRef, cancelAction)
                                                ),
                                                bottomSheetOnCancel(fragmentRef)
                                            )
                                        )
                                    }
                                }
                            }
                            // Same flow as ECOCUTE with the SelreRo menu. Both EV models share the
                            // same fragment-scoped view model.
                            NDDeviceModel.EV_CHARGER, NDDeviceModel.EV_MONO_CHARGER -> {
                                val hasControlMenu = view.tag as? Boolean
                                if (hasControlMenu == true || (view.tag == null)) {
                                    val dismissAction = setUpControlMenu(view, deviceInfo, fragmentRef)
                                    val cancelAction = enableControlView(view)
                                    fragmentRef.context?.let {
                                        val controlMenuViewModel: SelreRoControlMenuViewModel by fragmentRef.viewModels()
                                        val customControlMenu = SelreRoControlMenuView::class.java.getDeclaredConstructor(Context::class.java).newInstance(fragmentRef.context)
                                        dismissAction.invoke(controlMenuViewModel)
                                        fragmentRef.sequenceViewModel.enqueue(
                                            DialogRequest.BottomSheetRequest(
                                                BottomSheetBinder(
                                                    customControlMenu,
                                                    controlMenuViewModel,
                                                    bottomSheetOnDismiss(fragmentRef, cancelAction)
                                                ),
                                                bottomSheetOnCancel(fragmentRef)
                                            )
                                        )
                                    }
                                }
                            }
                            // Floor heaters have three outcomes: a restriction dialog, a direct
                            // power toggle, or the control menu, checked in that order.
                            NDDeviceModel.FLOOR_HEATER -> {
                                // With no dashboard info, or info without the level-mode flag,
                                // isLevelMode is false and the restriction check below can never
                                // trigger.
                                val deviceExtraInfo = deviceInfo.getLatestDashboardInfo<NDFloorHeaterDashboardInfo>()
                                val isLevelMode = deviceExtraInfo?.info?.isUsingLevelMode == true
                                // Blocks only the controlButton. Example: level mode on,
                                // temperatureSetting2MaxLevel null, tap controlButton gives the
                                // restricted dialog. The same state with a tap on acPanel skips
                                // this check and toggles power. With level mode off, a
                                // controlButton tap opens the menu.
                                if ((isLevelMode && deviceExtraInfo?.info?.temperatureSetting2MaxLevel == null && view.id == R.id.controlButton)) {
                                    fragmentRef.showActionDialog(
                                        id = 0,
                                        dialogTitle = fragmentRef.getString(R.string.device_control_alarm_restricted_title),
                                        messageString = fragmentRef.getString(R.string.device_control_alarm_temperature_restricted_msg),
                                        mainAction = fragmentRef.getString(R.string.alert_action_ok).actionConfig()
                                    )
                                    // Returning here means no menu is set up and enableControlView
                                    // is never called for this tap.
                                    return
                                }
                                if (view.id == R.id.acPanel) {
                                    // togglePower returns a function that is invoked inside a
                                    // coroutine on the fragment's lifecycleScope. The work is tied
                                    // to the fragment's lifecycle, not to the view's.
                                    fragmentRef.lifecycleScope.launch {
                                        togglePower(fragmentRef, deviceInfo).invoke()
                                    }
                                    return
                                }
                                val hasControlMenu = view.tag as? Boolean
                                if (hasControlMenu == true || (view.tag == null)) {
                                    val dismissAction = setUpControlMenu(view, deviceInfo, fragmentRef)
                                    val cancelAction = enableControlView(view)
                                    fragmentRef.context?.let {
                                        val controlMenuViewModel: FloorHeaterControlMenuViewModel by fragmentRef.viewModels()
                                        val customControlMenu = FloorHeaterControlMenuView::class.java.getDeclaredConstructor(Context::class.java).newInstance(fragmentRef.context)
                                        dismissAction.invoke(controlMenuViewModel)
                                        fragmentRef.sequenceViewModel.enqueue(
                                            DialogRequest.BottomSheetRequest(
                                                BottomSheetBinder(
                                                    customControlMenu,
                                                    controlMenuViewModel,
                                                    bottomSheetOnDismiss(fragmentRef, cancelAction)
                                                ),
                                                bottomSheetOnCancel(fragmentRef)
                                            )
                                        )
                                    }
                                }
                            }
                            // For air conditioners, acPanel toggles power directly. The other
                            // control ids open the aircon menu, subject to the tag rule.
                            NDDeviceModel.AIR_CONDITIONER -> {
                                if (view.id == R.id.acPanel) {
                                    fragmentRef.lifecycleScope.launch {
                                        togglePower(fragmentRef, deviceInfo).invoke()
                                    }
                                    return
                                }
                                val hasControlMenu = view.tag as? Boolean
                                if (hasControlMenu == true || (view.tag == null)) {
                                    val dismissAction = setUpControlMenu(view, deviceInfo, fragmentRef)
                                    val cancelAction = enableControlView(view)
                                    fragmentRef.context?.let {
                                        val controlMenuViewModel: AirconControlMenuViewModel by fragmentRef.viewModels()
                                        val customControlMenu = AirconControlMenuView::class.java.getDeclaredConstructor(Context::class.java).newInstance(fragmentRef.context)
                                        dismissAction.invoke(controlMenuViewModel)
                                        fragmentRef.sequenceViewModel.enqueue(
                                            DialogRequest.BottomSheetRequest(
                                                BottomSheetBinder(
                                                    customControlMenu,
                                                    controlMenuViewModel,
                                                    bottomSheetOnDismiss(fragmentRef, cancelAction)
                                                ),
                                                bottomSheetOnCancel(fragmentRef)
                                            )
                                        )
                                    }
                                }
                            }
                            // Storage batteries have no direct toggle. Every control id goes
                            // through the tag rule to the battery menu.
                            NDDeviceModel.STG_BATTERY -> {
                                val hasControlMenu = view.tag as? Boolean
                                if (hasControlMenu == true || (view.tag == null)) {
                                    val dismissAction = setUpControlMenu(view, deviceInfo, fragmentRef)
                                    val cancelAction = enableControlView(view)
                                    fragmentRef.context?.let {
                                        val controlMenuViewModel: StgBatteryControlMenuViewModel by fragmentRef.viewModels()
                                        val customControlMenu = StgBatteryControlMenuView::class.java.getDeclaredConstructor(Context::class.java).newInstance(fragmentRef.context)
                                        dismissAction.invoke(controlMenuViewModel)
                                        fragmentRef.sequenceViewModel.enqueue(
                                            DialogRequest.BottomSheetRequest(
                                                BottomSheetBinder(
                                                    customControlMenu,
                                                    controlMenuViewModel,
                                                    bottomSheetOnDismiss(fragmentRef, cancelAction)
                                                ),
                                                bottomSheetOnCancel(fragmentRef)
                                            )
                                        )
                                    }
                                }
                            }
                            // For BEEP devices, power toggles directly and preparationState opens
                            // settings or the gateway path. Only acPanel and controlButton reach
                            // the menu.
                            NDDeviceModel.BEEP -> {
                                when (view.id) {
                                    R.id.power -> {
                                        fragmentRef.lifecycleScope.launch {
                                            togglePower(fragmentRef, deviceInfo).invoke()
                                        }
                                    }
                                    // The online status picks the target. ONLINE goes straight to
                                    // the beep setting screen, and every other status, including
                                    // CONNECTING, goes through the gateway lookup.
                                    R.id.preparationState -> {
                                        when (deviceInfo.deviceOnlineStatus) {
                                            NDDevice.OnlineStatus.ONLINE -> {
                                                // The setting screen receives the device uuid under
                                                // the key "uuid". Navigation is requested with
                                                // deviceEntry given as the expected current
                                                // destination.
                                                val bundle = bundleOf("uuid" to deviceInfo.deviceUuid)
                                                fragmentRef.findNavController().navigateIfAtDestination(
                                                    R.id.deviceEntry,
                                                    R.id.beepSettingActivity,
                                                    bundle
                                                )
                                            }
                                            else -> {
                                                // A device with no host uuid does nothing on this
                                                // tap.
                                                deviceInfo.deviceHostUuid?.let {
                                                    // Each tap registers a new ModbusFragmentObserver on
                                                    // the gateway LiveData. It is bound to
                                                    // viewLifecycleOwner, so it is removed when the
                                                    // fragment's view is destroyed.
                                                    fragmentRef.deviceEntryViewModel.getGateway(it).observe(fragmentRef.viewLifecycleOwner,
                                                        ModbusFragmentObserver(fragmentRef, deviceInfo, 4)
                                                    )
                                                }
                                            }
                                        }
                                    }
                                    else -> {
                                        val hasControlMenu = view.tag as? Boolean
                                        if (hasControlMenu == true || (view.tag == null)) {
                                            val dismissAction = setUpControlMenu(view, deviceInfo, fragmentRef)
                                            val cancelAction = enableControlView(view)
                                            fragmentRef.context?.let {
                                                val controlMenuViewModel: EvbeNiaMenuViewModel by fragmentRef.viewModels()
                                                val customControlMenu = EvbeNiaViewMenu::class.java.getDeclaredConstructor(Context::class.java).newInstance(fragmentRef.context)
                                                dismissAction.invoke(controlMenuViewModel)
                                                fragmentRef.sequenceViewModel.enqueue(
                                                    DialogRequest.BottomSheetRequest(
                                                        BottomSheetBinder(
                                                            customControlMenu,
                                                            controlMenuViewModel,
                                                            bottomSheetOnDismiss(fragmentRef, cancelAction)
                                                        ),
                                                        bottomSheetOnCancel(fragmentRef)
                                                    )
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                            else -> { }
                        }
                        // Ends control handling so a control tap never falls through to the
                        // card-click checks or navigation.
                        return
                    }
                    // The "more" tap logs its own analytics event and always opens the setting
                    // sheet, whatever the model.
                    R.id.more -> {
                        FirebaseHelper.instance.logSelectContent(deviceInfo.deviceUuid, "more")
                        when (deviceInfo.deviceModel) {
                            // Both branches of this when build the same setting sheet. A change
                            // meant for gateways or for other devices must be made in the matching
                            // branch only.
                            NDDeviceModel.CUBE, NDDeviceModel.ATTO -> {
                                fragmentRef.context?.let {
                                    val bottomSheetViewModel: SettingMenuViewModel by fragmentRef.viewModels()
                                    val customControlMenu = SettingMenuView::class.java.getDeclaredConstructor(Context::class.java).newInstance(fragmentRef.context)
                                    // The setting view model is also fragment-scoped and shared.
                                    // It is configured for this device before the request is
                                    // queued.
                                    setUpSettingMenu(deviceInfo, fragmentRef).invoke(bottomSheetViewModel)
                                    // No control view was enabled for this sheet, so the dismiss
                                    // callback gets null instead of a cancel action.
                                    fragmentRef.sequenceViewModel.enqueue(
                                        DialogRequest.BottomSheetRequest(
                                            BottomSheetBinder(
                                                customControlMenu,
                                                bottomSheetViewModel,
                                                bottomSheetOnDismiss(fragmentRef, null)
                                            ),
                                            bottomSheetOnCancel(fragmentRef)
                                        )
                                    )
                                }
                            }
                            else -> {
                                // Non-gateway models use the identical setting sheet, configured
                                // from this device's info.
                                fragmentRef.context?.let {
                                    val bottomSheetViewModel: SettingMenuViewModel by fragmentRef.viewModels()
                                    val customControlMenu = SettingMenuView::class.java.getDeclaredConstructor(Context::class.java).newInstance(fragmentRef.context)
                                    setUpSettingMenu(deviceInfo, fragmentRef).invoke(bottomSheetViewModel)
                                    fragmentRef.sequenceViewModel.enqueue(
                                        DialogRequest.BottomSheetRequest(
                                            BottomSheetBinder(
                                                customControlMenu,
                                                bottomSheetViewModel,
                                                bottomSheetOnDismiss(fragmentRef, null)
                                            ),
                                            bottomSheetOnCancel(fragmentRef)
                                        )
                                    )
                                }
                            }
                        }
                        // Ends "more" handling so it cannot reach the card-click path.
                        return
                    }
                    else -> {
                        // The unfinished-action check returns a function that yields a Boolean. It
                        // is obtained on every card click, but it is only invoked in the smart
                        // meter fallback and the default branch below.
                        val showUnfinishedActionToast = fragmentRef.interceptCardClickActionUnfinishedCheck(deviceInfo)
                        // intercepted is true when a dialog or toast has taken over the tap. In
                        // that case the method returns before navigation.
                        val intercepted = when (deviceInfo.deviceModel) {
                            NDDeviceModel.SMART_METER -> {
                                // Error codes 403, 404 and 409 each show their own dialog, with
                                // the code as the dialog id. Missing attributes, a missing code or
                                // any other code fall back to the unfinished-action check.
                                when ((deviceInfo.getAttributes<SmartMeterAttrs>())?.errorCode?.toInt()) {
                                    403 -> {
                                        fragmentRef.showActionDialog(
                                            id = 403,
                                            dialogTitle = fragmentRef.getString(R.string.device_smeter_error_403_title),
                                            messageString = fragmentRef.getString(R.string.device_smeter_error_403_message),
                                            mainAction = fragmentRef.getString(R.string.device_smeter_error_ok).actionConfig(),
                                        )
                                        true
                                    }
                                    404 -> {
                                        fragmentRef.showActionDialog(
                                            id = 404,
                                            dialogTitle = fragmentRef.getString(R.string.device_smeter_error_404_title),
                                            messageString = fragmentRef.getString(R.string.device_smeter_error_404_message),
                                            mainAction = fragmentRef.getString(R.string.device_smeter_error_ok).actionConfig(),
                                        )
                                        true
                                    }
                                    409 -> {
                                        fragmentRef.showActionDialog(
                                            id = 409,
                                            dialogTitle = fragmentRef.getString(R.string.device_smeter_error_409_title),
                                            messageString = fragmentRef.getString(R.string.device_smeter_error_409_message),
                                            mainAction = fragmentRef.getString(R.string.device_smeter_error_ok).actionConfig(),
                                        )
                                        true
                                    }
                                    else -> {
                                        // The smart meter result is decided by the
                                        // unfinished-action check only when no known error code
                                        // matched.
                                        showUnfinishedActionToast(deviceInfo)
                                    }
                                }
                            }
                            // These models are never intercepted here. They still pass through the
                            // connecting check before navigating.
                            NDDeviceModel.FENRAVIO_H7, NDDeviceModel.FENRAVIO_SC5001 -> false
                            // The cast requires CUBE and ATTO items to be GatewayInfo instances;
                            // any other type throws here. The firmware check intercepts every
                            // status except FirmwareUpdated and FirmwareUpdating.
                            NDDeviceModel.CUBE, NDDeviceModel.ATTO -> {
                                (deviceInfo as GatewayInfo).let { gatewayInfo ->
                                    if (gatewayInfo.otaStatus != StatusCode.FirmwareUpdated && gatewayInfo.otaStatus != StatusCode.FirmwareUpdating) {
                                        // The dialog offers an update action and a cancel action.
                                        // Returning true stops the tap, so no navigation happens
                                        // until the firmware state changes.
                                        fragmentRef.showActionDialog(
                                            id = 0,
                                            dialogTitle = fragmentRef.getString(R.string.ota_update_fail_title),
                                            messageString = fragmentRef.getString(R.string.ota_update_fail_message),
                                            mainAction = fragmentRef.getString(R.string.ota_update).actionConfig().apply {
                                                // The update button's click handler comes from
                                                // interceptCardClickActionOta for this gateway.
                                                onClick = interceptCardClickActionOta(fragmentRef, gatewayInfo)
                                            },
                                            dismissAction = fragmentRef.getString(R.string.alert_action_cancel).actionConfig(),
                                            type = NDDialog.Type.HORIZONTAL_ACTION /* Gateway OTA update displays the alert in horizontal mode */
                                        )
                                        true
                                    } else {
                                        // With an updated or updating firmware, the gateway tap
                                        // continues. Gateways are excluded from the connecting
                                        // dialog, so it goes on to the navigation step.
                                        false
                                    }
                                }
                            }
                            else -> {
                                showUnfinishedActionToast(deviceInfo)
                            }
                        }
                        // Past this point the tap was not intercepted. A connecting non-gateway
                        // device shows the dialog and stops; otherwise control falls to
                        // navigation.
                        if (!intercepted) {
                            // Example: a THERMO device in CONNECTING gets the dialog, a CUBE in
                            // CONNECTING skips it, and a THERMO device that is ONLINE skips it.
                            if (deviceInfo.deviceOnlineStatus == NDDevice.OnlineStatus.CONNECTING && !deviceInfo.deviceModel.isGatewayDevice) {
                                fragmentRef.showActionDialog(
                                    id = -1,
                                    type = NDDialog.Type.VERTICAL_ACTION,
                                    dialogTitle = fragmentRef.getString(R.string.device_status_connecting_title),
                                    messageString = fragmentRef.getString(R.string.device_status_connecting_desc),
                                    mainAction = fragmentRef.getString(R.string.alert_action_ok).actionConfig(),
                                    dismissAction = when (deviceInfo.deviceModel) {
                                        // The secondary button is a FAQ link chosen by model. ATTO
                                        // and smart meter get their own pages. Floor heaters, air
                                        // conditioners and every other ECN device share the ECN
                                        // power-on page.
                                        NDDeviceModel.ATTO -> fragmentRef.getString(R.string.str_faq).actionConfig().also {
                                            it.onClick = openFaq(fragmentRef, LinkPageURL.CANT_SEE_ATTO_GREEN_LIGHT)
                                        }
                                        NDDeviceModel.SMART_METER -> fragmentRef.getString(R.string.device_check_smeter_id_faq).actionConfig().also {
                                            it.onClick = openFaq(fragmentRef, LinkPageURL.HOW_TO_GET_BROUTE_ID_PWD)
                                        }
                                        NDDeviceModel.FLOOR_HEATER -> fragmentRef.getString(R.string.str_faq).actionConfig().also {
                                            it.onClick = openFaq(fragmentRef, LinkPageURL.HOW_TO_TURN_ON_ECN)
                                        }
                                        NDDeviceModel.AIR_CONDITIONER -> fragmentRef.getString(R.string.str_faq).actionConfig().also {
                                            it.onClick = openFaq(fragmentRef, LinkPageURL.HOW_TO_TURN_ON_ECN)
                                        }
                                        else -> {
                                            // Models that are neither listed above nor ECN devices
                                            // pass null here, so the dialog gets no secondary
                                            // action.
                                            when {
                                                deviceInfo.deviceModel.isECNDevice -> {
                                                    fragmentRef.getString(R.string.str_faq).actionConfig().also {
                                                        it.onClick = openFaq(fragmentRef, LinkPageURL.HOW_TO_TURN_ON_ECN)
                                                    }
                                                }
                                                else -> null
                                            }
                                        }
                                    }
                                )
                                // A connecting device never navigates from this tap.
                                return
                            }
                        } else {
                            // An intercepted tap has already shown its dialog or toast, so nothing
                            // else may run.
                            return
                        }
                        // Reached only for taps that were neither intercepted nor stopped by the
                        // connecting dialog. Each model picks its destination and derives
                        // needUpdate from the card's current views.
                        when (deviceInfo.deviceModel) {
                            NDDeviceModel.SMART_METER -> {
                                // The lookup assumes the card contains a todayContent view; the
                                // visibility read below does not guard against it being missing.
                                val todayContent = view.findViewById<View>(R.id.todayContent)
                                // needUpdate is true exactly when today's content is hidden. For
                                // example, a card still showing GONE content asks the detail
                                // screen to refresh, while a visible one does not.
                                fragmentRef.findNavController().navigateDirectionIfAvailable(
                                    DeviceEntryFragmentDirections.navToNavDeviceDetail(
                                        needUpdate = todayContent.visibility == View.GONE,
                                        model = deviceInfo.deviceModel,
                                        gatewayUuid = deviceInfo.deviceHostUuid,
                                        deviceUuid = deviceInfo.deviceUuid,
                                        name = ""
                                    )
                                )
                            }
                            NDDeviceModel.THERMO, NDDeviceModel.FLOOR_HEATER -> {
                                // The scale is read from the unit text shown on the card rather
                                // than from the device data, so the detail screen opens in the
                                // unit the card displays.
                                val temperatureUnit = view.findViewById<TextView>(R.id.temperatureUnit)
                                // Text equal to FAHRENHEIT's sign gives FAHRENHEIT. Any other
                                // text, including the Celsius sign or an empty unit, gives
                                // CELSIUS.
                                val temperatureScale = when (temperatureUnit.text) {
                                    TemperatureScale.FAHRENHEIT.sign -> TemperatureScale.FAHRENHEIT
                                    else -> TemperatureScale.CELSIUS
                                }
                                // needUpdate is always true for these models, unlike the smart
                                // meter, fuel cell and ECOCUTE branches.
                                fragmentRef.findNavController().navigateDirectionIfAvailable(
                                    DeviceEntryFragmentDirections.navToNavDeviceDetail(
                                        needUpdate = true,
                                        model = deviceInfo.deviceModel,
                                        gatewayUuid = deviceInfo.deviceHostUuid,
                                        deviceUuid = deviceInfo.deviceUuid,
                                        name = "",
                                        temperatureScale = temperatureScale,
                                    )
                                )
                            }
                            // ATTO cards do not navigate on a card click.
                            NDDeviceModel.ATTO -> {

                            }
                            NDDeviceModel.FUEL_CELL -> {
                                // needUpdate is the inverse of the now button's enabled state: a
                                // disabled button requests a refresh. This assumes the card
                                // contains a nowBtn view.
                                val nowButton = view.findViewById<View>(R.id.nowBtn)
                                fragmentRef.findNavController().navigateDirectionIfAvailable(
                                    DeviceEntryFragmentDirections.navToNavDeviceDetail(
                                        needUpdate = nowButton.isEnabled.not(),
                                        model = deviceInfo.deviceModel,
                                        gatewayUuid = deviceInfo.deviceHostUuid,
                                        deviceUuid = deviceInfo.deviceUuid,
                                        name = ""
                                    )
                                )
                            }
                            NDDeviceModel.ECOCUTE, NDDeviceModel.HVSM -> {
                                // Unlike the smart meter and fuel cell lookups, a missing demand
                                // view is tolerated here, and needUpdate then defaults to true.
                                val demandButton = view.findViewById<View>(R.id.demand)
                                fragmentRef.findNavController().navigateDirectionIfAvailable(
                                    DeviceEntryFragmentDirections.navToNavDeviceDetail(
                                        needUpdate = demandButton?.isEnabled?.not() ?: true,
                                        model = deviceInfo.deviceModel,
                                        gatewayUuid = deviceInfo.deviceHostUuid,
                                        deviceUuid = deviceInfo.deviceUuid,
                                        name = ""
                                    )
                                )
                            }
                            // These models open a separate destination that takes the device and
                            // host uuids, not the generic detail screen.
                            NDDeviceModel.FENRAVIO_H7, NDDeviceModel.FENRAVIO_SC5001 -> {
                                fragmentRef.findNavController().navigateDirectionIfAvailable(
                                    DeviceEntryFragmentDirections.navToObreVel(deviceInfo.deviceUuid, deviceInfo.deviceHostUuid)
                                )
                            }
                            // A CUBE card body does nothing unless the tapped view is
                            // stateFaqImage or gotoSetting; any other id falls through both cases.
                            NDDeviceModel.CUBE -> {
                                when (view.id) {
                                    // Shows the gateway connecting explanation with a FAQ button
                                    // for the cube status light page.
                                    R.id.stateFaqImage -> {
                                        fragmentRef.showActionDialog(
                                            id = 0,
                                            type = NDDialog.Type.VERTICAL_ACTION,
                                            dialogTitle = fragmentRef.getString(R.string.gateway_status_connecting_title),
                                            messageString = fragmentRef.getString(R.string.gateway_status_connecting_desc),
                                            mainAction = fragmentRef.getString(R.string.alert_action_ok).actionConfig(),
                                            dismissAction = fragmentRef.getString(R.string.str_faq).actionConfig().apply {
                                                onClick = openFaq(fragmentRef, LinkPageURL.CUBE_NOT_GREEN_LIGHT)
                                            }
                                        )
                                    }
                                    R.id.gotoSetting -> {
                                        // Relies on CUBE items being GatewayInfo, as in the
                                        // firmware check above.
                                        val gatewayInfo = deviceInfo as GatewayInfo
                                        // An UNFINISHED gateway goes to network setup. Otherwise
                                        // location setup opens only when the postal code is null
                                        // or empty; with a postal code set, the tap does nothing.
                                        if (gatewayInfo.onlineStatus == NDDevice.OnlineStatus.UNFINISHED) {
                                            fragmentRef.openGatewayNetworkSetting(gatewayInfo.uuid)
                                        } else {
                                            if (gatewayInfo.postalCode.isNullOrEmpty()) fragmentRef.openLocationSetting(gatewayInfo.uuid)
                                        }
                                    }
                                }
                            }
                            // Air conditioners are the only branch that passes the device name to
                            // the detail screen; the others pass an empty string.
                            NDDeviceModel.AIR_CONDITIONER -> {
                                // A FAKE_DISCONNECT status skips navigation silently: no dialog,
                                // no toast.
                                if (deviceInfo.deviceOnlineStatus != NDDevice.OnlineStatus.FAKE_DISCONNECT) {
                                    fragmentRef.findNavController().navigateDirectionIfAvailable(
                                        DeviceEntryFragmentDirections.navToNavDeviceDetail(
                                            needUpdate = true,
                                            model = deviceInfo.deviceModel,
                                            gatewayUuid = deviceInfo.deviceHostUuid,
                                            deviceUuid = deviceInfo.deviceUuid,
                                            name = deviceInfo.deviceName
                                        )
                                    )
                                }
                            }
                            else -> {
                                // Every model not listed above opens the generic detail screen
                                // with needUpdate always true and an empty name.
                                fragmentRef.findNavController().navigateDirectionIfAvailable(
                                    DeviceEntryFragmentDirections.navToNavDeviceDetail(
                                        needUpdate = true,
                                        model = deviceInfo.deviceModel,
                                        gatewayUuid = deviceInfo.deviceHostUuid,
                                        deviceUuid = deviceInfo.deviceUuid,
                                        name = ""
                                    )
                                )
                            }
                        }
                    }
                }
            }
        }
        return
    }
}
