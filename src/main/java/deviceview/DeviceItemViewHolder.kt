/*
 * Binds a BLE device entry to a list row. Each bind shows the device name, its MAC address and a
 * signal-strength icon picked from the RSSI level, and makes the row clickable through the holder.
 */
package deviceview

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.device.BleDeviceInfo
import app.list.ItemViewHolder
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.feneecohome.R.id as ViewIdRes

class DeviceItemViewHolder(view: View) : ItemViewHolder<BleDeviceInfo>(view) {

    override fun onBind(item: BleDeviceInfo?) {
        // A null item clears both texts and the icon.
        val deviceInfo = item

        // The holder itself acts as the click listener and is set again on every bind.
        itemView.setOnClickListener(this)

        // Views missing from the layout return null here and are skipped.
        itemView.findViewById<TextView?>(ViewIdRes.name)?.also {
            it.text = deviceInfo?.name
        }

        itemView.findViewById<TextView?>(ViewIdRes.subtitle)?.also {
            it.text = deviceInfo?.macAddress
        }

        // The ranges meet without gaps from Int.MIN_VALUE up to 0. For example, -65 picks the good
        // icon, -61 still picks good, and -60 picks excellent.
        itemView.findViewById<ImageView?>(ViewIdRes.rssiIcon)?.also {
            // Signal strength icon by RSSI range; unknown or positive values show no icon
            when (deviceInfo?.signalLevel) {
                in -60..0 -> it.setImageResource(R.drawable.ic_rssi_excellent)
                in -70..-61 -> it.setImageResource(R.drawable.ic_rssi_good)
                in -80..-71 -> it.setImageResource(R.drawable.ic_rssi_fair)
                in Int.MIN_VALUE..-81 -> it.setImageResource(R.drawable.ic_rssi_poor)
                else -> it.setImageDrawable(null)
            }
        }
    }
}
