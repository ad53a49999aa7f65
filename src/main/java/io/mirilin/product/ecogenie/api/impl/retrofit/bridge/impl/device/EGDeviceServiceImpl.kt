/*
 * Implements DeviceService by forwarding each method to the matching endpoint of
 * api.getDeviceService() inside call. call turns the Retrofit Response, whether successful or an
 * HTTP error, into an NDEcogenieResponse. It turns any thrown exception except cancellation into
 * an error Response whose status is a local code and whose body is NDError JSON. Callers therefore
 * read network failures and server errors through the same response type. updateAccessoryConfig
 * also picks its endpoint by the runtime type of its config.
 */
package io.mirilin.product.ecogenie.api.impl.retrofit.bridge.impl.device

import io.mirilin.product.ecogenie.NDEcogenieResponse
import io.mirilin.product.ecogenie.api.impl.retrofit.ApiService
import io.mirilin.product.ecogenie.moshi.EcogenieMoshiProvider
import io.mirilin.product.ecogenie.services.NDError
import io.mirilin.product.ecogenie.services.device.DeviceService
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.NDAccessory
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.NDAccessoryUpdateConfig
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.NDDeviceDashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.bledevice.beep.NDBeepUpdateConfig
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.bledevice.motion.NDMotionUpdateConfig
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.bledevice.thermo.NDThermoUpdateConfig
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.aircon.NDAirConUpdateConfig
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.battery.NDStgBatteryUpdateConfig
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.ecocute.NDEcocuteUpdateConfig
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.fuelcell.NDFuelCellUpdateConfig
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.pwdboard.NDPWDBoardUpdateConfig
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.selrero.NDEVChargerUpdateConfig
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.solarpower.NDSolarPowerUpdateConfig
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus.NDModbusUpdateConfig
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.others.cam.NDCamUpdateConfig
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.others.general.NDGeneralUpdateConfig
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.others.smartmeter.NDSmartMeterUpdateConfig
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.others.t2msm.NDT2MSMUpdateConfig
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.others.taipower.NDTaipowerMeterUpdateConfig
import io.mirilin.product.ecogenie.services.device.model.v1.enums.HistoricalPeriodType
import io.mirilin.product.ecogenie.services.device.model.v1.gateway.GatewayWeathers
import io.mirilin.product.ecogenie.services.device.model.v1.gateway.NDGateway
import io.mirilin.product.ecogenie.services.device.model.v1.gateway.NDGatewayUpdateConfig
import io.mirilin.product.ecogenie.services.device.model.v1.gateway.NDGateways
import io.mirilin.product.ecogenie.services.device.model.v1.gateway.location.Locations
import io.mirilin.product.ecogenie.services.device.model.v1.ota.NDFirmwareInfo
import io.mirilin.product.ecogenie.services.device.model.v1.video.NDVideos
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.ResponseBody.Companion.toResponseBody
import retrofit2.Response
import java.io.IOException
import java.net.SocketException
import java.net.SocketTimeoutException
import kotlin.coroutines.cancellation.CancellationException

/**
 * Wraps the gateway and accessory endpoints of EcoGenieApi; like the other bridges, a thrown
 * exception becomes an error response with a local code (901 timeout, 902 socket, 903 other I/O,
 * 900 anything else) and an NDError JSON body.
 */
internal class EGDeviceServiceImpl(private val api: ApiService) : DeviceService {

    /**
     * The block runs inside the try, so both the endpoint lookup and the request are covered. A
     * Response that Retrofit returns, even a 4xx or 5xx one, is wrapped as it is and not treated
     * as an exception.
     */
    private suspend fun <T> call(block: suspend () -> Response<T>): NDEcogenieResponse<T> = try {
        NDEcogenieResponse(block())
    } catch (e: CancellationException) {
        // Rethrown so that coroutine cancellation keeps propagating instead of turning into a 900
        // error response.
        throw e
    } catch (e: Exception) {
        // The checks run most specific first. SocketTimeoutException is an IOException but not a
        // SocketException, and SocketException is an IOException. So a timeout gets 901, a
        // SocketException 902, an UnknownHostException 903 and an IllegalArgumentException 900.
        val code = when (e) {
            is SocketTimeoutException -> 901
            is SocketException -> 902
            is IOException -> 903
            else -> 900
        }
        // An exception without a message yields an NDError that holds only the code.
        val error = e.message?.let { NDError(code, it) } ?: NDError(code)
        // Response.error needs a status of at least 400, which the 900 codes meet. The body is the
        // NDError serialized with the shared Moshi instance and tagged as UTF-8 JSON, so it can be
        // parsed like a server error body.
        NDEcogenieResponse(
            Response.error(
                code,
                EcogenieMoshiProvider.moshi.adapter(NDError::class.java).toJson(error)
                    .toResponseBody("application/json; charset=utf-8".toMediaTypeOrNull())
            )
        )
    }

    /**
     * Every endpoint method below follows this shape, so all of them share call's error mapping.
     */
    override suspend fun getGateways(): NDEcogenieResponse<NDGateways> = call { api.getDeviceService().getGateways() }

    override suspend fun getGateway(gatewayUUID: String): NDEcogenieResponse<NDGateway> =
        call { api.getDeviceService().getGateway(gatewayUUID) }

    override suspend fun getLatestFirmwareInfo(gatewayUUID: String): NDEcogenieResponse<NDFirmwareInfo> =
        call { api.getDeviceService().getLatestFirmwareInfo(gatewayUUID) }

    override suspend fun upgradeFirmware(gatewayUUID: String): NDEcogenieResponse<Unit> =
        call { api.getDeviceService().upgradeFirmware(gatewayUUID) }

    override suspend fun getLocations(gatewayUUID: String, postalCode: String): NDEcogenieResponse<Locations> =
        call { api.getDeviceService().getLocations(gatewayUUID, postalCode) }

    override suspend fun setLocationByGeoInfo(
        gatewayUUID: String, latitude: String, longitude: String, countryCode: String
    ): NDEcogenieResponse<Unit> = call {
        // Only latitude, longitude and countryCode are filled in the update config sent to the
        // geo-info endpoint.
        api.getDeviceService().updateGatewayGeoInfo(
            gatewayUUID,
            NDGatewayUpdateConfig(latitude = latitude, longitude = longitude, countryCode = countryCode)
        )
    }

    /**
     * The full weather query: locationKey and lang may be null and pass through unchanged.
     */
    override suspend fun getGatewayWeather(
        gatewayUUID: String, startTime: Long, periodType: HistoricalPeriodType, periodLength: Int, locationKey: String?, lang: String?
    ): NDEcogenieResponse<GatewayWeathers> = call {
        api.getDeviceService().getGatewayWeather(gatewayUUID, startTime, periodType, periodLength, locationKey, lang)
    }

    /**
     * This shorter overload sends only the gateway UUID, to a separate endpoint overload.
     */
    override suspend fun getGatewayWeather(gatewayUUID: String): NDEcogenieResponse<GatewayWeathers> =
        call { api.getDeviceService().getGatewayWeather(gatewayUUID) }

    /**
     * Unlike setLocationByGeoInfo, the caller supplies the whole update config here.
     */
    override suspend fun updateGatewayConfig(gatewayUUID: String, body: NDGatewayUpdateConfig): NDEcogenieResponse<Unit> =
        call { api.getDeviceService().updateGatewayConfig(gatewayUUID, body) }

    /**
     * The accessory comes back with a star type argument, so callers must check its concrete type
     * before using its data.
     */
    override suspend fun getAccessory(deviceUUID: String): NDEcogenieResponse<NDAccessory<*>> =
        call { api.getDeviceService().getAccessory(deviceUUID) }

    /**
     * Each config type has its own endpoint variant; a type with none never reaches the network
     * and comes back as a 900 error.
     */
    override suspend fun <CONFIG : NDAccessoryUpdateConfig<*>> updateAccessoryConfig(
        deviceUUID: String,
        body: CONFIG
    ): NDEcogenieResponse<Unit> = call {
        // The endpoint is chosen by the config's runtime class, checked top to bottom, so a body
        // that matches two branches goes to the first. The else throws inside call's try, and its
        // message becomes the NDError message.
        val service = api.getDeviceService()
        when (body) {
            is NDModbusUpdateConfig -> service.updateModbus(deviceUUID, body)
            is NDStgBatteryUpdateConfig -> service.updateStgBattery(deviceUUID, body)
            is NDEVChargerUpdateConfig -> service.updateSelreRo(deviceUUID, body)
            is NDThermoUpdateConfig -> service.updateThermo(deviceUUID, body)
            is NDGeneralUpdateConfig -> service.updateGeneral(deviceUUID, body)
            is NDEcocuteUpdateConfig -> service.updateEcocute(deviceUUID, body)
            is NDBeepUpdateConfig -> service.updateBeep(deviceUUID, body)
            is NDSmartMeterUpdateConfig -> service.updateSmartMeter(deviceUUID, body)
            is NDCamUpdateConfig -> service.updateCam(deviceUUID, body)
            is NDAirConUpdateConfig -> service.updateAirCon(deviceUUID, body)
            is NDPWDBoardUpdateConfig -> service.updatePwdBoard(deviceUUID, body)
            is NDSolarPowerUpdateConfig -> service.updateSolarPower(deviceUUID, body)
            is NDT2MSMUpdateConfig -> service.updateT2msm(deviceUUID, body)
            is NDFuelCellUpdateConfig -> service.updateFuelCell(deviceUUID, body)
            is NDMotionUpdateConfig -> service.updateMotion(deviceUUID, body)
            is NDTaipowerMeterUpdateConfig -> service.updateTaipowerMeter(deviceUUID, body)
            else -> throw IllegalArgumentException("un-support config case")
        }
    }

    override suspend fun getDeviceDashboardInfo(deviceUUID: String): NDEcogenieResponse<NDDeviceDashboardInfo<*>> =
        call { api.getDeviceService().getDeviceDashboardInfo(deviceUUID) }

    override suspend fun getVideos(deviceUUID: String): NDEcogenieResponse<NDVideos> =
        call { api.getDeviceService().getVideos(deviceUUID) }
}
