/*
 * Shows a hybrid water heater card as a heater image and a status label taken from the latest
 * dashboard info. For an online device it also sets the card state from the isSetting flag. onBind
 * refreshes only when info is present, and getViewIdsForState returns null for every state.
 */
package io.mirilin.ecogenie.ui.main.device.entry.viewholder

import android.widget.ImageView
import android.widget.TextView
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.storage.db.data.AccessoryInfo
import io.mirilin.ecogenie.ui.main.device.entry.component.DeviceCardView
import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.ecocute.NDEcocuteControls
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.hybridwaterheater.NDHybridWaterHeaterDashboardInfo
import app.ui.model.heaterStatusLabel

class HybridWaterHeaterViewHolder(view: DeviceCardView) : DeviceViewHolder<AccessoryInfo>(view) {

  private val context by lazy { view.context }
  private val heaterImage: ImageView = view.findViewById(R.id.hybridWaterHeaterImage)
  private val statusText: TextView = view.findViewById(R.id.status)

  override fun getViewIdsForState(state: DeviceCardView.State): List<Int>? = null

  override fun onBind(info: AccessoryInfo?) {
    super.onBind(info)
    if (info != null) {
      refreshDashboardInfo(info)
    }
  }

  override fun refreshDashboardInfo(data: AccessoryInfo) {
    val info = (data.getLatestDashboardInfo<NDHybridWaterHeaterDashboardInfo>())?.info
    // With no dashboard info yet, the card shows the standby image and "--" and leaves the card
    // state as it was.
    if (info == null) {
      heaterImage.setImageResource(R.drawable.ic_hybrid_water_heater_standby)
      statusText.text = "--"
    } else {
      // The card state changes only for an online device; otherwise it keeps whatever state it
      // had.
      if (data.onlineStatus == NDDevice.OnlineStatus.ONLINE) {
        // isSetting is nullable, so null counts as not setting; while setting, the early return
        // leaves the image and label as last drawn.
        if (info.isSetting == true) {
          cardView.currentState = DeviceCardView.State.Setting
          return
        } else {
          cardView.currentState = DeviceCardView.State.Normal
        }
      }
      heaterImage.setImageResource(
        if (info.waterHeaterStatus == NDEcocuteControls.WaterHeaterStatus.Heating) {
          R.drawable.ic_hybrid_water_heater_heating
        } else {
          R.drawable.ic_hybrid_water_heater_standby
        }
      )
      statusText.text = info.waterHeaterStatus?.let { it.heaterStatusLabel(context) } ?: "--"
    }
  }
}
