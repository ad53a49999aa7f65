/*
 * A device-list card for an accessory shows one of two tabs, each with the difference between the
 * current and previous usage values from the accessory's latest dashboard info. onBind wires the
 * two tab buttons and calls refreshDashboardInfo. That method reads the last chosen tab from the
 * card cache, stored as Moshi JSON, and hands it to switchContentView. switchContentView sets
 * which button is enabled, writes the tab back to the cache, then fills in the value text and
 * section icon. Both cache paths throw IllegalStateException when CachedDatabase.instance is null,
 * so the database must be initialised before any card is bound.
 */
package io.mirilin.ecogenie.ui.main.device.entry.viewholder

import android.widget.ImageView

import androidx.appcompat.widget.AppCompatTextView

import numberformat.formatDecimal

import app.ui.textsize.TextViewAutoSizer

import io.mirilin.ecogenie.architecture.extension.toDoubleOrNull
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.storage.cache.CachedDatabase
import io.mirilin.ecogenie.storage.cache.data.DeviceCardCacheInfo
import io.mirilin.ecogenie.storage.cache.data.PWDBoardCardCacheData
import io.mirilin.ecogenie.storage.cache.data.PWDBoardCardCacheData.SelectedTab
import io.mirilin.ecogenie.storage.db.data.AccessoryInfo
import io.mirilin.ecogenie.ui.main.device.entry.component.DeviceCardView
import io.mirilin.product.ecogenie.moshi.EcogenieMoshiProvider
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.pwdboard.NDPWDBoardDashboardInfo

import kotlinx.coroutines.launch

class PWDBoardViewHolder(view: DeviceCardView) : DeviceViewHolder<AccessoryInfo>(view) {

    companion object {
        const val defaultIndex = 0

        /**
         * Returns current minus previous with one decimal, for example "12.5" and "10.2" give 2.3.
         * It returns "--" when either string is null or does not parse as a number.
         */
        private fun diffUsage(holder: PWDBoardViewHolder, currUsage: String?, prevUsage: String?): String {
            val oCur = currUsage?.toDoubleOrNull()
            val oPrev = prevUsage?.toDoubleOrNull()
            val diff = if (oCur != null && oPrev != null) {
                oCur - oPrev
            } else {
                null
            }

            return diff?.formatDecimal(1) ?: "--"
        }
    }

    private val usedButton: AppCompatTextView = view.findViewById<AppCompatTextView>(R.id.usedBtn)
        .apply { TextViewAutoSizer.setUniformAutoSize(this, R.dimen.TextSize_C4, R.dimen.TextSize_Button) }
    private val soldButton = view.findViewById<AppCompatTextView>(R.id.soldBtn)
        .apply { TextViewAutoSizer.setUniformAutoSize(this, R.dimen.TextSize_C4, R.dimen.TextSize_Button) }
    private val epcValueView = view.findViewById<AppCompatTextView>(R.id.epcValue)
        .apply { TextViewAutoSizer.setUniformAutoSize(this, R.dimen.TextSize_S2, R.dimen.TextSize_H2) }
    private val sectionIconView: ImageView = view.findViewById(R.id.sectionIcon)

    /**
     * The Offline list and the Connecting/Error list hold the same ids and differ only in where
     * stateContainer sits; every other state gets null.
     */
    override fun getViewIdsForState(state: DeviceCardView.State): List<Int>? {
        return when (state) {
            DeviceCardView.State.Offline -> listOf(
                R.id.headerGuideline,
                R.id.leftGuideline,
                R.id.rightGuideline,
                R.id.footerGuideline,
                R.id.tabBottomLine,
                R.id.iconBottomLine,
                R.id.titleBottomLine,
                R.id.valueBottomLine,
                R.id.sectionIcon,
                R.id.sectionTitle,
                R.id.epcValue,
                R.id.epcUnit,
                R.id.stateContainer,
                R.id.tabBackground,
                R.id.usedBtn,
                R.id.soldBtn,
                R.id.name,
                R.id.more,
            )
            DeviceCardView.State.Connecting, DeviceCardView.State.Error -> listOf(
                R.id.headerGuideline,
                R.id.leftGuideline,
                R.id.rightGuideline,
                R.id.footerGuideline,
                R.id.tabBottomLine,
                R.id.iconBottomLine,
                R.id.titleBottomLine,
                R.id.valueBottomLine,
                R.id.sectionIcon,
                R.id.sectionTitle,
                R.id.epcValue,
                R.id.epcUnit,
                R.id.tabBackground,
                R.id.usedBtn,
                R.id.soldBtn,
                R.id.stateContainer,
                R.id.name,
                R.id.more,
            )
            else -> null
        }
    }

    override fun refreshDashboardInfo(data: AccessoryInfo) {
        launch {
            val dao = (CachedDatabase.instance ?: throw IllegalStateException("Need init the database first.")).deviceCardCacheDao()

            // When no cache row exists for this uuid, a new info is built in memory; its cacheData
            // then decides which tab is used.
            val cacheInfo = dao.getByUuid(data.uuid) ?: DeviceCardCacheInfo(data.uuid, PWDBoardCardCacheData())
            // Falls back to a fresh instance when nothing is cached or the cached JSON parses to null
            val defaultData = PWDBoardCardCacheData::class.java.newInstance()
            // The stored JSON is decoded back into the cache data class, so its selectedTab picks
            // the tab to restore.
            val cacheData = cacheInfo.cacheData?.let {
                EcogenieMoshiProvider.moshi.adapter(PWDBoardCardCacheData::class.java).fromJson(it)
            } ?: defaultData

            // Restoring the tab goes through switchContentView, so each refresh also writes the
            // same tab back to the cache.
            switchContentView(cacheData.selectedTab)
        }
    }

    override fun onBind(info: AccessoryInfo?) {
        super.onBind(info)
        // The listeners capture the info of this bind; after a bind with null, clicks do nothing
        // and no refresh runs.
        this.usedButton.setOnClickListener {
            if (info != null) switchContentView(SelectedTab.USED)
        }
        this.soldButton.setOnClickListener {
            if (info != null) switchContentView(SelectedTab.SOLD)
        }

        info?.let { refreshDashboardInfo(it) }
    }

    fun switchContentView(tab: SelectedTab) {
        // The button of the tab being shown is disabled
        usedButton.isEnabled = tab == SelectedTab.SOLD
        soldButton.isEnabled = tab == SelectedTab.USED
        // The coroutine reads item, not the info passed to onBind; when item is null nothing is
        // stored and the value text is left unchanged.
        launch {
            item?.let { info ->
                (CachedDatabase.instance ?: throw IllegalStateException("Need init the database first.")).deviceCardCacheDao()
                    .insert(DeviceCardCacheInfo(info.uuid, PWDBoardCardCacheData(tab)))

                val dashboardInfo = (info.getLatestDashboardInfo<NDPWDBoardDashboardInfo>())?.info
                // With no dashboard info the value shows "--" and the section icon keeps whatever
                // it showed before.
                if (dashboardInfo == null) {
                    epcValueView.text = "--"
                    return@launch
                }
                val curr = dashboardInfo.current
                val prev = dashboardInfo.previous

                // The USED tab pairs normalUsage with the purchased icon, and the SOLD tab pairs
                // reverseUsage with the money icon. A missing current or previous reading on
                // either tab shows "--".
                epcValueView.text = if (tab == SelectedTab.USED) {
                    sectionIconView.setImageResource(R.drawable.ic_smeter_purchased)
                    diffUsage(this@PWDBoardViewHolder, curr?.normalUsage, prev?.normalUsage)
                } else {
                    sectionIconView.setImageResource(R.drawable.ic_smeter_money)
                    diffUsage(this@PWDBoardViewHolder, curr?.reverseUsage, prev?.reverseUsage)
                }
            }
        }
    }
}
