/*
 * Adapts a WiFiAccessPoint to AccessPointItem, fixing its values at construction.
 */
package app.wifi

import wifilist.WiFiListAdapter.AccessPointItem
import io.mirilin.product.ecogenie.socket.model.gdp.WiFiAccessPoint

class WiFiItem(accessPoint: WiFiAccessPoint) : AccessPointItem {

    @JvmField
    val ssid: String = accessPoint.ssid
    /**
     * Secure unless the security string is blank, "none" or "open" in any case; e.g. "WPA2" is
     * secure, "NONE" is not.
     */
    @JvmField
    val secure: Boolean = accessPoint.wifiSecurity.let { it.isNotBlank() && !it.equals("none", true) && !it.equals("open", true) }

    override fun isSecure(): Boolean {
        return secure
    }

    override fun getSsid(): String {
        return ssid
    }
}
