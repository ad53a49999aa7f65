/*
 * Declares suspend operations for gateways and their attached accessories. Each returns its
 * payload wrapped in NDEcogenieResponse, with Unit for calls that carry no data back. Gateway
 * calls take a gatewayUUID and accessory calls a deviceUUID.
 */
package io.mirilin.product.ecogenie.services.device

import io.mirilin.product.ecogenie.NDEcogenieResponse
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.NDAccessory
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.NDAccessoryUpdateConfig
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.NDDeviceDashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.enums.HistoricalPeriodType
import io.mirilin.product.ecogenie.services.device.model.v1.gateway.GatewayWeathers
import io.mirilin.product.ecogenie.services.device.model.v1.gateway.NDGateway
import io.mirilin.product.ecogenie.services.device.model.v1.gateway.NDGatewayUpdateConfig
import io.mirilin.product.ecogenie.services.device.model.v1.gateway.NDGateways
import io.mirilin.product.ecogenie.services.device.model.v1.gateway.location.Locations
import io.mirilin.product.ecogenie.services.device.model.v1.ota.NDFirmwareInfo
import io.mirilin.product.ecogenie.services.device.model.v1.video.NDVideos

interface DeviceService {

    suspend fun getGateways(): NDEcogenieResponse<NDGateways>
    suspend fun getGateway(gatewayUUID: String): NDEcogenieResponse<NDGateway>
    suspend fun getLatestFirmwareInfo(gatewayUUID: String): NDEcogenieResponse<NDFirmwareInfo>
    suspend fun upgradeFirmware(gatewayUUID: String): NDEcogenieResponse<Unit>
    suspend fun getLocations(
        gatewayUUID: String,
        postalCode: String
    ): NDEcogenieResponse<Locations>
    suspend fun setLocationByGeoInfo(
        gatewayUUID: String, latitude: String, longitude: String, countryCode: String
    ): NDEcogenieResponse<Unit>
    /**
     * locationKey and lang default to null, so callers may omit them; implementations inherit
     * these defaults and cannot redeclare them.
     */
    suspend fun getGatewayWeather(gatewayUUID: String, startTime: Long, periodType: HistoricalPeriodType, periodLength: Int, locationKey: String? = null, lang: String? = null): NDEcogenieResponse<GatewayWeathers>
    /**
     * This overload takes only the gateway id, so a call with just gatewayUUID resolves here
     * rather than to the longer version, which needs startTime, periodType and periodLength.
     */
    suspend fun getGatewayWeather(gatewayUUID: String): NDEcogenieResponse<GatewayWeathers>
    suspend fun updateGatewayConfig(gatewayUUID: String, body: NDGatewayUpdateConfig): NDEcogenieResponse<Unit>

    /**
     * The star projection hides the accessory's type argument from callers, who must check or cast
     * to read typed data; getDeviceDashboardInfo works the same way.
     */
    suspend fun getAccessory(deviceUUID: String): NDEcogenieResponse<NDAccessory<*>>
    /**
     * CONFIG is bound to NDAccessoryUpdateConfig of any type argument, so one method accepts each
     * accessory's config subtype and returns no payload.
     */
    suspend fun <CONFIG : NDAccessoryUpdateConfig<*>> updateAccessoryConfig(deviceUUID: String, body: CONFIG): NDEcogenieResponse<Unit>
    suspend fun getDeviceDashboardInfo(deviceUUID: String): NDEcogenieResponse<NDDeviceDashboardInfo<*>>

    suspend fun getVideos(deviceUUID: String): NDEcogenieResponse<NDVideos>
}
