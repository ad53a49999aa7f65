/*
 * Declares the Retrofit endpoints the app calls for gateways, devices, firmware, locations,
 * weather and videos, each a suspend function run inside a coroutine. Every method returns a
 * Retrofit Response, so a non-2xx status arrives as a value the caller must check rather than as
 * an exception, while transport failures still throw. Paths are relative and resolve against the
 * base URL of the Retrofit instance that creates this interface. Reads use GET and changes use
 * PUT, and the per-device updates all share one path and differ only in the body class that gets
 * serialized.
 */
package api

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.NDAccessory
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.NDDeviceDashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.bledevice.beep.NDBeepUpdateConfig
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.bledevice.motion.NDMotionUpdateConfig
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.bledevice.thermo.NDThermoUpdateConfig
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.aircon.NDAirConUpdateConfig
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.battery.NDStgBatteryUpdateConfig
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.ecocute.NDEcocuteUpdateConfig
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.selrero.NDEVChargerUpdateConfig
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.fuelcell.NDFuelCellUpdateConfig
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.pwdboard.NDPWDBoardUpdateConfig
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

interface EcoGenieApi {

    @GET("v1/gateways")
    suspend fun getGateways(): Response<NDGateways>

    @GET("v1/gateways/{gatewayUUID}/firmwares/latests")
    suspend fun getLatestFirmwareInfo(@Path("gatewayUUID") gatewayUUID: String): Response<NDFirmwareInfo>

    @GET("v1/gateways/{gatewayUUID}")
    suspend fun getGateway(@Path("gatewayUUID") gatewayUUID: String): Response<NDGateway>

    /**
     * The body is star-projected, so the accessory's payload type is fixed only by how the
     * converter deserializes it, and callers must check or cast before treating it as a specific
     * kind.
     */
    @GET("v1/devices/{deviceUUID}")
    suspend fun getAccessory(@Path("deviceUUID") deviceUUID: String): Response<NDAccessory<*>>

    /**
     * Retrofit URL-encodes the path value and postalCode, so gateway abc with postal code 1000001
     * becomes v1/gateways/abc/locations?postalCode=1000001.
     */
    @GET("v1/gateways/{gatewayUUID}/locations")
    suspend fun getLocations(
        @Path("gatewayUUID") gatewayUUID: String,
        @Query("postalCode") postalCode: String
    ): Response<Locations>

    /**
     * Takes the same body type as updateGatewayGeoInfo below, so the two calls are told apart only
     * by their path.
     */
    @PUT("v1/gateways/{gatewayUUID}")
    suspend fun updateGatewayConfig(
        @Path("gatewayUUID") gatewayUUID: String,
        @Body body: NDGatewayUpdateConfig
    ): Response<Unit>

    @PUT("v1/gateways/{gatewayUUID}/geo-info")
    suspend fun updateGatewayGeoInfo(
        @Path("gatewayUUID") gatewayUUID: String,
        @Body body: NDGatewayUpdateConfig
    ): Response<Unit>

    @PUT("v1/gateways/{gatewayUUID}/firmwares/upgrade")
    suspend fun upgradeFirmware(
        @Path("gatewayUUID") gatewayUUID: String
    ): Response<Unit>

    /**
     * This and every update below PUT to the same v1/devices/{deviceUUID} path; the device kind
     * travels only in the body class the caller picks, so the wrong method sends a wrongly shaped
     * body.
     */
    @PUT("v1/devices/{deviceUUID}")
    suspend fun updateModbus(
        @Path("deviceUUID") deviceUUID: String,
        @Body body: NDModbusUpdateConfig
    ): Response<Unit>

    @PUT("v1/devices/{deviceUUID}")
    suspend fun updateStgBattery(
        @Path("deviceUUID") deviceUUID: String,
        @Body body: NDStgBatteryUpdateConfig
    ): Response<Unit>

    @PUT("v1/devices/{deviceUUID}")
    suspend fun updateSelreRo(
        @Path("deviceUUID") deviceUUID: String,
        @Body body: NDEVChargerUpdateConfig
    ): Response<Unit>

    @PUT("v1/devices/{deviceUUID}")
    suspend fun updateThermo(
        @Path("deviceUUID") deviceUUID: String,
        @Body body: NDThermoUpdateConfig
    ): Response<Unit>

    @PUT("v1/devices/{deviceUUID}")
    suspend fun updateGeneral(
        @Path("deviceUUID") deviceUUID: String,
        @Body body: NDGeneralUpdateConfig
    ): Response<Unit>

    @PUT("v1/devices/{deviceUUID}")
    suspend fun updateEcocute(
        @Path("deviceUUID") deviceUUID: String,
        @Body body: NDEcocuteUpdateConfig
    ): Response<Unit>

    @PUT("v1/devices/{deviceUUID}")
    suspend fun updateBeep(
        @Path("deviceUUID") deviceUUID: String,
        @Body body: NDBeepUpdateConfig
    ): Response<Unit>

    @PUT("v1/devices/{deviceUUID}")
    suspend fun updateSmartMeter(
        @Path("deviceUUID") deviceUUID: String,
        @Body body: NDSmartMeterUpdateConfig
    ): Response<Unit>

    @PUT("v1/devices/{deviceUUID}")
    suspend fun updateCam(
        @Path("deviceUUID") deviceUUID: String,
        @Body body: NDCamUpdateConfig
    ): Response<Unit>

    @PUT("v1/devices/{deviceUUID}")
    suspend fun updateAirCon(
        @Path("deviceUUID") deviceUUID: String,
        @Body body: NDAirConUpdateConfig
    ): Response<Unit>

    @PUT("v1/devices/{deviceUUID}")
    suspend fun updatePwdBoard(
        @Path("deviceUUID") deviceUUID: String,
        @Body body: NDPWDBoardUpdateConfig
    ): Response<Unit>

    @PUT("v1/devices/{deviceUUID}")
    suspend fun updateSolarPower(
        @Path("deviceUUID") deviceUUID: String,
        @Body body: NDSolarPowerUpdateConfig
    ): Response<Unit>

    @PUT("v1/devices/{deviceUUID}")
    suspend fun updateT2msm(
        @Path("deviceUUID") deviceUUID: String,
        @Body body: NDT2MSMUpdateConfig
    ): Response<Unit>

    @PUT("v1/devices/{deviceUUID}")
    suspend fun updateFuelCell(
        @Path("deviceUUID") deviceUUID: String,
        @Body body: NDFuelCellUpdateConfig
    ): Response<Unit>

    @PUT("v1/devices/{deviceUUID}")
    suspend fun updateMotion(
        @Path("deviceUUID") deviceUUID: String,
        @Body body: NDMotionUpdateConfig
    ): Response<Unit>

    @PUT("v1/devices/{deviceUUID}")
    suspend fun updateTaipowerMeter(
        @Path("deviceUUID") deviceUUID: String,
        @Body body: NDTaipowerMeterUpdateConfig
    ): Response<Unit>

    /**
     * Kotlin tells the two getGatewayWeather overloads apart by their arguments: this one hits
     * weathers/today, and the longer one below hits the ranged weathers endpoint.
     */
    @GET("v1/gateways/{gatewayUUID}/weathers/today")
    suspend fun getGatewayWeather(@Path("gatewayUUID") gatewayUUID: String): Response<GatewayWeathers>

    /**
     * Retrofit leaves out a query parameter whose value is null, so a null locationKey or lang is
     * simply not sent; non-String values are turned into text, so startTime 1700000000000 and
     * periodLength 7 become startTime=1700000000000&periodLength=7.
     */
    @GET("v1/gateways/{gatewayUUID}/weathers")
    suspend fun getGatewayWeather(
        @Path("gatewayUUID") gatewayUUID: String,
        @Query("startTime") startTime: Long,
        @Query("periodType") periodType: HistoricalPeriodType,
        @Query("periodLength") periodLength: Int,
        @Query("locationKey") locationKey: String?,
        @Query("lang") lang: String?,
    ): Response<GatewayWeathers>

    @GET("v1/devices/{deviceUUID}/dashboards")
    suspend fun getDeviceDashboardInfo(@Path("deviceUUID") deviceUUID: String): Response<NDDeviceDashboardInfo<*>>

    @GET("v1/devices/{deviceUuid}/videos")
    suspend fun getVideos(@Path("deviceUuid") deviceUUID: String): Response<NDVideos>
}
