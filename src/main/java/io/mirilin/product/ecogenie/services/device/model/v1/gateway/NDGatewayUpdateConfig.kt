/*
 * Holds a set of optional gateway settings, extending NDDeviceConfig, which receives the name.
 * Every constructor parameter defaults to null, so an instance can be built with any subset of
 * values, and Moshi serializes it through a generated adapter. Equality compares the name and
 * every field declared here.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.gateway

import com.squareup.moshi.JsonClass

import io.mirilin.product.ecogenie.services.device.model.v1.accessory.NDDeviceConfig

@JsonClass(generateAdapter = true)
class NDGatewayUpdateConfig(
    name: String? = null,
    wifiSsid: String? = null,
    wifiPassword: String? = null,
    isApModeEnabled: Boolean? = null,
    apModePassword: String? = null,
    postalCode: String? = null,
    locationKey: String? = null,
    city: String? = null,
    networkPriority: NDGateway.NetworkPriority? = null,
    isWifiConnected: Boolean? = null,
    latitude: String? = null,
    longitude: String? = null,
    countryCode: String? = null
) : NDDeviceConfig(name) {
    /**
     * The class is not a data class, so each constructor parameter is stored here in a read-only
     * property of the same name.
     */
    val wifiSsid: String? = wifiSsid
    val wifiPassword: String? = wifiPassword
    val isApModeEnabled: Boolean? = isApModeEnabled
    val apModePassword: String? = apModePassword
    val postalCode: String? = postalCode
    val locationKey: String? = locationKey
    val city: String? = city
    val networkPriority: NDGateway.NetworkPriority? = networkPriority
    val isWifiConnected: Boolean? = isWifiConnected
    val latitude: String? = latitude
    val longitude: String? = longitude
    val countryCode: String? = countryCode

    /**
     * Requires exactly the same runtime class, so an instance of a subclass is never equal. The
     * inherited name is compared first, then each field in declaration order, and the first
     * difference returns false.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as NDGatewayUpdateConfig

        if (name != other.name) return false
        if (wifiSsid != other.wifiSsid) return false
        if (wifiPassword != other.wifiPassword) return false
        if (isApModeEnabled != other.isApModeEnabled) return false
        if (apModePassword != other.apModePassword) return false
        if (postalCode != other.postalCode) return false
        if (locationKey != other.locationKey) return false
        if (city != other.city) return false
        if (networkPriority != other.networkPriority) return false
        if (isWifiConnected != other.isWifiConnected) return false
        if (latitude != other.latitude) return false
        if (longitude != other.longitude) return false
        if (countryCode != other.countryCode) return false

        return true
    }
}
