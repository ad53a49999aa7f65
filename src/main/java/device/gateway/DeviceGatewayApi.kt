package device.gateway

import io.mirilin.product.ecogenie.NDEcogenieHandler
import io.mirilin.product.ecogenie.NDEcogenieResponse
import io.mirilin.product.ecogenie.services.device.model.v1.gateway.NDGatewayUpdateConfig
import io.mirilin.product.ecogenie.services.device.model.v1.gateway.location.Locations

/** The gateway's location on the cloud: postal-code lookup and setting it by postal code or coordinates. */
interface DeviceGatewayApi {
    suspend fun getLocations(gatewayUuid: String, postalCode: String): NDEcogenieResponse<Locations>

    suspend fun setLocationByGeoInfo(
        gatewayUuid: String, latitude: String, longitude: String, countryCode: String
    ): NDEcogenieResponse<Unit>

    /** Sets the location found by postal code: the postal code and the location key it gave. */
    suspend fun updateGatewayConfig2(gatewayUuid: String, postalCode: String, locationKey: String): NDEcogenieResponse<Unit>
}

/** [DeviceGatewayApi] over the SDK's device service. */
class DeviceGatewayApiImpl(private val handler: NDEcogenieHandler) : DeviceGatewayApi {
    override suspend fun getLocations(gatewayUuid: String, postalCode: String) =
        handler.deviceService.getLocations(gatewayUuid, postalCode)

    override suspend fun setLocationByGeoInfo(gatewayUuid: String, latitude: String, longitude: String, countryCode: String) =
        handler.deviceService.setLocationByGeoInfo(gatewayUuid, latitude, longitude, countryCode)

    override suspend fun updateGatewayConfig2(gatewayUuid: String, postalCode: String, locationKey: String) =
        handler.deviceService.updateGatewayConfig(gatewayUuid, NDGatewayUpdateConfig(postalCode = postalCode, locationKey = locationKey))
}
