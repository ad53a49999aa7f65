/*
 * Dispatches clicks for many screens through one View.OnClickListener. The kind fixed at
 * construction picks a branch, and that branch casts target and payload to the types it expects,
 * so a mismatched pair throws ClassCastException at click time. Picker branches read the chosen
 * wheel index, report it through the view model's callback and then dismiss the sheet. Card
 * branches switch a view holder's tab and log a selection event. Service branches open a link,
 * show a dialog or record a permission checkbox.
 */
package app.listeners

import android.view.View
import androidx.appcompat.widget.AppCompatCheckBox
import io.mirilin.ecogenie.firebase.FirebaseHelper
import io.mirilin.ecogenie.storage.cache.data.HVSmartMeterCardCacheData
import io.mirilin.ecogenie.storage.cache.data.PWDBoardCardCacheData
import io.mirilin.ecogenie.storage.cache.data.ServiceDetailEntity
import io.mirilin.ecogenie.storage.cache.data.SmartMeterCardCacheData
import io.mirilin.ecogenie.storage.cache.data.T2MSMCardCacheData
import io.mirilin.ecogenie.storage.db.data.AccessoryInfo
import io.mirilin.ecogenie.ui.devicesettings.general.thermo.UnitPicker
import io.mirilin.ecogenie.ui.devicesettings.notification.motion.Sensitivity
import io.mirilin.ecogenie.ui.devicesettings.notification.motion.SensitivityPicker
import io.mirilin.ecogenie.ui.devicesettings.notification.motion.SensitivityPickerViewModel
import io.mirilin.ecogenie.ui.devicesettings.notification.smartmeter.picker.AmperePicker
import io.mirilin.ecogenie.ui.devicesettings.notification.smartmeter.picker.AmperePickerViewModel
import io.mirilin.ecogenie.ui.devicesettings.notification.thermo.TemperaturePicker
import io.mirilin.ecogenie.ui.devicesettings.notification.thermo.ThermoPickerViewModel
import io.mirilin.ecogenie.ui.devicesetup.modbus.paramsetting.view.picker.PickerViewModel
import io.mirilin.ecogenie.ui.devicesetup.modbus.paramsetting.view.picker.SimplePickerBottomSheet
import io.mirilin.ecogenie.ui.main.device.entry.viewholder.HVSMViewHolder
import io.mirilin.ecogenie.ui.main.device.entry.viewholder.PWDBoardViewHolder
import io.mirilin.ecogenie.ui.main.device.entry.viewholder.SmartMeterViewHolder
import io.mirilin.ecogenie.ui.main.device.entry.viewholder.T2MSMViewHolder
import io.mirilin.ecogenie.ui.main.service.detail.ServiceDetailFragment
import io.mirilin.ecogenie.ui.main.service.detail.ServicePermissionFragment
import io.mirilin.product.ecogenie.services.device.model.v1.enums.TemperatureScale
import app.permissions.PermissionRequest
import ui.aircon.AirconSelectionHolder
import links.ExternalLinks
import java.util.HashMap

// Shared click handler; [kind] selects which screen's action runs.
class ViewClickListener(
    val target: Any,
    val payload: Any?,
    val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            // ExoPlayer's track-selection click in its settings list: the served exoplayer-ui
            // library handles it inside its private members.
            0 -> Unit
            1 -> {
                target as AirconSelectionHolder
                payload as String
                // onQuestionClick is nullable, so a holder with no handler ignores the click.
                target.onQuestionClick?.invoke(payload)
            }
            2 -> {
                target as ThermoPickerViewModel
                payload as UnitPicker
                // Picker index 1 maps to FAHRENHEIT's ordinal and any other index maps to
                // CELSIUS's, and that same ordinal is reused to look up the scale's sign for the
                // label.
                val result =
                    if (payload.optionPicker.value == 1) TemperatureScale.FAHRENHEIT.ordinal
                    else TemperatureScale.CELSIUS.ordinal
                target.onValueSelected?.invoke(
                    result,
                    TemperatureScale.values()[result].sign
                )
                payload.dismiss(null)
            }
            3 -> {
                target as SensitivityPickerViewModel
                payload as SensitivityPicker
                val result = payload.optionPicker.value
                // The wheel index is used directly as a Sensitivity ordinal, so the picker's
                // options must follow the enum's order; an index past the end throws.
                val value = Sensitivity.values()[result]
                target.onSelectedListener?.invoke(value)
                payload.dismiss(null)
            }
            4 -> {
                target as AmperePickerViewModel
                payload as AmperePicker
                val result = payload.optionPicker.value
                // The index is stored before notifying, so the view model keeps the selection. The
                // callback receives the entry from values at that index.
                target.selectedValue = result
                target.onSelected?.invoke(target.values[result])
                payload.dismiss(null)
            }
            5 -> {
                target as ThermoPickerViewModel
                payload as TemperaturePicker
                // Wheel positions are offsets from minTemperature: index 5 with a minimum of 16
                // gives 21, labelled "21" followed by the scale's sign.
                val result = payload.optionPicker.value + target.minTemperature
                target.onValueSelected?.invoke(result, "$result${target.temperatureScale.sign}")
                payload.dismiss(null)
            }
            6 -> {
                target as PickerViewModel
                payload as SimplePickerBottomSheet
                val result = payload.optionPicker.value
                // An index beyond displayedValues skips the callback, but the sheet is still
                // dismissed.
                if (result < target.displayedValues.size) {
                    target.onValueSelected?.invoke(target.displayedValues[result])
                }
                payload.dismiss(null)
            }
            7 -> {
                target as HVSMViewHolder
                payload as AccessoryInfo?
                target.selectTab(HVSmartMeterCardCacheData.SelectedTab.TODAY)
                payload?.uuid
            }
            8 -> {
                target as PWDBoardViewHolder
                payload as AccessoryInfo?
                target.switchContentView(PWDBoardCardCacheData.SelectedTab.USED)
                // Logging happens only when the card has an accessory with a uuid; the tab switch
                // runs either way.
                payload?.uuid?.let {
                    FirebaseHelper.instance.logSelectContent(it, "pwd_used")
                }
            }
            9 -> {
                target as SmartMeterViewHolder
                payload as AccessoryInfo?
                target.switchContentView(SmartMeterCardCacheData.SelectedTab.TODAY)
                payload?.uuid?.let {
                    FirebaseHelper.instance.logSelectContent(it, "sm_today")
                }
            }
            10 -> {
                target as T2MSMViewHolder
                payload as AccessoryInfo?
                target.switchContentView(T2MSMCardCacheData.SelectedTab.USED)
                payload?.uuid?.let {
                    FirebaseHelper.instance.logSelectContent(it, "pwd_used")
                }
            }
            11 -> {
                target as ServiceDetailFragment
                payload as String
                // context is null once the fragment is detached, and then the click does nothing.
                target.context?.let {
                    ExternalLinks.openUrl(it, payload)
                }
            }
            12 -> {
                target as ServiceDetailFragment
                payload as ServiceDetailEntity
                // Unsubscribing is handed to a companion helper that takes the fragment and the
                // clicked entity.
                ServiceDetailFragment.showUnsubscribeDialog(target, payload)
            }
            else -> {
                // Any kind not matched above, including negative ones, lands here.
                target as ServicePermissionFragment
                payload as PermissionRequest
                // v must be the checkbox itself. By the time onClick runs, the checkbox has
                // already toggled, so isChecked holds the new state.
                val checked = (v as AppCompatCheckBox).isChecked
                target.viewModel.setPermissionChecked(payload.kind, checked)
            }
        }
    }
}
