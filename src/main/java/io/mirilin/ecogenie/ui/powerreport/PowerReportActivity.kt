/*
 * Reads the report from the intent extras and titles the toolbar with it. It then picks the start
 * screen of the nav_power_report graph from the report's type and model before setting the graph,
 * so the host fragment opens straight on the matching report.
 */
package io.mirilin.ecogenie.ui.powerreport

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.navigation.fragment.NavHostFragment
import app.gallery.ViewClickListener
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel
import io.mirilin.product.ecogenie.services.post.model.v2.ReportType
import ui.base.BaseActivity
import ui.powerreport.PowerReportActivityArgs

/**
 * Shows a usage report post: the weekly report, or the daily report of a smart meter, solar panels
 * or a storage battery. The report comes in the intent (PowerReportActivityArgs).
 */
class PowerReportActivity : BaseActivity() {
    override val layoutId: Int
        get() = R.layout.activity_power_report

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener(ViewClickListener(this, 11))

        // Requires extras in the intent; without them the !! throws before any report is shown.
        val report = PowerReportActivityArgs.fromBundle(intent.extras!!).reportData
        supportActionBar?.title = report.report.title
        val navController = (supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment).navController
        val graph = navController.navInflater.inflate(R.navigation.nav_power_report)
        graph.setStartDestination(
            when {
                // A weekly report goes to the weekly screen whatever its model. Daily reports of
                // models other than solar and storage battery fall through to the smart meter
                // screen.
                report.report.type == ReportType.WEEKLY -> R.id.weeklyPowerReportFragment
                report.report.model == NDDeviceModel.SOLAR_PW -> R.id.solarDailyPowerReportFragment
                report.report.model == NDDeviceModel.STG_BATTERY -> R.id.batteryDailyPowerReportFragment
                else -> R.id.smartMeterDailyPowerReportFragment
            }
        )
        // The same extras become the start destination's arguments, so the chosen fragment can
        // read the report too.
        navController.setGraph(graph, intent.extras)
    }

    companion object {
        const val defaultValue = 0
    }
}
