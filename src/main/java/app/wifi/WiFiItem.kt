package app.wifi

import app.wifilist.WiFiListAdapter.AccessPointItem
import hg.a0_2
import io.mirilin.product.ecogenie.socket.model.gdp.WiFiAccessPoint

/**
 * Both fields are read once at construction, so later changes to the access point are not
 * reflected here.
 */
class WiFiItem(accessPoint: WiFiAccessPoint) : AccessPointItem {

    @JvmField
    val ssid: String = accessPoint.ssid
    @JvmField
    val secure: Boolean = a0_2.I0(accessPoint.security)

    override fun isSecure(): Boolean {
        return secure
    }

    override fun getSsid(): String {
        return ssid
    }
}
