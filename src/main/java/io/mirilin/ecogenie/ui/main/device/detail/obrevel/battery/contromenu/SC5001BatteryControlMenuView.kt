/*
 * Offers the SC5001 counterpart of the H7 menu: two battery modes plus cancel, with its own layout
 * and control type. Buttons are found by ID in the view given to onMenuCreated, so the layout
 * named by controlLayout must contain backup, residential and cancel.
 */
package io.mirilin.ecogenie.ui.main.device.detail.obrevel.battery.contromenu

import android.content.Context
import android.view.View
import io.mirilin.ecogenie.architecture.ui.button.TextButton
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.ui.main.device.controlmenu.BaseControlMenuView
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.battery.NDStgBatteryDashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus.fenravio.NDFenravioSC5001ControlConfig

/**
 * Control menu for the two SC5001 battery modes. Each mode button sends exactly one
 * NDFenravioSC5001ControlConfig value.
 */
class SC5001BatteryControlMenuView(context: Context): BaseControlMenuView<SC5001BatteryControlMenuViewModel, NDFenravioSC5001ControlConfig, NDStgBatteryDashboardInfo>(context) {
    /**
     * Set in onMenuCreated; reading them before then throws, since they are lateinit.
     */
    lateinit var backup: TextButton
    lateinit var residential: TextButton
    lateinit var cancel: TextButton

    override val controlLayout: Int
        get() = R.layout.device_control_fenravio_sc5001_battery_menu

    override fun onMenuCreated(view: View) {
        backup = view.findViewById(R.id.backup)
        residential = view.findViewById(R.id.residential)
        cancel = view.findViewById(R.id.cancel)

        // The control value reaches execControl only if dismiss invokes the lambda it is handed.
        backup.setOnClickListener { dismiss { viewModel.execControl(NDFenravioSC5001ControlConfig.BACKUP) } }
        residential.setOnClickListener { dismiss { viewModel.execControl(NDFenravioSC5001ControlConfig.RESIDENTIAL) } }
        // Cancel only closes the menu, so no control value is sent.
        cancel.setOnClickListener { dismiss(null) }
    }
}
