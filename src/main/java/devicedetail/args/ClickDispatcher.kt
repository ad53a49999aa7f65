/*
 * Routes one View click to a handler on a screen object, chosen by the integer code fixed at
 * construction. Each branch casts owner to the screen class that code expects, so the pair must
 * match or the cast throws ClassCastException. Most branches call a method on that screen, such as
 * back navigation, pickers or navigation actions. A few do more inline: one builds a tip dialog
 * from report values, two hide the soft keyboard before moving on, and the last checks the
 * notification permission.
 */
package devicedetail.args

import android.content.Context
import android.os.Build
import android.os.IBinder
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.navigation.fragment.findNavController
import app.detail2.ActionRealTimeToLandInstantPowerDirections
import io.mirilin.ecogenie.architecture.ui.dialog.DialogConfig
import io.mirilin.ecogenie.architecture.ui.dialog.NDDialog
import io.mirilin.ecogenie.architecture.ui.inputtext.TextInput
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.architecture.ui.dialog.DialogConfig2
import util.roundTo

/**
 * Click listener shared by several screens; [type] selects which handler runs on [owner].
 */
class ClickDispatcher(
    val owner: Any,
    val type: Int,
) : View.OnClickListener {
    @Suppress("CyclomaticComplexMethod", "LongMethod")
    override fun onClick(v: View) {
        // type is never range-checked: codes 0 to 19 have their own branches, and every other
        // value, including negatives, reaches the else branch and is cast to WalkThroughFragment.
        when (type) {
            0 -> {
                (owner as io.mirilin.ecogenie.ui.main.device.detail.DeviceDetailActivity).onBackPressed()
            }
            1 -> {
                (owner as io.mirilin.ecogenie.ui.main.device.detail.cam.view.CameraCalendarView).onDateClicked(v)
            }
            2 -> {
                (owner as io.mirilin.ecogenie.ui.main.device.detail.cam.view.NDVideoView).run {
                    // The button is disabled and live mode set before the callback runs, and the
                    // callback is skipped when null.
                    goToLiveButton.isEnabled = false
                    setInLive(true)
                    goToLiveCallback?.invoke()
                }
            }
            3 -> {
                (owner as io.mirilin.ecogenie.ui.main.device.detail.obrevel.battery.contromenu.SC5001BatteryControlMenuView)
                    .cancel()
            }
            4 -> {
                val activity = owner as io.mirilin.ecogenie.ui.main.device.detail.selrero.fragment.SelreRoDetailFragment
                // The picker opens at the picker view's current timestamp, or at the current time
                // when getDatePickerView() returns null or has no timestamp; the second argument
                // is passed as null.
                activity.showDatePicker(
                    activity.getDatePickerView()?.currentTimestamp ?: System.currentTimeMillis(),
                    null,
                )
            }
            5 -> {
                (owner as io.mirilin.ecogenie.ui.main.device.detail.pwdboard.fragment.GalbeRoDetailFragment).showChannelPicker()
            }
            // activity is null when the fragment is detached, in which case the click does
            // nothing.
            6 -> {
                (owner as io.mirilin.ecogenie.ui.main.device.detail.smartmeter.fragment.LandRealTimeFragment).activity?.finish()
            }
            7 -> {
                (owner as io.mirilin.ecogenie.ui.main.device.detail.smartmeter.fragment.RealTimeFragment).run {
                    // Missing values get defaults: with no selected time the current time is sent,
                    // and with no ampere limit -1 is sent, so the landscape screen always receives
                    // three values.
                    findNavController().navigate(
                        ActionRealTimeToLandInstantPowerDirections(
                            args.deviceUuid,
                            viewModel.getSelectedTime().value ?: System.currentTimeMillis(),
                            viewModel.getAmpereLimit().value ?: -1,
                        ),
                    )
                }
            }
            // The clicked view's tag must hold the SettingMenuItem, set when the row was bound; a
            // missing or other tag makes this cast throw.
            8 -> {
                (owner as io.mirilin.ecogenie.ui.main.device.settingmenu.SettingMenuAdapter)
                    .onItemClick((v.tag as io.mirilin.ecogenie.ui.main.device.settingmenu.data.SettingMenuItem))
            }
            9 -> {
                (owner as io.mirilin.ecogenie.ui.main.home.browser.web.WebViewFragment).requireActivity().finish()
            }
            10 -> {
                (owner as io.mirilin.ecogenie.ui.main.home.entry.HomeEntryFragment).run {
                    // All notification events are marked read through the repository held by the
                    // home view model.
                    homeViewModel.notificationRepo.setAllEventRead()
                }
            }
            11 -> {
                (owner as io.mirilin.ecogenie.ui.main.home.entry.component.NotificationItemView).run {
                    // When actionHandler is null, or its result is null, the elvis falls back to
                    // callOnClick() on the owner view itself.
                    actionHandler?.invoke(v) ?: callOnClick()
                }
            }
            12 -> {
                (owner as io.mirilin.ecogenie.ui.main.service.detail.ServiceDetailActivity).onBackPressed()
            }
            13 -> {
                (owner as io.mirilin.ecogenie.ui.main.service.detail.ServicePermissionFragment).activity?.onBackPressed()
            }
            14 -> {
                (owner as io.mirilin.ecogenie.ui.powerreport.fragment.SmartMeterDailyPowerReportFragment).run {
                    // Proceeds only when no dialog exists or the current one is not showing, so
                    // repeated taps do not stack dialogs.
                    if (dialog?.isShowing() != true) {
                        // The tip layout is inflated without a parent and then filled in by id
                        // before being handed to the dialog.
                        val dialogView = LayoutInflater.from(
                            requireContext(),
                        ).inflate(R.layout.view_sm_daily_report_period_tip, null)
                        // Each period gets three texts in turn (name, time range and description),
                        // all read from localizedResources rather than the default resources.
                        dialogView.findViewById<TextView>(
                            androidx.media.R.id.title,
                        ).text = localizedResources.getText(
                            R.string.sm_report_daily_info_dialog_title,
                        )
                        dialogView.findViewById<TextView>(
                            R.id.earlyMorning,
                        ).text = localizedResources.getText(
                            R.string.sm_report_daily_earlyMorning,
                        )
                        dialogView.findViewById<TextView>(
                            R.id.earlyMorningTime,
                        ).text = localizedResources.getText(
                            R.string.sm_report_daily_earlyMorning_range,
                        )
                        // The description template gets the period's primaryValue after
                        // roundTo(1); when primaryValue is null the placeholder "--" is inserted
                        // instead. String.format uses the default locale.
                        dialogView.findViewById<TextView>(
                            R.id.earlyMorningDesc,
                        ).text = String.format(
                            localizedResources.getText(
                                R.string.sm_report_daily_info_dialog_content_earlyMorning,
                            ).toString(), eMorning.primaryValue?.roundTo(1)?.toString() ?: "--",
                        )
                        // Morning, daytime and evening below repeat the same three-view pattern
                        // with their own ids, strings and values.
                        dialogView.findViewById<TextView>(
                            R.id.morning,
                        ).text = localizedResources.getText(
                            R.string.sm_report_daily_morning,
                        )
                        dialogView.findViewById<TextView>(
                            R.id.morningTime,
                        ).text = localizedResources.getText(
                            R.string.sm_report_daily_morning_range,
                        )
                        dialogView.findViewById<TextView>(
                            R.id.morningDesc,
                        ).text = String.format(
                            localizedResources.getText(
                                R.string.sm_report_daily_info_dialog_content_morning,
                            ).toString(), morning.primaryValue?.roundTo(1)?.toString() ?: "--",
                        )
                        dialogView.findViewById<TextView>(
                            R.id.day,
                        ).text = localizedResources.getText(
                            R.string.sm_report_daily_daytime,
                        )
                        dialogView.findViewById<TextView>(
                            R.id.dayTime,
                        ).text = localizedResources.getText(
                            R.string.sm_report_daily_daytime_range,
                        )
                        dialogView.findViewById<TextView>(
                            R.id.dayDesc,
                        ).text = String.format(
                            localizedResources.getText(
                                R.string.sm_report_daily_info_dialog_content_daytime,
                            ).toString(), daytime.primaryValue?.roundTo(1)?.toString() ?: "--",
                        )
                        dialogView.findViewById<TextView>(
                            R.id.evening,
                        ).text = localizedResources.getText(
                            R.string.sm_report_daily_evening,
                        )
                        dialogView.findViewById<TextView>(
                            R.id.eveningTime,
                        ).text = localizedResources.getText(
                            R.string.sm_report_daily_evening_range,
                        )
                        dialogView.findViewById<TextView>(
                            R.id.eveningDesc,
                        ).text = String.format(
                            localizedResources.getText(
                                R.string.sm_report_daily_info_dialog_content_evening,
                            ).toString(), evening.primaryValue?.roundTo(1)?.toString() ?: "--",
                        )
                        // The filled view is shown as a CUSTOM dialog; the second argument is
                        // passed as null.
                        showDialog(
                            DialogConfig2(
                                type = NDDialog.Type.CUSTOM,
                                contentLayoutView = dialogView,
                            ),
                            null,
                        )
                    }
                }
            }
            // The click is forwarded to compareButton, so whatever listener that button has
            // decides the outcome.
            15 -> {
                (owner as io.mirilin.ecogenie.ui.powerreport.fragment.SolarDailyPowerReportFragment).compareButton.callOnClick()
            }
            // requireView() throws if the fragment has no view; the click is forwarded to its
            // nextButton's listener.
            16 -> {
                (owner as io.mirilin.ecogenie.ui.signin.forgetpassword.NewPasswordFragment)
                    .requireView().findViewById<View>(R.id.nextButton).callOnClick()
            }
            17 -> {
                val activity = owner as io.mirilin.ecogenie.ui.signin.forgetpassword.VerificationCodeFragment
                // The keyboard is hidden only while the fragment is attached to an activity; the
                // token and navigation steps below run either way.
                activity.activity?.let { hostActivity ->
                    // Hide the soft keyboard
                    val windowToken: IBinder? = if (hostActivity.currentFocus != null) {
                        // The focused view's token identifies the window whose keyboard should
                        // close.
                        hostActivity.currentFocus!!.windowToken
                    } else {
                        // With nothing focused, a new View is created; it is not attached to a
                        // window, so its token is null.
                        View(hostActivity).windowToken
                    }
                    (hostActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
                        ?.hideSoftInputFromWindow(windowToken, 0)
                }
                // The entered code is copied into the view model before navigating, so it is
                // already stored when the next screen starts.
                activity.viewModel.token = activity.requireView().findViewById<TextInput>(R.id.verificationCode).text
                // Navigation uses the action from this screen to the new-password screen and needs
                // this fragment's NavController.
                activity.findNavController().navigate(
                    R.id.action_verificationCodeFragment_to_newPasswordFragment,
                )
            }
            18 -> {
                (owner as io.mirilin.ecogenie.ui.signin.signin.SignInFragment).run {
                    // Opens the forgot-password screen through the navigation action defined from
                    // the login screen.
                    findNavController().navigate(R.id.action_loginFragment_to_forgetPasswordFragment)
                }
            }
            19 -> {
                val activity = owner as io.mirilin.ecogenie.ui.signin.signup.SignUpNameFragment
                // Same keyboard hiding as code 17, run only when the fragment has a host activity.
                activity.activity?.let { hostActivity ->
                    // Hide the soft keyboard
                    val windowToken: IBinder? = if (hostActivity.currentFocus != null) {
                        hostActivity.currentFocus!!.windowToken
                    } else {
                        View(hostActivity).windowToken
                    }
                    (hostActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
                        ?.hideSoftInputFromWindow(windowToken, 0)
                }
                // A null userName is passed as an empty string.
                activity.updateUserName(activity.viewModel.userName ?: "")
            }
            else -> {
                val activity = owner as io.mirilin.ecogenie.ui.signin.walkthrough.WalkThroughFragment
                // POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU); on older
                // releases the walkthrough finishes directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // Three outcomes: already granted finishes; rationale shown (earlier denial)
                    // also finishes without asking again; otherwise the system request is
                    // launched.
                    if (androidx.core.content.ContextCompat.checkSelfPermission(
                            activity.requireContext(), android.Manifest.permission.POST_NOTIFICATIONS,
                        )
                        == android.content.pm.PackageManager.PERMISSION_GRANTED
                    ) {
                        activity.finishWalkThrough()
                    } else if (activity.shouldShowRequestPermissionRationale(
                            android.Manifest.permission.POST_NOTIFICATIONS,
                        )
                    ) {
                        activity.finishWalkThrough()
                    } else {
                        // Any follow-up after the user answers is handled by permissionLauncher's
                        // result callback, not here.
                        activity.permissionLauncher.launch(android.Manifest.permission.POST_NOTIFICATIONS)
                    }
                } else {
                    activity.finishWalkThrough()
                }
            }
        }
    }
}
