/*
 * Routes each click to an action on one target object, chosen by the integer kind, so one listener
 * class serves many screens. onClick declares one local function per kind, and the final when
 * picks which one runs; kind 29 and any unknown kind fall to call29. Each function casts target to
 * the type its kind expects, so pairing a kind with a target of another type throws
 * ClassCastException at click time. No state is kept between clicks beyond the two constructor
 * fields.
 */
package app.listeners

import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.core.os.bundleOf
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import app.ui.common.navigateDirectionIfAvailable
import io.mirilin.ecogenie.architecture.util.Event
import io.mirilin.ecogenie.architecture.ui.button.RoundButton
import io.mirilin.ecogenie.architecture.ui.dialog.DialogActionType
import io.mirilin.ecogenie.architecture.ui.dialog.NDDialog
import io.mirilin.ecogenie.architecture.ui.inputtext.TextInput
import io.mirilin.ecogenie.dbg.EcogenieEngActivity
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.ui.devicesettings.apmode.APModeGuideFragment
import io.mirilin.ecogenie.ui.devicesettings.beepsetting.fragment.ACSetupGuideFragment
import io.mirilin.ecogenie.ui.devicesettings.beepsetting.fragment.AirConBrandFragment
import io.mirilin.ecogenie.ui.devicesettings.beepsetting.fragment.AirConListFragment
import io.mirilin.ecogenie.ui.devicesettings.general.beep.BeepSettingsFragment
import io.mirilin.ecogenie.ui.devicesettings.network.CubeNetworkSettingFragment
import io.mirilin.ecogenie.ui.devicesettings.notification.thermo.ThermoNtSettingFragment
import io.mirilin.ecogenie.ui.devicesettings.bratelin.BrateLinActivity
import io.mirilin.ecogenie.ui.devicesettings.bratelin.presentation.GalbeRoConfigFragment
import io.mirilin.ecogenie.ui.devicesetup.DeviceSetupActivity
import io.mirilin.ecogenie.ui.devicesetup.bledevice.general.brands.presentation.modellist.ModelListFragment
import io.mirilin.ecogenie.ui.devicesetup.choosedevice.ChooseDeviceBottomView
import io.mirilin.ecogenie.ui.devicesetup.gatewaysetup.CheckCubeBottomView
import io.mirilin.ecogenie.ui.devicesetup.general.DeviceSetupCheckFragment
import io.mirilin.ecogenie.ui.devicesetup.general.DeviceSetupFinishFragment
import io.mirilin.ecogenie.ui.devicesetup.general.DeviceSetupNameFragment
import app.list.ItemViewHolder
import io.mirilin.ecogenie.ui.devicesetup.wifiscan.ble.OtherWiFiFragment as BLEOtherWiFiFragment
import io.mirilin.ecogenie.ui.devicesetup.wifiscan.cloud.OtherWiFiFragment
import io.mirilin.ecogenie.ui.main.account.AboutActivity
import io.mirilin.ecogenie.ui.main.account.AboutUsFragment
import io.mirilin.ecogenie.ui.main.account.DeleteAccountFragment
import io.mirilin.ecogenie.ui.main.account.ProfileFragment
import io.mirilin.ecogenie.ui.main.device.controlmenu.ecocute.EcocuteControlMenuView
import io.mirilin.ecogenie.url.LinkPageURL
import links.ExternalLinks
import wifilist.WiFiListAdapter

/**
 * target is held as Any and cast only inside onClick, so a wrong target type is not caught at
 * construction, only when the view is clicked.
 */
class ClickDispatcher(
    val target: Any,
    val kind: Int,
) : View.OnClickListener {

    /**
     * v is the clicked view: only kinds 21 and 22 read it, and kind 22 needs it to be non-null.
     */
    override fun onClick(v: View?) {
        // Kinds 0 to 2 are ExoPlayer's own control-view clicks (settings button, settings list,
        // overflow controls); the served exoplayer-ui library handles them inside its private
        // members, so nothing of the app runs for them here.
        fun call0() = Unit

        fun call1() = Unit

        fun call2() = Unit

        // Reports a CANCEL action to the dialog the listener was built for.
        fun call3() {
            (target as NDDialog).dispatchAction(DialogActionType.CANCEL)
        }

        fun call4() {
            EcogenieEngActivity.enableDebugMode(target as EcogenieEngActivity)
        }

        fun call5() {
            val t = target as APModeGuideFragment

            t.findNavController().navigate(R.id.action_apModeGuideFragment_to_deviceSetupFinishFragment)
        }

        fun call6() {
            val t = target as ACSetupGuideFragment

            t.findNavController().navigate(R.id.action_acSetupGuideFragment_to_ACSetupCheckFragment)
        }

        // Kinds 7 and 8 run the same steps for different fragments: they log the FAQ event, then
        // open the not-supported page only if the fragment still has a context, so a detached
        // fragment logs the event but opens nothing.
        fun call7() {
            val t = target as AirConBrandFragment

            val url = LinkPageURL.BEEP_NOT_SUPPORT
            url.logFAQEvent()
            t.context?.let { ExternalLinks.openUrl(it, url.URL) }
        }

        fun call8() {
            val t = target as AirConListFragment

            val url = LinkPageURL.BEEP_NOT_SUPPORT
            url.logFAQEvent()
            t.context?.let { ExternalLinks.openUrl(it, url.URL) }
        }

        // Forwards the click by simulating a click on the airConSetting view, so that view's own
        // listener does the work.
        fun call9() {
            (target as BeepSettingsFragment).airConSetting.callOnClick()
        }

        fun call10() {
            val t = target as CubeNetworkSettingFragment
            // Navigates only when uuidTrigger holds a value, so with a null uuid the click does
            // nothing; the uuid travels in the bundle under the key "uuid".
            t.viewModel.uuidTrigger.value?.let { deviceUuid ->
                val bundle = bundleOf(Pair("uuid", deviceUuid))
                fun goScanDevice() {
                    t.findNavController().navigate(
                        R.id.action_cubeNetworkSettingFragment_to_scanDeviceFragment,
                        bundle,
                    )
                }
                goScanDevice()
            }
        }

        fun call11() {
            (target as ThermoNtSettingFragment).showHumidityLTPicker()
        }

        fun call12() {
            // Kinds 12, 14 and 25 each close their screen in the same way, through the activity's
            // onBackPressed.
            val v = target as BrateLinActivity
            v.onBackPressed()
        }

        fun call13() {
            (target as GalbeRoConfigFragment).showChannelNumPicker()
        }

        fun call14() {
            val t = target as DeviceSetupActivity
            t.onBackPressed()
        }

        fun call15() {
            val t = target as ModelListFragment
            val model = t.modelListViewModel
            // Posts the selected model wrapped in an Event; with no selection nothing is posted.
            model.selectedModelFlow.value?.let { selectedModel ->
                model.modelEvents.postValue(Event(selectedModel))
            }
        }

        // Kinds 16 and 17 hand the click to a view model, as a secondary action and as a main
        // action respectively.
        fun call16() = (target as ChooseDeviceBottomView).viewModelGeneral.postSecondaryAction()

        fun call17() = (target as CheckCubeBottomView).viewModel.postMainAction()

        fun call18() =
            DeviceSetupCheckFragment.checkPermissionsAndProceed(target as DeviceSetupCheckFragment)

        fun call19() {
            // Beep goes on to its air-con setting with the uuid; anything else returns to the
            // device view.
            (target as DeviceSetupFinishFragment).onDone()
        }

        fun call20() {
            // The name comes from the nameTextInput field of the fragment's view, and requireView
            // throws if that view is gone.
            val v = target as DeviceSetupNameFragment
            // Saving is asynchronous; the fragment navigates on once the name is saved.
            v.setDeviceName(v.navArgs.uuid, v.requireView().findViewById<TextInput>(R.id.nameTextInput).editText.text.toString())
        }

        fun call21() {
            // Passes the clicked view, which may be null, to the view holder's own onClick.
            val viewHolder = target as ItemViewHolder<*>
            viewHolder.onClick(v)
        }

        fun call22() {
            val t = target as WiFiListAdapter
            // The clicked view must be non-null and carry an AccessPointItem as its tag, or this
            // throws.
            v!!.tag.let {
                it as WiFiListAdapter.AccessPointItem
                // The bare cast on the line above smart-casts it, so the listener receives it
                // typed as AccessPointItem.
                t.listener.onAccessPointSelected(it)
            }
        }

        // Switches the form to WPA: it disables the WPA button so it cannot be chosen again,
        // enables None, changes the SSID field's IME action to Next and shows the passphrase
        // field.
        fun call23() {
            val t = target as BLEOtherWiFiFragment
            t.securityType = BLEOtherWiFiFragment.SecurityType.WPA
            t.requireView().findViewById<RoundButton>(R.id.securityNone).isEnabled = true
            t.requireView().findViewById<RoundButton>(R.id.securityWPA).isEnabled = false

            t.requireView().findViewById<TextInput>(R.id.inputSSID)
                .editText!!.imeOptions = EditorInfo.IME_ACTION_NEXT
            t.hideKeyboard()
            t.requireView().findViewById<TextInput>(R.id.inputPassphrase).visibility =
                View.VISIBLE
            // busy becomes true only when both SSID and passphrase report a validationState of
            // true, and a null state counts as false; for example, a valid SSID with an invalid
            // passphrase gives false.
            t.busy.value = t.requireView().findViewById<TextInput>(R.id.inputSSID).validationState.value == true &&
                t.requireView().findViewById<TextInput>(R.id.inputPassphrase).validationState.value == true
        }

        fun call24(){
            val v = target as OtherWiFiFragment
            try {
                // require throws IllegalArgumentException when the nav uuid is null, and the catch
                // only prints it, so the click sends nothing.
                require(v.navArgs.uuid != null) { "Required value was null." }
                // sendWifiConfig gets the uuid, the SSID text and a passphrase that is the field
                // text only for WPA and an empty string for any other security type. The value it
                // returns is observed with the fragment's view lifecycle owner and observer.
                v.wifiScanViewModel.sendWifiConfig(
                    v.navArgs.uuid,
                    v.requireView().findViewById<TextInput>(R.id.inputSSID).editText!!.text.toString(),
                    when(v.securityType) {
                        OtherWiFiFragment.SecurityType.WPA -> v.requireView().findViewById<TextInput>(R.id.inputPassphrase).editText!!.text.toString()
                        else -> ""
                    }
                ).observe(v.viewLifecycleOwner, v.observer)
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            }
        }

        fun call25() {
            val t = target as AboutActivity
            t.onBackPressed()
        }

        // Logs the FAQ event, then opens the privacy policy; unlike kinds 7 and 8, requireContext
        // throws if the fragment is detached.
        fun call26() {
            val t = target as AboutUsFragment

            val url = LinkPageURL.PRIVACY_POLICY
            url.logFAQEvent()
            ExternalLinks.openUrl(t.requireContext(), url.URL)
        }

        fun call27() {
            (target as DeleteAccountFragment).showConfirmDialog()
        }

        fun call28() {
            val t = target as ProfileFragment
            val navController = t.findNavController()
            // The delete-account action is wrapped as ActionOnlyNavDirections, which carries no
            // arguments, and is passed to navigateDirectionIfAvailable rather than navigate.
            navController.navigateDirectionIfAvailable(
                ActionOnlyNavDirections(
                    R.id.action_profileFragment_to_deleteAccountFragment,
                ),
            )
        }

        fun call29() {
            (target as EcocuteControlMenuView).sendManualOn()
        }

        // Kinds 0 to 28 are matched exactly, and every other value, including 29 and negative
        // numbers, runs call29.
        when (kind) {
            0 -> call0()
            1 -> call1()
            2 -> call2()
            3 -> call3()
            4 -> call4()
            5 -> call5()
            6 -> call6()
            7 -> call7()
            8 -> call8()
            9 -> call9()
            10 -> call10()
            11 -> call11()
            12 -> call12()
            13 -> call13()
            14 -> call14()
            15 -> call15()
            16 -> call16()
            17 -> call17()
            18 -> call18()
            19 -> call19()
            20 -> call20()
            21 -> call21()
            22 -> call22()
            23 -> call23()
            24 -> call24()
            25 -> call25()
            26 -> call26()
            27 -> call27()
            28 -> call28()
            else -> call29()
        }
    }

}
