/*
 * Shows a fuel cell accessory's dashboard card, with two tab buttons that switch between an
 * instantaneous power reading and an energy figure computed from two generated-energy readings.
 * The selected tab is stored per device uuid in the card cache table. Binding and dashboard
 * refresh both read that cached tab, using a default FuelCellCardCacheData when none is found, and
 * pass it to switchContentView. switchContentView updates the labels and button states at once,
 * then in a coroutine writes the tab back and fills the status and value text from the item's
 * latest NDFuelCellDashboardInfo. Every database path requires CachedDatabase.instance to be set
 * beforehand, or it throws IllegalStateException inside the launched block.
 */
package io.mirilin.ecogenie.ui.main.device.entry.viewholder

import android.annotation.SuppressLint
import android.util.TypedValue
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat
import numberformat.formatDecimal
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.storage.cache.CachedDatabase
import io.mirilin.ecogenie.storage.cache.data.DeviceCardCacheInfo
import io.mirilin.ecogenie.storage.cache.data.FuelCellCardCacheData
import io.mirilin.ecogenie.storage.db.data.AccessoryInfo
import io.mirilin.ecogenie.ui.main.device.entry.component.DeviceCardView
import io.mirilin.product.ecogenie.moshi.EcogenieMoshiProvider
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.fuelcell.NDFuelCellDashboardInfo
import kotlinx.coroutines.launch
import app.ui.textsize.TextViewAutoSizer

/**
 * Views are looked up once in init and reused on every bind, so each bind must overwrite their
 * text and enabled state.
 */
internal class FuelCellViewHolder(view: DeviceCardView) : DeviceViewHolder<AccessoryInfo>(view) {

    private val nowButton: AppCompatTextView
    private val todayButton: AppCompatTextView
    private val powerGenerationStatusView: TextView
    private val sectionTitleView: TextView
    private val epcValueView: AppCompatTextView
    private val epcUnitView: TextView

    /**
     * The context is resolved only when a power generation status string is first looked up.
     */
    private val contextLazy = lazy { view.context }

    init {
        with(view) {
            val nowBtnView = findViewById<AppCompatTextView>(R.id.nowBtn)
            // Both tab buttons get the same uniform auto-size range, from TextSize_C4 to
            // TextSize_Button.
            TextViewAutoSizer.setUniformAutoSize(nowBtnView, R.dimen.TextSize_C4, R.dimen.TextSize_Button)
            nowButton = nowBtnView

            val todayBtnView = findViewById<AppCompatTextView>(R.id.todayBtn)
            TextViewAutoSizer.setUniformAutoSize(todayBtnView, R.dimen.TextSize_C4, R.dimen.TextSize_Button)
            todayButton = todayBtnView

            powerGenerationStatusView = findViewById(R.id.powerGenerationStatus)
            sectionTitleView = findViewById(R.id.sectionTitle)

            val epcValue = findViewById<AppCompatTextView>(R.id.epcValue)
            // getDimension returns pixels as a float, truncated here to Int, so the auto-size call
            // below passes COMPLEX_UNIT_PX with a 1 px step to match.
            val minTextSize = epcValue.context.resources.getDimension(R.dimen.TextSize_S2).toInt()
            val maxTextSize = epcValue.context.resources.getDimension(R.dimen.TextSize_H2).toInt()
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                epcValue,
                minTextSize,
                maxTextSize,
                1,
                TypedValue.COMPLEX_UNIT_PX
            )
            epcValueView = epcValue

            epcUnitView = findViewById(R.id.epcUnit)
        }
    }

    /**
     * Connecting, Error and Offline return the same set of view ids and differ only in where
     * stateContainer sits in the list; every other state returns null.
     */
    override fun getViewIdsForState(state: DeviceCardView.State): List<Int>? {
        return when (state) {
            DeviceCardView.State.Connecting, DeviceCardView.State.Error -> listOf(
                R.id.headerGuideline,
                R.id.leftGuideline,
                R.id.rightGuideline,
                R.id.footerGuideline,
                R.id.tabBottomLine,
                R.id.powerGenerationStatusBottomLine,
                R.id.sectionTitleBottomLine,
                R.id.epcValueBottomLine,
                R.id.powerGenerationStatus,
                R.id.sectionTitle,
                R.id.epcValue,
                R.id.epcUnit,
                R.id.tabBackground,
                R.id.nowBtn,
                R.id.todayBtn,
                R.id.stateContainer,
                R.id.name,
                R.id.more
            )
            DeviceCardView.State.Offline -> listOf(
                R.id.headerGuideline,
                R.id.leftGuideline,
                R.id.rightGuideline,
                R.id.footerGuideline,
                R.id.tabBottomLine,
                R.id.powerGenerationStatusBottomLine,
                R.id.sectionTitleBottomLine,
                R.id.epcValueBottomLine,
                R.id.powerGenerationStatus,
                R.id.sectionTitle,
                R.id.epcValue,
                R.id.epcUnit,
                R.id.stateContainer,
                R.id.tabBackground,
                R.id.nowBtn,
                R.id.todayBtn,
                R.id.name,
                R.id.more
            )
            else -> null
        }
    }

    /**
     * Only data.uuid is used here; the values redrawn by switchContentView come from item, not
     * from data.
     */
    override fun refreshDashboardInfo(data: AccessoryInfo) {
        launch {
            val db = CachedDatabase.instance ?: throw IllegalStateException("Need init the database first.")

            // A missing row becomes an in-memory entry for this uuid, and nothing is written to
            // the database at this point.
            val cacheData = db.deviceCardCacheDao().getByUuid(data.uuid)
                ?: DeviceCardCacheInfo(data.uuid, FuelCellCardCacheData())

            // Nothing stored or nothing parsed falls back to a fresh default instance
            val cardData = cacheData.cacheData?.let {
                // The adapter is built from the shared Moshi instance on every call.
                EcogenieMoshiProvider.moshi.adapter(FuelCellCardCacheData::class.java).fromJson(it)
            } ?: FuelCellCardCacheData::class.java.newInstance()

            switchContentView(cardData.selectedTab)
        }
    }

    private fun bindAccessoryInfo(info: AccessoryInfo?) {
        // The base onBind runs before the listeners are set and before the coroutine that reads
        // the cached tab.
        super.onBind(info)

        // setOnClickListener replaces the listener from any earlier bind, so rebinding never
        // stacks handlers.
        nowButton.setOnClickListener {
            switchContentView(FuelCellCardCacheData.SelectedTab.NOW)
        }

        todayButton.setOnClickListener {
            switchContentView(FuelCellCardCacheData.SelectedTab.TODAY)
        }

        // With a null info, the listeners are still set but no tab is restored, so the views keep
        // their earlier text.
        if (info != null) {
            launch {
                val db = CachedDatabase.instance ?: throw IllegalStateException("Need init the database first.")

                val cacheData = db.deviceCardCacheDao().getByUuid(info.uuid)
                    ?: DeviceCardCacheInfo(info.uuid, FuelCellCardCacheData())

                // Nothing stored or nothing parsed falls back to a fresh default instance
                val cardData = cacheData.cacheData?.let {
                    EcogenieMoshiProvider.moshi.adapter(FuelCellCardCacheData::class.java).fromJson(it)
                } ?: FuelCellCardCacheData::class.java.newInstance()

                switchContentView(cardData.selectedTab)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    fun switchContentView(tab: FuelCellCardCacheData.SelectedTab) {
        // Only the tab that is not currently shown stays clickable
        nowButton.isEnabled = tab == FuelCellCardCacheData.SelectedTab.TODAY
        todayButton.isEnabled = tab == FuelCellCardCacheData.SelectedTab.NOW

        // The title and unit change synchronously, before the coroutine, so they update even when
        // no item is bound.
        if (tab == FuelCellCardCacheData.SelectedTab.NOW) {
            sectionTitleView.setText(R.string.device_fuel_cell_real_time)
            epcUnitView.setText(R.string.electricity_unit_w)

        } else {
            sectionTitleView.setText(R.string.device_fuel_cell_total)
            epcUnitView.setText(R.string.electricity_unit_kwh)
        }

        launch {
            // Without a bound item, the coroutine stops before writing to the cache, and the value
            // and status text stay unchanged.
            val info = item ?: return@launch

            val db = CachedDatabase.instance ?: throw IllegalStateException("Need init the database first.")

            val cacheData = DeviceCardCacheInfo(
                info.uuid, FuelCellCardCacheData(tab)
            )

            // Every tab switch stores the chosen tab under this device's uuid, so the next
            // refreshDashboardInfo or onBind reopens the same tab.
            db.deviceCardCacheDao().insert(cacheData)

            val latestDashboardInfo = info.getLatestDashboardInfo<NDFuelCellDashboardInfo>()
            val dashboardInfo = latestDashboardInfo?.info
            // If there is no latest entry, or the entry has no info, both fields show "--".
            if (dashboardInfo == null) {
                epcValueView.text = "--"
                powerGenerationStatusView.text = "--"
            } else {
                powerGenerationStatusView.text = dashboardInfo.powerGenerationStatus?.let {
                    with(contextLazy.value) {
                        // The resource name is built from the status code: status 3 looks up
                        // "fuel_cell_power_generation_status_3". getIdentifier returns 0 when no
                        // such string exists.
                        val id = resources.getIdentifier(
                            "fuel_cell_power_generation_status_${it.status}", "string", packageName
                        )
                        if (id == 0) {
                            // Unknown status codes use the generic "other" text
                            getString(R.string.fuel_cell_power_generation_status_66)
                        } else {
                            getString(id)
                        }
                    }
                } ?: "--"

                // NOW shows instanceElectricity with 0 decimals, labelled in W. TODAY shows
                // current generated minus previous generated with 2 decimals, labelled in kWh.
                val epcValue = if (tab == FuelCellCardCacheData.SelectedTab.NOW) {
                    dashboardInfo.instanceElectricity.formatDecimal(0)
                } else {
                    // A reading that is missing or cannot be parsed as a double makes the TODAY
                    // value "--".
                    val previous = dashboardInfo.previous?.generated?.toDoubleOrNull()
                    val current = dashboardInfo.current?.generated?.toDoubleOrNull()
                    if (previous == null || current == null) {
                        "--"
                    } else {
                        // For example, previous "120.5" and current "123.25" give a diff of 2.75,
                        // formatted to two decimals.
                        val diff = current - previous
                        diff.formatDecimal(2)
                    }
                }

                epcValueView.text = epcValue
            }
        }
    }

    /**
     * Binding goes entirely through bindAccessoryInfo, which still calls the base onBind first.
     */
    override fun onBind(info: AccessoryInfo?) {
        bindAccessoryInfo(info)
    }
}
