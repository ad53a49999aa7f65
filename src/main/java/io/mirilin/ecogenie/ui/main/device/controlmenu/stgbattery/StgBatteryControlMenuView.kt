/*
 * Builds the storage battery control menu from the device_control_stgbattery_menu layout.
 * onMenuCreated binds five buttons and gives each a click listener built from this view and an
 * integer. showMenu sends DISCHARGE to the view model from inside the block passed to dismiss. The
 * AUTO, CHARGE and STANDBY commands go through the same view model call.
 */
package io.mirilin.ecogenie.ui.main.device.controlmenu.stgbattery

import android.content.Context
import android.view.View
import clicks.ActionClickListener
import io.mirilin.ecogenie.architecture.ui.button.TextButton
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.ui.main.device.controlmenu.BaseControlMenuView
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.battery.NDStgBatteryControlConfig
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.battery.NDStgBatteryDashboardInfo

class StgBatteryControlMenuView @JvmOverloads constructor(
    context: Context
) : BaseControlMenuView<StgBatteryControlMenuViewModel, NDStgBatteryControlConfig, NDStgBatteryDashboardInfo>(context) {

    /**
     * Lateinit buttons that stay unset until onMenuCreated runs; reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var autoButton: TextButton
    lateinit var chargeButton: TextButton
    lateinit var dischargeButton: TextButton
    lateinit var standbyButton: TextButton
    lateinit var cancelButton: TextButton

    /**
     * Layout resource for the menu, which onMenuCreated expects to hold the auto, charge,
     * discharge, standby and cancel ids.
     */
    override val controlLayout: Int
        get() = R.layout.device_control_stgbattery_menu

    /**
     * findViewById returns null if an id is absent from the inflated layout, and assigning null to
     * a non-null TextButton property then fails.
     */
    override fun onMenuCreated(v: View) {

        autoButton = v.findViewById(R.id.auto)
        chargeButton = v.findViewById(R.id.charge)
        dischargeButton = v.findViewById(R.id.discharge)
        standbyButton = v.findViewById(R.id.standby)
        cancelButton = v.findViewById(R.id.cancel)

        // One listener class can serve two buttons; only the integer passed along with this view
        // differs between them.
        autoButton.setOnClickListener(StgBatteryMenuClickListener(this, 0))
        chargeButton.setOnClickListener(StgBatterySheetClickListener(this, 0))
        dischargeButton.setOnClickListener(ActionClickListener(this, 3))
        standbyButton.setOnClickListener(StgBatteryMenuClickListener(this, 1))
        cancelButton.setOnClickListener(StgBatterySheetClickListener(this, 1))
    }

    companion object {
        // Sends the discharge command; called by the discharge button's listener.
        @JvmStatic
        fun showMenu(scope: StgBatteryControlMenuView) {
            with(scope) {
                // The DISCHARGE command is the block handed to dismiss rather than being sent
                // directly.
                dismiss {
                    viewModel.execControl(NDStgBatteryControlConfig.DISCHARGE)
                }
            }
        }
    }
}
