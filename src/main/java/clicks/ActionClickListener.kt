/*
 * Routes clicks from many screens through one View.OnClickListener. The constructor fixes a target
 * object and an integer action id; onClick casts target to the type that id expects and runs that
 * screen's action. Most branches navigate, call a method, or forward the click to another view on
 * the target, while a few hold logic of their own, such as cycling a mode, stepping a date or
 * toggling chart controls. Each id must be paired with a target of the matching type, since every
 * cast is unchecked and a mismatch throws ClassCastException on click.
 */
package clicks

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.AppCompatTextView
import androidx.navigation.fragment.findNavController
import io.mirilin.ecogenie.architecture.ui.inputtext.TextInput
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.ui.main.account.entry.AccountEntryFragment
import io.mirilin.ecogenie.ui.main.device.controlmenu.beep.EvbeNiaMenuViewModel
import io.mirilin.ecogenie.ui.main.device.controlmenu.beep.EvbeNiaViewMenu
import io.mirilin.ecogenie.ui.main.device.controlmenu.ecocute.EcocuteControlMenuView
import io.mirilin.ecogenie.ui.main.device.controlmenu.stgbattery.StgBatteryControlMenuView
import io.mirilin.ecogenie.ui.main.device.detail.BaseDetailFragment
import io.mirilin.ecogenie.ui.main.device.detail.obrevel.ObreVelActivity
import io.mirilin.ecogenie.ui.main.device.detail.obrevel.battery.contromenu.H7BatteryControlMenuView
import io.mirilin.ecogenie.ui.main.device.detail.obrevel.battery.contromenu.SC5001BatteryControlMenuView
import io.mirilin.ecogenie.ui.main.device.detail.motion.fragment.LordeRioFragment
import io.mirilin.ecogenie.ui.main.device.detail.pwdboard.fragment.PWDBoardDetailFragment
import io.mirilin.ecogenie.ui.main.device.detail.smartmeter.fragment.RealTimeFragment
import io.mirilin.ecogenie.ui.main.device.detail.view.DeviceDetailDatePickerView
import io.mirilin.ecogenie.ui.main.device.settingmenu.SettingMenuAdapter
import io.mirilin.ecogenie.ui.main.device.settingmenu.data.SettingMenuItem
import io.mirilin.ecogenie.ui.main.home.entry.component.NotificationItemView
import io.mirilin.ecogenie.ui.main.home.search.SearchPostActivity
import io.mirilin.ecogenie.ui.main.service.detail.ServicePermissionFragment
import io.mirilin.ecogenie.ui.main.service.detail.ServicePermissionObserver
import io.mirilin.ecogenie.ui.powerreport.fragment.SmartMeterDailyPowerReportFragment
import io.mirilin.ecogenie.ui.signin.bioauth.BioAuthPromptFragment
import io.mirilin.ecogenie.ui.signin.entry.SigninEntryFragment
import io.mirilin.ecogenie.ui.signin.forgetpassword.ForgetPasswordFragment
import io.mirilin.ecogenie.ui.signin.signup.SignUpFragment
import io.mirilin.ecogenie.ui.signin.signup.SignUpNameFragment
import io.mirilin.ecogenie.ui.signin.signup.SignUpPwdFragment
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.bledevice.beep.NDBeepControls
import app.ui.common.navigateDirectionIfAvailable
import app.ui.common.navigateIfAtDestination
import ui.pwdboard.PwdboardDetailToGalbeRoDirections
import signin.hilt.SigninEntryNavDirections
import java.util.Calendar

/**
 * Shared click listener; [actionId] selects what a click does on [target].
 */
class ActionClickListener(private val target: Any, private val actionId: Int) : View.OnClickListener {

    /**
     * Any actionId outside 0 to 21 reaches the else branch and is treated as the sign-up password
     * screen.
     */
    override fun onClick(view: View) {
        when (actionId) {
            0 -> {
                (target as AccountEntryFragment).findNavController().navigate(R.id.action_accountEntry_to_aboutActivity)
            }
            1 -> {
                (target as EvbeNiaViewMenu).viewModel.also { viewModel ->
                    (viewModel as EvbeNiaMenuViewModel).run {
                        // Picks the mode after the current one in supportModeList; with no current
                        // mode it falls back to the first supported mode.
                        val next = operationModeState.value?.let { currentMode ->
                            supportModeList.let { supportList ->
                                val index = supportList.indexOf(currentMode)
                                // The modulo wraps to the start: with three modes and the current
                                // at index 2, (2 + 1) % 3 = 0. A current mode missing from the
                                // list gives index -1, so (−1 + 1) % size also selects index 0.
                                supportList[(index + 1) % supportModeList.size]
                            }
                        } ?: supportModeList[0]
                        // The new mode is only posted when a mode was already set, but the config
                        // below is still derived from next either way.
                        if (null != operationModeState.value)
                            operationModeState.postValue(next)

                        // Posts the capability of the chosen mode so the menu can update which
                        // controls apply.
                        val config = capability.modeCapability(next)
                        configState.postValue(config)

                        // When the new mode allows manual air flow but not automatic, the air flow
                        // is reset to Level1.
                        if (config.airFlow && !config.autoAirFlow)
                            airFlowState.postValue(NDBeepControls.AirFlowRate.Level1)
                    }
                }
            }
            2 -> {
                (target as EcocuteControlMenuView).apply {
                    sendManualOff()
                }
            }
            3 -> {
                StgBatteryControlMenuView.showMenu(target as StgBatteryControlMenuView)
            }
            4 -> {
                (target as BaseDetailFragment).apply {
                    // layoutOverride acts as a day count: the earliest selectable time is midnight
                    // today moved back (count − 1) days, so 7 gives midnight six days ago, a span
                    // of seven calendar days including today. Without an override min stays null.
                    val min: Long? = layoutOverride?.let {
                        val cal = Calendar.getInstance()
                        cal[Calendar.HOUR_OF_DAY] = 0
                        cal[Calendar.MINUTE] = 0
                        cal[Calendar.SECOND] = 0
                        cal[Calendar.MILLISECOND] = 0
                        cal.add(Calendar.DATE, -(it - 1))
                        cal.timeInMillis
                    }

                    (getDatePickerView()?.currentTimestamp ?: System.currentTimeMillis()).apply {
                        // Opens the picker at the picker view's current timestamp, or now if there
                        // is no picker view or no timestamp.
                        showDatePicker(this, min)
                    }
                }
            }
            5 -> {
                (target as ObreVelActivity).apply {
                    onBackPressed()
                }
            }
            6 -> {
                (target as H7BatteryControlMenuView).apply{ savingAC.callOnClick() }
            }
            7 -> {
                (target as SC5001BatteryControlMenuView).apply{ backup.callOnClick() }
            }
            8 -> {
                (target as LordeRioFragment).apply{
                    // This screen passes no bound to showDatePicker; the same
                    // showDatePicker(start, bound) shape as action 4 is used.
                    val max: Long? = null
                    (getDatePickerView()?.currentTimestamp ?: System.currentTimeMillis()).apply {
                        showDatePicker(this, max)
                    }
                }
            }
            9 -> {
                (target as PWDBoardDetailFragment).apply{
                    // The channel-detail link's own click navigates to the channel screen.
                    findCachedView<View>(R.id.nextToDetailTextView).callOnClick()
                }
            }
            10 -> {
                (target as RealTimeFragment).apply{
                    with(viewModel) {
                        // Steps the scale one entry back in scaleTypes; at index 0, or when the
                        // current value is not in the list (index -1), nothing changes.
                        val scaleTypeFlow = getScaleTypeFlow()
                        val currentValue = scaleTypeFlow.value
                        val currentIndex = scaleTypes.indexOf(currentValue)
                        if (currentIndex > 0) {
                            scaleTypeFlow.value = scaleTypes[currentIndex - 1]
                        }
                    }
                }
            }
            11 -> {
                (target as DeviceDetailDatePickerView).apply{
                    // Moves the shown date back by dayMillis; a null timestamp stays null.
                    currentTimestamp = currentTimestamp?.run {
                        this - dayMillis
                    }
                }
            }
            // The clicked view's tag must hold the SettingMenuItem for that row, or the cast
            // throws; the adapter's onItemClick callback then receives it.
            12 -> {
                (target as SettingMenuAdapter).let { adapter ->
                    (view.tag as SettingMenuItem).let { item ->
                        adapter.onItemClick.invoke(item)
                    }
                }
            }
            13 ->{
                (target as NotificationItemView).apply {

                    // Hands the clicked view to the item's optional action handler; with no
                    // handler the click does nothing.
                    actionHandler?.invoke(view)
                }
            }
            14 -> {
                (target as SearchPostActivity).apply{
                    onBackPressed()
                }
            }
            15 -> {
                val fragment = target as ServicePermissionFragment
                fragment.findCachedView<View>(R.id.allowButton).callOnClick()
            }
            16 -> {
                val fragment = target as SmartMeterDailyPowerReportFragment
                // Disables the clicked control and enables the interval button, so the two act as
                // a pair where only the inactive one can be tapped. The chart is shown, titles
                // hidden, and the scroll view, when present, is returned to the top.
                view.isEnabled = false
                fragment.findCachedView<AppCompatTextView>(R.id.intervalButton).isEnabled = true
                fragment.setChartVisible(true)
                fragment.setTitlesVisible(false)
                fragment.getInterceptScrollView()?.apply{
                    smoothScrollTo(0,0)
                }
            }
            17 -> {
                val fragment = target as BioAuthPromptFragment
                // Skips biometric sign-in before leaving the prompt for the main activity.
                fragment.skipBioAuth()
                // Passes the prompt's own destination id alongside the main activity id, then
                // finishes the host activity so the sign-in screens are closed.
                fragment.findNavController().navigateIfAtDestination(R.id.bioAuthPromptFragment, R.id.mainActivity, null)
                fragment.activity?.finish()
            }
            18 -> {
                val fragment = target as SigninEntryFragment
                // Builds the entry nav directions with true and navigates through
                // navigateDirectionIfAvailable.
                fragment.findNavController().navigateDirectionIfAvailable(SigninEntryNavDirections(true))
            }
            19 -> {
                (target as ForgetPasswordFragment).onNextClick()
            }
            20 -> {
                (target as SignUpFragment).findNavController()
                    .navigate(R.id.action_signUpFragment_to_signUpPwdFragment)
            }
            21 -> {
                (target as SignUpNameFragment).apply {
                    // Hides the keyboard first, using the focused view's window token when a view
                    // has focus and otherwise the token of a new View created here.
                    activity?.let { activity ->
                        val iBinder = if (activity.currentFocus != null) {
                            activity.currentFocus!!.windowToken
                        } else {
                            View(activity).windowToken
                        }
                        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.hideSoftInputFromWindow(
                            iBinder,
                            0
                        )
                    }

                    val text =
                        findCachedView<TextInput>(R.id.signUpName).editText.text.toString()
                            .trim()
                    // A blank or all-space name keeps the name already in the view model, or an
                    // empty string when the view model has none; any other input is saved trimmed.
                    if (text.isEmpty()) {
                        updateUserName(viewModel.userName ?: "")
                    } else {
                        updateUserName(text)
                    }

                }
            }

            else -> {
                (target as SignUpPwdFragment).hideKeyboardAndSignUp()
            }
        }
    }
}
