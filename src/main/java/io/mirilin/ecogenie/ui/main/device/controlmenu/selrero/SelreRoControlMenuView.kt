/*
 * Builds the charger control menu on BaseControlMenuView, supplying its layout and wiring five
 * buttons in onMenuCreated. Charge, discharge and stop hand dismiss an action object whose invoke
 * calls viewModel.execControl, standby hands it an inline lambda doing the same, and cancel hands
 * it null. The discharge button's visibility comes from the view model's dischargeVisible flag.
 */
package io.mirilin.ecogenie.ui.main.device.controlmenu.selrero

import android.content.Context
import android.view.View
import androidx.core.view.isVisible
import io.mirilin.ecogenie.architecture.ui.button.TextButton
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.ui.main.device.controlmenu.BaseControlMenuView
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.selrero.NDEVChargerControlConfig
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.selrero.NDEVChargerDashboardInfo

class SelreRoControlMenuView(context: Context) :
    BaseControlMenuView<SelreRoControlMenuViewModel, NDEVChargerControlConfig, NDEVChargerDashboardInfo>(
        context
    ) {

    override val controlLayout: Int get() = R.layout.device_control_selrero_menu

    private lateinit var chargeButton: TextButton
    private lateinit var dischargeButton: TextButton
    private lateinit var standbyButton: TextButton
    private lateinit var stopButton: TextButton
    private lateinit var cancelButton: TextButton

    override fun onMenuCreated(view: View) {
        chargeButton = view.findViewById(R.id.charge)
        dischargeButton = view.findViewById(R.id.discharge)
        standbyButton = view.findViewById(R.id.standby)
        stopButton = view.findViewById(R.id.stop)
        cancelButton = view.findViewById(R.id.cancel)

        chargeButton.setOnClickListener { dismiss(SelreRoChargeAction(this)) }
        dischargeButton.apply {
            // The flag is read once, when the menu is created, so a later change to
            // dischargeVisible does not show or hide an already built button.
            isVisible = viewModel.dischargeVisible
            // Inside apply, this is the button, so the labelled this is needed to pass the menu
            // view to the action.
            setOnClickListener { dismiss(SelreRoDischargeAction(this@SelreRoControlMenuView)) }
        }
        standbyButton.setOnClickListener { sendStandby() }
        stopButton.setOnClickListener { dismiss(SelreRoStopAction(this)) }
        cancelButton.setOnClickListener { dismiss(null) }
    }

    /**
     * Sends STANDBY through an inline lambda rather than a separate action class like the other
     * buttons use.
     */
    fun sendStandby() {
        dismiss {
            viewModel.execControl(NDEVChargerControlConfig.STANDBY)
        }
    }
}
