/*
 * Offers a menu for picking one of three H7 battery modes or cancelling. controlLayout names the
 * layout, and onMenuCreated looks up the four buttons by ID in the view it receives, so those IDs
 * must exist in that layout. Each mode click reaches the view model only through dismiss.
 */
package io.mirilin.ecogenie.ui.main.device.detail.obrevel.battery.contromenu

import android.content.Context
import android.view.View
import io.mirilin.ecogenie.architecture.ui.button.TextButton
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.ui.main.device.controlmenu.BaseControlMenuView
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.battery.NDStgBatteryDashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus.fenravio.NDFenravioH7ControlConfig

/**
 * Control menu for the three H7 battery modes. Each mode button sends exactly one
 * NDFenravioH7ControlConfig value.
 */
class H7BatteryControlMenuView(context: Context) :
    BaseControlMenuView<H7BatteryControlMenuViewModel, NDFenravioH7ControlConfig, NDStgBatteryDashboardInfo>(context) {
    /**
     * Assigned only in onMenuCreated; because these are lateinit properties, reading them earlier
     * throws.
     */
    lateinit var backup: TextButton
    lateinit var savingAC: TextButton
    lateinit var tou: TextButton
    lateinit var cancel: TextButton

    override val controlLayout: Int
        get() = R.layout.device_control_fenravio_h7_battery_menu

    override fun onMenuCreated(view: View) {
        backup = view.findViewById(R.id.backup)
        savingAC = view.findViewById(R.id.savingAC)
        tou = view.findViewById(R.id.tou)
        cancel = view.findViewById(R.id.cancel)

        // execControl is wrapped in a lambda passed to dismiss, so dismiss decides whether and
        // when it runs.
        backup.setOnClickListener { dismiss { viewModel.execControl(NDFenravioH7ControlConfig.BACKUP) } }
        savingAC.setOnClickListener { dismiss { viewModel.execControl(NDFenravioH7ControlConfig.SAVING_AC) } }
        tou.setOnClickListener { dismiss { viewModel.execControl(NDFenravioH7ControlConfig.TOU) } }
        // Cancel only closes the menu, so no control value is sent.
        cancel.setOnClickListener { dismiss(null) }
    }
}
