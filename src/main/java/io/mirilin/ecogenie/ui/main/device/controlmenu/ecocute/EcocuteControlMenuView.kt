/*
 * Builds this device's control menu on BaseControlMenuView, supplying the layout through
 * controlLayout and wiring four buttons in onMenuCreated. Each control button hands dismiss a
 * function that calls viewModel.execControl with one NDEcocuteControlConfig value, and cancel
 * hands it null, so no control is requested. Auto uses the separate EcocuteAutoAction class while
 * the manual buttons use inline lambdas, but every path ends in execControl.
 */
package io.mirilin.ecogenie.ui.main.device.controlmenu.ecocute

import android.content.Context
import android.view.View
import io.mirilin.ecogenie.architecture.ui.button.TextButton
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.ui.main.device.controlmenu.BaseControlMenuView
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.ecocute.NDEcocuteControlConfig
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.ecocute.NDEcocuteDashboardInfo

class EcocuteControlMenuView(context: Context) :
    BaseControlMenuView<EcocuteControlMenuViewModel, NDEcocuteControlConfig, NDEcocuteDashboardInfo>(context) {

    override val controlLayout: Int get() = R.layout.device_control_ecocute_menu

    private lateinit var autoModeButton: TextButton
    private lateinit var manualOnButton: TextButton
    private lateinit var manualOffButton: TextButton
    private lateinit var cancelButton: TextButton

    /**
     * The lateinit buttons are assigned only here, so they must not be read before onMenuCreated
     * runs.
     */
    override fun onMenuCreated(view: View) {
        autoModeButton = view.findViewById(R.id.autoMode)
        manualOnButton = view.findViewById(R.id.manualOn)
        manualOffButton = view.findViewById(R.id.manualOff)
        cancelButton = view.findViewById(R.id.cancel)

        // this is the menu view here, which EcocuteAutoAction needs to reach viewModel.
        autoModeButton.setOnClickListener { dismiss(EcocuteAutoAction(this)) }
        manualOnButton.setOnClickListener { sendManualOn() }
        manualOffButton.setOnClickListener { sendManualOff() }
        // Passing null instead of a function means cancel requests no control.
        cancelButton.setOnClickListener { dismiss(null) }
    }

    fun sendManualOn() {
        dismiss {
            viewModel.execControl(NDEcocuteControlConfig.MANUAL_ON)
        }
    }

    fun sendManualOff() {
        dismiss {
            viewModel.execControl(NDEcocuteControlConfig.MANUAL_OFF)
        }
    }
}
