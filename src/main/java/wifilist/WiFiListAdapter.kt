/*
 * Lists access points through a small interface, so any scan-result type can be shown by
 * implementing AccessPointItem. Assigning scanResults refreshes the whole list at once. Each bound
 * row shows the SSID and a lock for secured networks, and passes a tap to the listener.
 */
package wifilist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import io.mirilin.ecogenie.feneecohome.R

/** The Wi-Fi networks a gateway sees; a tap on one hands it to [listener]. */
class WiFiListAdapter(val listener: AdapterListener) : RecyclerView.Adapter<WiFiListAdapter.ViewHolder>() {
    interface AccessPointItem {
        fun getSsid(): String

        fun isSecure(): Boolean
    }

    interface AdapterListener {
        fun onAccessPointSelected(item: AccessPointItem)
    }

    var scanResults: List<AccessPointItem> = emptyList()
        set(value) {
            field = value
            // Rebinds every row with no diffing, so each assignment costs a full refresh.
            notifyDataSetChanged()
        }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val ssid: TextView = view.findViewById(R.id.wifiSsid)
        val lock: ImageView = view.findViewById(R.id.wifiLock)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_wifi_access_point, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = scanResults[position]
        holder.ssid.text = item.getSsid()
        // INVISIBLE keeps the icon's space, so SSIDs stay aligned for secured and open networks
        // alike.
        holder.lock.visibility = if (item.isSecure()) View.VISIBLE else View.INVISIBLE
        // The handler is set on every bind and captures that bind's item, so a recycled row
        // reports the network it shows now.
        holder.itemView.setOnClickListener { listener.onAccessPointSelected(item) }
    }

    override fun getItemCount() = scanResults.size
}
