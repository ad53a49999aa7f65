/*
 * Drives one smart-meter card in the device list. It chooses which card views stay shown in each
 * connection state and sets the skin background, signal icon and readings from the latest
 * dashboard info. It also switches between an instant tab and a today tab. The chosen tab is
 * written to the device card cache under the device uuid, and onBind reads it back in a coroutine
 * so the card reopens on that tab. A meter that is not online and whose error code parses to a
 * non-zero value is shown as UNFINISHED.
 */
package io.mirilin.ecogenie.ui.main.device.entry.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import io.mirilin.ecogenie.architecture.extension.parseIntOr
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.storage.cache.CachedDatabase
import io.mirilin.ecogenie.storage.cache.data.DeviceCardCacheInfo
import io.mirilin.ecogenie.storage.cache.data.SmartMeterCardCacheData
import io.mirilin.ecogenie.storage.db.data.AccessoryInfo
import io.mirilin.ecogenie.ui.main.device.entry.component.DeviceCardView
import io.mirilin.product.ecogenie.moshi.EcogenieMoshiProvider
import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.SmartMeterAttrs
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.others.smartmeter.NDSmartMeterDashboardInfo
import java.math.RoundingMode
import kotlinx.coroutines.launch
import numberformat.formatDecimal
import app.ui.textsize.TextViewAutoSizer

class SmartMeterViewHolder(view: DeviceCardView) : DeviceViewHolder<AccessoryInfo>(view) {
  companion object {
    /**
     * Fallback when errorCode is null or does not parse, so such a meter is treated as having
     * error code 0.
     */
    const val DEFAULT_VALUE = 0
  }

  /**
   * Both tab buttons get the same uniform auto-size range, from the TextSize_C4 dimension to the
   * TextSize_Button dimension.
   */
  val instantButton: AppCompatTextView = itemView.findViewById<AppCompatTextView>(R.id.instant).also {
    TextViewAutoSizer.setUniformAutoSize(it, R.dimen.TextSize_C4, R.dimen.TextSize_Button)
  }
  val todayButton: AppCompatTextView = itemView.findViewById<AppCompatTextView>(R.id.today).also {
    TextViewAutoSizer.setUniformAutoSize(it, R.dimen.TextSize_C4, R.dimen.TextSize_Button)
  }
  val todayContent: ConstraintLayout = itemView.findViewById(R.id.todayContent)
  val instantContent: ConstraintLayout = itemView.findViewById(R.id.instantContent)
  val instantContentBackground: ImageView = itemView.findViewById(R.id.instantContentBackground)
  val instantDegree: TextView = itemView.findViewById(R.id.instantDegree)
  /**
   * The purchased and sold values are looked up inside todayContent rather than the whole item
   * view.
   */
  val purchasedValue: TextView = todayContent.findViewById(R.id.purchasedValue)
  val soldValue: TextView = todayContent.findViewById(R.id.soldValue)
  val rssiIcon: ImageView = itemView.findViewById(R.id.rssiIcon)

  /**
   * Gives the view ids kept for Connecting or Error and for Offline, and null for any other state.
   * The two lists hold the same ids and differ only in where stateContainer sits.
   */
  override fun getViewIdsForState(state: DeviceCardView.State): List<Int>? {
    return when (state) {
      DeviceCardView.State.Connecting,
      DeviceCardView.State.Error      -> listOf(
        R.id.headerGuideline,
        R.id.leftGuideline,
        R.id.rightGuideline,
        R.id.footerGuideline,
        R.id.tabBottomLine,
        R.id.rssiRightLine,
        R.id.instantContentBackground,
        R.id.instantContent,
        R.id.todayContent,
        R.id.rssiIcon,
        R.id.tabBackground,
        R.id.instant,
        R.id.today,
        R.id.stateContainer,
        R.id.name,
        R.id.more,
      )
      DeviceCardView.State.Offline    -> listOf(
        R.id.headerGuideline,
        R.id.leftGuideline,
        R.id.rightGuideline,
        R.id.footerGuideline,
        R.id.tabBottomLine,
        R.id.rssiRightLine,
        R.id.instantContentBackground,
        R.id.instantContent,
        R.id.todayContent,
        R.id.rssiIcon,
        R.id.tabBackground,
        R.id.stateContainer,
        R.id.instant,
        R.id.today,
        R.id.name,
        R.id.more,
      )
      else      -> null
    }
  }

  /**
   * Only a meter that is not online with error code 403, 404 or 409 is set to UNFINISHED and
   * returns true. For example, "404" parses to 404 and returns true, while "500" or an online
   * meter returns false.
   */
  override fun shouldSkipStatusUpdate(info: AccessoryInfo): Boolean {
    val attrs = info.getAttributes<SmartMeterAttrs>()
    if (info.onlineStatus != NDDevice.OnlineStatus.ONLINE) {
      val value = attrs?.errorCode.parseIntOr(DEFAULT_VALUE)
      when (value) {
        403, 404, 409 -> {
          applyStatus(NDDevice.OnlineStatus.UNFINISHED)
          return true
        }
      }
    }
    return false
  }

  /**
   * Parses the rssi string as dBm, and a missing or non-numeric value counts as -100. For example,
   * "-70" picks the -75..-61 icon, while "-90" or "5" falls to the else icon.
   */
  fun setRssiIcon(rssiInfo: NDSmartMeterDashboardInfo.Info?) {
    rssiIcon.setImageResource(
      when (rssiInfo?.rssi?.toIntOrNull() ?: -100) {
        in -88..-76 -> R.drawable.ic_smeter_rssi_88_75dbm
        in -75..-61 -> R.drawable.ic_smeter_rssi_75_60dbm
        in -60..-46 -> R.drawable.ic_smeter_rssi_60_45dbm
        in -45..0   -> R.drawable.ic_smeter_rssi_45dbm
        else        -> R.drawable.ic_smeter_rssi_88dbm
      }
    )
  }

  /**
   * Click listeners are set again on every bind, and both switch tabs through switchContentView,
   * which also saves the tab.
   */
  override fun onBind(info: AccessoryInfo?) {
    super.onBind(info)
    instantButton.setOnClickListener {
      switchContentView(SmartMeterCardCacheData.SelectedTab.CURRENT)
    }
    todayButton.setOnClickListener {
      switchContentView(SmartMeterCardCacheData.SelectedTab.TODAY)
    }
    info?.run {
      // Restore the selected tab from the card cache
      launch {
        // Throws if CachedDatabase has no instance, which ends this coroutine before the tab is
        // restored.
        val cacheDao = CachedDatabase.instance?.deviceCardCacheDao()
          ?: throw IllegalStateException("Need init the database first.")
        // With no cached row, a default SmartMeterCardCacheData is used, and nothing is inserted
        // here.
        val cacheData = cacheDao.getByUuid(uuid)
          ?: DeviceCardCacheInfo(uuid, SmartMeterCardCacheData())
        val cacheAttrs = cacheData.cacheData?.let {
          EcogenieMoshiProvider.moshi.adapter(SmartMeterCardCacheData::class.java).fromJson(it)
        } ?: SmartMeterCardCacheData()
        // Enables only the button of the tab that is not shown. switchContentView then applies the
        // same state and writes the tab back to the cache.
        instantButton.isEnabled = cacheAttrs.selectedTab == SmartMeterCardCacheData.SelectedTab.TODAY
        todayButton.isEnabled = cacheAttrs.selectedTab == SmartMeterCardCacheData.SelectedTab.CURRENT
        switchContentView(cacheAttrs.selectedTab)
      }
      refreshDashboardInfo(this)
    }
  }

  override fun refreshDashboardInfo(info: AccessoryInfo) {
    val attrs = info.getAttributes<SmartMeterAttrs>()
    // With no attributes the squared skin is used, and setSkin maps any other skin, including
    // null, to the rounded background.
    if (attrs == null) {
      setSkin(SmartMeterAttrs.Skin.SQUARED)
    } else {
      setSkin(attrs.skin)
    }
    // Wider than shouldSkipStatusUpdate, because any non-zero parsed code marks the meter
    // UNFINISHED, not only 403, 404 or 409.
    if (info.onlineStatus != NDDevice.OnlineStatus.ONLINE && attrs?.errorCode.parseIntOr(DEFAULT_VALUE) != 0) {
      applyStatus(NDDevice.OnlineStatus.UNFINISHED)
    }
    val dashboardInfo = (info.getLatestDashboardInfo<NDSmartMeterDashboardInfo>())?.info
    if (dashboardInfo == null) {
      instantDegree.text = "--"
      purchasedValue.text = "--"
      soldValue.text = "--"
      // A null info gives the weakest signal icon, through the -100 default.
      setRssiIcon(dashboardInfo)
    } else {
      // The instant reading is floored to a whole number, and the two usage diffs are shown with
      // one decimal.
      instantDegree.text = dashboardInfo.instanceElectricity.formatDecimal(0, RoundingMode.FLOOR)
      // The "- -" placeholder is shown as is instead of going through formatDecimal.
      purchasedValue.text = if (dashboardInfo.normalUsageDiff == "- -") {
        dashboardInfo.normalUsageDiff
      } else {
        dashboardInfo.normalUsageDiff.formatDecimal(1)
      }
      soldValue.text = if (dashboardInfo.reverseUsageDiff == "- -") {
        dashboardInfo.reverseUsageDiff
      } else {
        dashboardInfo.reverseUsageDiff.formatDecimal(1)
      }
      setRssiIcon(dashboardInfo)
    }
  }

  fun setSkin(skin: SmartMeterAttrs.Skin?) {
    instantContentBackground.setImageResource(when (skin) {
      SmartMeterAttrs.Skin.SQUARED -> R.drawable.img_smart_meter_card_squared_background
      else -> R.drawable.img_smart_meter_card_rounded_background
    })
  }

  /**
   * Runs in a coroutine that first saves the tab for the bound item, if there is one, and then
   * toggles views. The views change only after the insert returns, and a missing database throws
   * before any view changes.
   */
  fun switchContentView(tab: SmartMeterCardCacheData.SelectedTab) {
    launch {
      item?.run {
        val cacheDao = CachedDatabase.instance?.deviceCardCacheDao()
          ?: throw IllegalStateException("Need init the database first.")
        cacheDao.insert(DeviceCardCacheInfo(uuid, SmartMeterCardCacheData(tab)))
      }
      when (tab) {
        SmartMeterCardCacheData.SelectedTab.CURRENT -> {
          todayButton.isEnabled = true
          instantButton.isEnabled = false
          todayContent.visibility = View.GONE
          instantContent.visibility = View.VISIBLE
          instantContentBackground.visibility = View.VISIBLE
        }
        SmartMeterCardCacheData.SelectedTab.TODAY -> {
          todayButton.isEnabled = false
          instantButton.isEnabled = true
          todayContent.visibility = View.VISIBLE
          // The today tab also hides the skin background, which is shown only with the instant
          // content.
          instantContentBackground.visibility = View.GONE
          instantContent.visibility = View.GONE
        }
        else -> {

        }
      }
    }
  }
}
