/*
 * Shows an instantaneous water heater card as a heater image and status label from the latest
 * dashboard info, reusing the hybrid heater's view ids and drawables. Unlike the hybrid card, it
 * never changes the card state, whatever the online status. getViewIdsForState returns null for
 * every state.
 */
package io.mirilin.ecogenie.ui.main.device.entry.viewholder

import android.widget.ImageView
import android.widget.TextView
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.storage.db.data.AccessoryInfo
import io.mirilin.ecogenie.ui.main.device.entry.component.DeviceCardView
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.ecocute.NDEcocuteControls
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.instantaneouswaterheater.NDInstantaneousWaterHeaterDashboardInfo
import app.ui.model.heaterStatusLabel

class InstantWaterHeaterViewHolder(view: DeviceCardView) : DeviceViewHolder<AccessoryInfo>(view) {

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
    val info = (data.getLatestDashboardInfo<NDInstantaneousWaterHeaterDashboardInfo>())?.info
    // Missing dashboard info shows the standby image and "--".
    if (info == null) {
      heaterImage.setImageResource(R.drawable.ic_hybrid_water_heater_standby)
      statusText.text = "--"
    } else {
      heaterImage.setImageResource(
        if (info.waterHeaterStatus == NDEcocuteControls.WaterHeaterStatus.Heating) {
          R.drawable.ic_hybrid_water_heater_heating
        } else {
          R.drawable.ic_hybrid_water_heater_standby
        }
      )
      // A null status shows "--" instead of a label.
      statusText.text = info.waterHeaterStatus?.let { it.heaterStatusLabel(context) } ?: "--"
    }
  }
}
