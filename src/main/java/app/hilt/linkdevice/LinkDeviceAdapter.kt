/*
 * Shows link candidates as checkbox rows, with linked ones in bold text. Assigning linkDevices
 * copies the list into items, records the first linked index in selectedPosition and redraws every
 * row. Each checkbox click goes to ActionClickListener kind 0, which flips the linked flags in
 * items and reports the clicked candidate through listener.
 */
package app.hilt.linkdevice

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.recyclerview.widget.RecyclerView
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.ui.devicesettings.linkdevice.CamLinkDeviceSettingViewModel
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

@SuppressLint("NotifyDataSetChanged")
class LinkDeviceAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Typed as Any, but every entry must be a LinkCandidate, because both binding and the click
     * handler cast each one.
     */
    val items: ArrayList<Any> = arrayListOf()

    var listener: OnItemClickListener? = null

    /**
     * Index of the first candidate that was linked when linkDevices was last assigned, or -1 if
     * none was.
     */
    var selectedPosition = -1

    var linkDevices: List<CamLinkDeviceSettingViewModel.LinkCandidate>? by LinkDevicesObserver()

    inner class LinkDeviceViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val checkBox: AppCompatCheckBox = view.findViewById(R.id.item_checked)
        val contentText: TextView = view.findViewById(R.id.item_content)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_link_device_list, parent, false)
        return LinkDeviceViewHolder(view).apply {
            // One listener is created per holder. It reads the holder's adapterPosition at click
            // time, so a recycled holder acts on the row it currently shows.
            this.checkBox.setOnClickListener(ActionClickListener(this@LinkDeviceAdapter, this, 0))
        }
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as LinkDeviceViewHolder
        val item = items[position] as CamLinkDeviceSettingViewModel.LinkCandidate
        viewHolder.checkBox.isChecked = item.linked
        viewHolder.contentText.text = item.name
        viewHolder.contentText.setTypeface(
                if (item.linked) Typeface.DEFAULT_BOLD else Typeface.DEFAULT)
    }

    interface OnItemClickListener {
        fun onItemClick(linkDevice: CamLinkDeviceSettingViewModel.LinkCandidate)
    }

    private inner class LinkDevicesObserver :
            ObservableProperty<List<CamLinkDeviceSettingViewModel.LinkCandidate>?>(null) {

        override fun afterChange(property: KProperty<*>, oldValue: List<CamLinkDeviceSettingViewModel.LinkCandidate>?,
                                 newValue: List<CamLinkDeviceSettingViewModel.LinkCandidate>?) {
            // Assigning null leaves the current rows and selectedPosition unchanged.
            if (newValue != null) {
                items.clear()
                items.addAll(newValue)
                // For candidates [A, B linked, C linked] this gives 1, and with none linked it
                // gives -1.
                selectedPosition = newValue.indexOfFirst { it.linked }
                notifyDataSetChanged()
            }
        }
    }
}
