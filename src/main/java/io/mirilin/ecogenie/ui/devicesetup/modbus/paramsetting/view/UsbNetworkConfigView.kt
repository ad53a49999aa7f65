/*
 * Inflates a USB network configuration layout into this ConstraintLayout and exposes its IP
 * address and subnet mask text views for callers to fill. At construction the usbIndex attribute
 * picks the USB 1 or USB 2 icon and title. The title is looked up through findCachedView, which
 * remembers findViewById results per id.
 */
package io.mirilin.ecogenie.ui.devicesetup.modbus.paramsetting.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import io.mirilin.ecogenie.feneecohome.R

class UsbNetworkConfigView(context: Context, attributeSet: AttributeSet?) : ConstraintLayout(context, attributeSet) {
    /**
     * Maps an id to its view for findCachedView. Only views that were found are stored, so an id
     * that is missing is searched again on each call.
     */
    private val viewCache: MutableMap<Int, View> = mutableMapOf()

    private val icon: ImageView
    val ipAddressValue: TextView
    val subnetMaskValue: TextView

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.view_usb_network_configuration, this, true)

        icon = view.findViewById(R.id.icon)
        val title = view.findViewById<TextView>(R.id.title)
        ipAddressValue = view.findViewById(R.id.ipAddressValue)
        subnetMaskValue = view.findViewById(R.id.subnetMaskValue)

        // Styled attributes must be recycled once read, and recycle runs after the when so that
        // every index path releases the array.
        context.obtainStyledAttributes(attributeSet, R.styleable.UsbNetworkConfigView).apply {
            // 1 selects USB 1, 2 selects USB 2, anything else leaves the layout as is
            when (getInt(R.styleable.UsbNetworkConfigView_usbIndex, 0)) {
                1 -> {
                    icon.setImageResource(R.drawable.ic_usb1)
                    (findCachedView(R.id.title) as TextView).text = "USB 1"
                }
                2 -> {
                    icon.setImageResource(R.drawable.ic_usb2)
                    (findCachedView(R.id.title) as TextView).text = "USB 2"
                }
                else -> {}
            }
            recycle()
        }
    }

    /**
     * Returns null when the id is neither in the cache nor in the view tree. Callers that cast the
     * result to TextView, as the init block does, rely on the id existing.
     */
    fun findCachedView(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }
}
