/*
 * Shows a meter accessory card with two tabs, used and sold. The value is the change between the
 * current and previous normal-usage or reverse-usage readings. On refresh the holder reads the
 * selected tab from the device card cache and passes it to switchContentView. That toggles the tab
 * buttons, writes the tab back to the cache and renders the icon and value. Cache access and
 * rendering both run in coroutines launched with the holder as scope.
 */
package io.mirilin.ecogenie.ui.main.device.entry.viewholder

import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import numberformat.formatDecimal
import app.listeners.ViewClickListener
import app.ui.textsize.TextViewAutoSizer
import io.mirilin.ecogenie.architecture.extension.toDoubleOrNull
import io.mirilin.ecogenie.architecture.ui.dialog.MultiClickListener
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.storage.cache.CachedDatabase
import io.mirilin.ecogenie.storage.cache.data.DeviceCardCacheInfo
import io.mirilin.ecogenie.storage.cache.data.T2MSMCardCacheData
import io.mirilin.ecogenie.storage.db.data.AccessoryInfo
import io.mirilin.ecogenie.ui.main.device.entry.component.DeviceCardView
import io.mirilin.product.ecogenie.moshi.EcogenieMoshiProvider
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.others.t2msm.NDT2MSMDashboardInfo
import kotlinx.coroutines.launch

class T2MSMViewHolder(view: DeviceCardView) : DeviceViewHolder<AccessoryInfo>(view) {
    protected val sectionIconView: ImageView = view.findViewById(R.id.sectionIcon)
    protected val epcValueView: AppCompatTextView = view.findViewById<AppCompatTextView>(R.id.epcValue).apply {
        TextViewAutoSizer.setUniformAutoSize(this, R.dimen.TextSize_S2, R.dimen.TextSize_H2)
    }
    private val usedButton: AppCompatTextView = view.findViewById<AppCompatTextView>(R.id.usedBtn).apply {
        TextViewAutoSizer.setUniformAutoSize(this, R.dimen.TextSize_C4, R.dimen.TextSize_Button)
    }
    private val soldButton: AppCompatTextView = view.findViewById<AppCompatTextView>(R.id.soldBtn).apply {
        TextViewAutoSizer.setUniformAutoSize(this, R.dimen.TextSize_C4, R.dimen.TextSize_Button)
    }

    private companion object {
        /**
         * Subtracts the previous reading from the current one. For example, current "120.5" and
         * previous "100.2" give 20.3, formatted to one decimal place.
         */
        private fun computeDifference(current: String?, previous: String?): String {
            val rightKilowattHour = previous?.toDoubleOrNull()
            val leftKilowattHour = current?.toDoubleOrNull()
            // If either reading is absent or can't be converted to a number, no difference can be
            // shown.
            return if (leftKilowattHour == null || rightKilowattHour == null) {
                "--"
            } else {
                (leftKilowattHour - rightKilowattHour).formatDecimal(1)
            }
        }
    }

    override fun onBind(info: AccessoryInfo?) {
        super.onBind(info)
        // Listeners are set before the null check, so they are replaced on every bind, even when
        // info is null.
        usedButton.setOnClickListener(ViewClickListener(this, info, 10))
        soldButton.setOnClickListener(MultiClickListener(this, info, 11))
        if (info != null) {
            refreshDashboardInfo(info)
        }
    }

    override fun getViewIdsForState(state: DeviceCardView.State): List<Int>? {
        return when (state) {
            // Offline and Error return the same 18 view ids, listed in different orders. Every
            // other state returns null.
            DeviceCardView.State.Offline -> listOf(
                R.id.headerGuideline, R.id.leftGuideline, R.id.rightGuideline, R.id.footerGuideline,
                R.id.tabBottomLine, R.id.iconBottomLine, R.id.titleBottomLine, R.id.valueBottomLine,
                R.id.sectionIcon, R.id.sectionTitle, R.id.epcValue, R.id.epcUnit, R.id.stateContainer,
                R.id.tabBackground, R.id.usedBtn, R.id.soldBtn, R.id.name, R.id.more
            )

            DeviceCardView.State.Error -> listOf(
                R.id.headerGuideline, R.id.leftGuideline, R.id.rightGuideline, R.id.footerGuideline,
                R.id.tabBottomLine, R.id.iconBottomLine, R.id.titleBottomLine, R.id.valueBottomLine,
                R.id.sectionIcon, R.id.sectionTitle, R.id.epcValue, R.id.epcUnit, R.id.tabBackground,
                R.id.usedBtn, R.id.soldBtn, R.id.stateContainer, R.id.name, R.id.more
            )

            else -> null
        }
    }

    /**
     * Restore the selected tab from the card cache and refresh the content view.
     *
     * @param info The [AccessoryInfo] to display.
     */
    override fun refreshDashboardInfo(info: AccessoryInfo) {
        // Reads the cache inside a coroutine, so the tab only switches once the lookup completes.
        launch {
            // Throws inside the coroutine if the cache database has not been set up before the
            // card binds.
            val database = CachedDatabase.instance ?: throw IllegalStateException("Need init the database first.")
            // With no stored entry for this uuid, a fresh entry with default card data is used.
            val cacheInfo = database.deviceCardCacheDao().getByUuid(info.uuid)
                ?: DeviceCardCacheInfo(info.uuid, T2MSMCardCacheData())
            // Built by reflection, which needs T2MSMCardCacheData to have a no-argument
            // constructor; a Kotlin class gets one when every constructor parameter has a default.
            val defaultData = T2MSMCardCacheData::class.java.newInstance()
            val json = cacheInfo.cacheData
            val cardCache = if (json == null) {
                defaultData
            } else {
                // Null JSON, or JSON that the Moshi adapter maps to null, both fall back to the
                // default data and its default selected tab.
                EcogenieMoshiProvider.moshi.adapter(T2MSMCardCacheData::class.java).fromJson(json) ?: defaultData
            }
            // Passing the restored tab through switchContentView also rewrites the same tab into
            // the cache.
            switchContentView(cardCache.selectedTab)
        }
    }

    /**
     * Update the view based on the currently selected tab.
     */
    fun switchContentView(selectedTab: T2MSMCardCacheData.SelectedTab) {
        // Only the button for the other tab stays enabled: with USED selected, sold is enabled and
        // used is disabled, and the reverse for SOLD.
        usedButton.isEnabled = selectedTab == T2MSMCardCacheData.SelectedTab.SOLD
        soldButton.isEnabled = selectedTab == T2MSMCardCacheData.SelectedTab.USED
        launch {
            // update cardCache
            val info = item ?: return@launch
            // Bails out silently when the holder has no item. It throws if the database is
            // missing, as in refreshDashboardInfo.
            val database = CachedDatabase.instance ?: throw IllegalStateException("Need init the database first.")
            database.deviceCardCacheDao().insert(DeviceCardCacheInfo(info.uuid, T2MSMCardCacheData(selectedTab = selectedTab)))
            // refresh component
            val dashboardInfo = (info.getLatestDashboardInfo<NDT2MSMDashboardInfo>())?.info
            // Without dashboard data the value shows "--" and the icon keeps whatever tab image it
            // last had.
            if (dashboardInfo == null) {
                epcValueView.text = "--"
            } else if (selectedTab == T2MSMCardCacheData.SelectedTab.USED) {
                sectionIconView.setImageResource(R.drawable.ic_smeter_purchased)
                // The USED tab compares normalUsage between the current and previous readings. The
                // SOLD branch below does the same with reverseUsage.
                epcValueView.text = computeDifference(dashboardInfo.current?.normalUsage, dashboardInfo.previous?.normalUsage)
            } else {
                sectionIconView.setImageResource(R.drawable.ic_smeter_money)
                epcValueView.text = computeDifference(dashboardInfo.current?.reverseUsage, dashboardInfo.previous?.reverseUsage)
            }
        }
    }

}
