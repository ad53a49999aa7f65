/*
 * Binds a smart meter card that shows one reading with a title and unit, switched between a demand
 * tab (averageElectricity in kW) and a today tab (normalUsageDiff in kWh). The chosen tab is
 * stored per device uuid in the device card cache. It is written on each tab tap and read back in
 * a launched coroutine on bind. The selection lives only in the tabs' enabled flags: the selected
 * tab is disabled and the other enabled. refreshDashboardInfo reads todayTab.isEnabled to pick the
 * reading, so the flags must be set before it runs, as selectTab does.
 */
package io.mirilin.ecogenie.ui.main.device.entry.viewholder

import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.storage.cache.CachedDatabase
import io.mirilin.ecogenie.storage.cache.data.DeviceCardCacheInfo
import io.mirilin.ecogenie.storage.cache.data.HVSmartMeterCardCacheData
import io.mirilin.ecogenie.storage.db.data.AccessoryInfo
import io.mirilin.ecogenie.ui.main.device.entry.component.DeviceCardView
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.hvsm.NDHvSmartMeterDashboardInfo
import kotlinx.coroutines.launch
import app.ui.textsize.TextViewAutoSizer
import numberformat.formatNumber

class HVSMViewHolder(view: DeviceCardView) : DeviceViewHolder<AccessoryInfo>(view) {

  companion object {
    const val DEFAULT_TAB_INDEX = 0
  }

  private val context by lazy { itemView.context }
  private val demandTab: AppCompatTextView = itemView.findViewById<AppCompatTextView>(R.id.demand).apply {
    TextViewAutoSizer.setUniformAutoSize(this, R.dimen.TextSize_C4, R.dimen.TextSize_Button)
  }
  private val todayTab: AppCompatTextView = itemView.findViewById<AppCompatTextView>(R.id.today).apply {
    TextViewAutoSizer.setUniformAutoSize(this, R.dimen.TextSize_C4, R.dimen.TextSize_Button)
  }
  private val electricityTitle: TextView = itemView.findViewById(R.id.electricityTitle)
  private val electricityDegree: TextView = itemView.findViewById(R.id.electricityDegree)
  private val electricityUnit: TextView = itemView.findViewById(R.id.electricityUnit)

  /**
   * Connecting, Error and Offline return the same twelve view ids, listed in a different order;
   * every other state returns null.
   */
  override fun getViewIdsForState(state: DeviceCardView.State): List<Int>? {
    return when (state) {
      DeviceCardView.State.Connecting,
      DeviceCardView.State.Error ->
        listOf(
          R.id.headerGuideline, R.id.leftGuideline, R.id.rightGuideline, R.id.footerGuideline,
          R.id.tabBottomLine, R.id.hvsmContent, R.id.tabBackground, R.id.demand, R.id.today,
          R.id.stateContainer,
          R.id.name, R.id.more
        )

      DeviceCardView.State.Offline ->
        listOf(
          R.id.headerGuideline, R.id.leftGuideline, R.id.rightGuideline, R.id.footerGuideline,
          R.id.tabBottomLine, R.id.hvsmContent, R.id.stateContainer,
          R.id.tabBackground, R.id.demand, R.id.today,
          R.id.name, R.id.more
        )

      else -> null
    }
  }

  /**
   * The refreshDashboardInfo call at the end runs at once with whatever enabled flags the tabs
   * already carry. The cached tab is applied later, when the coroutine finishes, and that
   * refreshes the reading again.
   */
  override fun onBind(info: AccessoryInfo?) {
    super.onBind(info)

    // Switching tabs stores the chosen tab in the card cache
    demandTab.setOnClickListener {
      // Tapping the tab that is already selected, and so disabled, does nothing; with no info
      // there is no uuid to key the cache by.
      if (demandTab.isEnabled && info != null) {
        launch {
          // Throws IllegalStateException if the cache database has not been set up before the tap.
          check(CachedDatabase.instance != null) { "Need init the database first." }
          val cache = CachedDatabase.instance!!
          // A device with no cached row, or a row for which getCacheData returns null, starts from
          // fresh default data; only selectedTab is changed before the data is written back.
          val cachedData = cache.deviceCardCacheDao().getByUuid(info.uuid)
            ?: DeviceCardCacheInfo(info.uuid, HVSmartMeterCardCacheData())
          val cacheData = cachedData.getCacheData<HVSmartMeterCardCacheData>() ?: HVSmartMeterCardCacheData()
          cacheData.selectedTab = HVSmartMeterCardCacheData.SelectedTab.DEMAND
          cache.deviceCardCacheDao().insert(DeviceCardCacheInfo(info.uuid, cacheData))

          // The tabs are updated only after the insert call returns, so the stored tab and the
          // shown tab agree.
          selectTab(cacheData.selectedTab)
        }
      }
    }
    todayTab.setOnClickListener {
      if (todayTab.isEnabled && info != null) {

        launch {
          check(CachedDatabase.instance != null) { "Need init the database first." }
          val cache = CachedDatabase.instance!!
          val cachedData = cache.deviceCardCacheDao().getByUuid(info.uuid)
            ?: DeviceCardCacheInfo(info.uuid, HVSmartMeterCardCacheData())
          val cacheData = cachedData.getCacheData<HVSmartMeterCardCacheData>() ?: HVSmartMeterCardCacheData()
          cacheData.selectedTab = HVSmartMeterCardCacheData.SelectedTab.TODAY
          cache.deviceCardCacheDao().insert(DeviceCardCacheInfo(info.uuid, cacheData))

          selectTab(cacheData.selectedTab)
        }
      }
    }

    if (info != null) {
      // Restore the tab last selected for this device
      launch {
        check(CachedDatabase.instance != null) { "Need init the database first." }
        val cache = CachedDatabase.instance!!
        val cachedData = cache.deviceCardCacheDao().getByUuid(info.uuid)
          ?: DeviceCardCacheInfo(info.uuid, HVSmartMeterCardCacheData())
        val cacheData = cachedData.getCacheData<HVSmartMeterCardCacheData>() ?: HVSmartMeterCardCacheData()
        // Sets the flags directly, and selectTab then sets them again. For a stored value other
        // than DEMAND or TODAY both tabs stay disabled, and the card shows the consumption reading
        // because todayTab is disabled.
        demandTab.isEnabled = cacheData.selectedTab == HVSmartMeterCardCacheData.SelectedTab.TODAY
        todayTab.isEnabled = cacheData.selectedTab == HVSmartMeterCardCacheData.SelectedTab.DEMAND
        selectTab(cacheData.selectedTab)

      }

      refreshDashboardInfo(info)

    }
  }

  fun selectTab(tab: HVSmartMeterCardCacheData.SelectedTab) {
    when (tab) {
      HVSmartMeterCardCacheData.SelectedTab.DEMAND -> {
        todayTab.isEnabled = true
        demandTab.isEnabled = false
      }

      HVSmartMeterCardCacheData.SelectedTab.TODAY -> {
        todayTab.isEnabled = false
        demandTab.isEnabled = true
      }

      else -> {}
    }

    // Returns without refreshing when no item is bound.
    refreshDashboardInfo(item ?: return)
  }

  override fun refreshDashboardInfo(data: AccessoryInfo) {
    // todayTab enabled means DEMAND is selected, so this branch shows demand in kW.
    if (todayTab.isEnabled) {
      val info = (data.getLatestDashboardInfo<NDHvSmartMeterDashboardInfo>())?.info
      // Missing dashboard info shows "--", while a "- -" value from the info is shown as it is;
      // any other string goes through formatNumber(1).
      electricityDegree.text = if (info == null) {
        "--"
      } else {
        if (info.averageElectricity == "- -") info.averageElectricity
        else info.averageElectricity.formatNumber(1)
      }
      electricityUnit.text = "kW"
      electricityTitle.text = context.getString(R.string.hvsm_card_demand)
    } else {
      val info = (data.getLatestDashboardInfo<NDHvSmartMeterDashboardInfo>())?.info
      electricityDegree.text = if (info == null) {
        "--"
      } else {
        if (info.normalUsageDiff == "- -") info.normalUsageDiff
        else info.normalUsageDiff.formatNumber(1)
      }
      electricityUnit.text = "kWh"
      electricityTitle.text = context.getString(R.string.hvsm_card_consumption)
    }
  }
}
