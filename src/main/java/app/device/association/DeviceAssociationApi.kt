/*
 * Declares Retrofit suspend endpoints that associate gateways and many kinds of devices with the
 * backend, and that remove those associations again. Each associate call posts a config object of
 * a different type, and most of them share the "v1/associations/devices" path. Only the body's
 * serialized content tells the server which kind of device is meant. Taipower meters use their own
 * path, and ECN devices can also be sent together through a v2 path that returns a v2 result.
 * Every call returns a Retrofit Response, so a non-2xx status arrives as a value the caller must
 * check, while transport failures are still thrown from the suspend call.
 */
package app.device.association

import io.mirilin.product.ecogenie.services.device.model.v1.NDDeviceAssociationResult
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.bledevice.NDBleAssociationConfig
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.bledevice.motion.NDMotionAssociationConfig
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.bledevice.thermo.NDThermoAssociationConfig
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.aircon.NDAirConAssociationConfig
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.battery.NDStgBatteryAssociationConfig
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.ecocute.NDEcocuteAssociationConfig
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.selrero.NDEVChargerAssociationConfig
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.fuelcell.NDFuelCellAssociationConfig
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.pwdboard.NDPWDBoardAssociationConfig
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.solarpower.NDSolarPowerAssociationConfig
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus.NDModbusRTUAssociationConfig
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus.NDModbusTCPAssociationConfig
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.others.cam.NDCamAssociationConfig
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.others.smartmeter.NDSmartMeterAssociationConfig
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.others.taipower.NDTaipowerMeterAssociationConfig
import io.mirilin.product.ecogenie.services.device.model.v1.gateway.NDGatewayAssociationConfig
import io.mirilin.product.ecogenie.services.device.model.v2.accessory.ecn.NDDeviceAssociationResultV2
import io.mirilin.product.ecogenie.services.device.model.v2.accessory.ecn.NDEcnDevicesAssociationConfigV2
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.POST
import retrofit2.http.Path

interface DeviceAssociationApi {
    //[gw]
    @POST("v1/associations/gateways")
    suspend fun associateGateway(
        @Body config: NDGatewayAssociationConfig
    ): Response<NDDeviceAssociationResult>

    /**
     * Retrofit puts the gatewayUUID argument into the path, URL-encoding it by default. The
     * response is typed Unit because only the status code carries the outcome.
     */
    @DELETE("v1/associations/gateways/{gatewayUUID}")
    suspend fun disassociateGateway(
        @Path("gatewayUUID") gatewayUUID: String
    ): Response<Unit>

    //[motion]
    @POST("v1/associations/devices")
    suspend fun associateMotionDevice(
        @Body config: NDMotionAssociationConfig
    ): Response<NDDeviceAssociationResult>
    //ble
    @POST("v1/associations/devices")
    suspend fun associateBle(@Body config: NDBleAssociationConfig): Response<NDDeviceAssociationResult>

    //[thermo]
    @POST("v1/associations/devices")
    suspend fun associateThermo(@Body config: NDThermoAssociationConfig): Response<NDDeviceAssociationResult>

    //[modbus]
    @POST("v1/associations/devices")
    suspend fun associateModbusRTUDevice(@Body config: NDModbusRTUAssociationConfig): Response<NDDeviceAssociationResult>

    /**
     * This call posts to the same path as the RTU variant, so the two can only be told apart by
     * the fields of their config objects.
     */
    @POST("v1/associations/devices")
    suspend fun associateModbusTCPDevice(@Body config: NDModbusTCPAssociationConfig): Response<NDDeviceAssociationResult>
    //[cam]
    @POST("v1/associations/devices")
    suspend fun associateCam(@Body config: NDCamAssociationConfig): Response<NDDeviceAssociationResult>

    //[smartMeter]
    @POST("v1/associations/taipower-meter")
    suspend fun associateTaipowerMeter(@Body config: NDTaipowerMeterAssociationConfig): Response<NDDeviceAssociationResult>


    //[ecn]
    @POST("v1/associations/devices")
    suspend fun associateAirCon(@Body config: NDAirConAssociationConfig): Response<NDDeviceAssociationResult>

    /**
     * This smart-meter association goes through the shared devices path, while
     * associateTaipowerMeter above posts to a separate "taipower-meter" path.
     */
    @POST("v1/associations/devices")
    suspend fun associateSmartMeter(@Body config: NDSmartMeterAssociationConfig): Response<NDDeviceAssociationResult>

    /**
     * From here on, each ECN appliance type posts its own config class to the shared v1 devices
     * path and gets back the same v1 result type, unlike the batched v2 call below.
     */
    @POST("v1/associations/devices")
    suspend fun associateSolarPower(@Body config: NDSolarPowerAssociationConfig): Response<NDDeviceAssociationResult>

    @POST("v1/associations/devices")
    suspend fun associateEcocute(@Body config: NDEcocuteAssociationConfig): Response<NDDeviceAssociationResult>

    @POST("v1/associations/devices")
    suspend fun associateFuelCell(@Body config: NDFuelCellAssociationConfig): Response<NDDeviceAssociationResult>

    @POST("v1/associations/devices")
    suspend fun associateStorageBattery(@Body config: NDStgBatteryAssociationConfig): Response<NDDeviceAssociationResult>

    @POST("v1/associations/devices")
    suspend fun associateSelreRo(@Body config: NDEVChargerAssociationConfig): Response<NDDeviceAssociationResult>

    /**
     * This is the last single-device v1 association. Sending several ECN devices in one request
     * uses associateECNDevices instead.
     */
    @POST("v1/associations/devices")
    suspend fun associatePwdBoard(@Body config: NDPWDBoardAssociationConfig): Response<NDDeviceAssociationResult>

    //[accessory]
    @POST("v2/associations/devices")
    suspend fun associateECNDevices(@Body config: NDEcnDevicesAssociationConfigV2): Response<NDDeviceAssociationResultV2>

    /**
     * Device associations are removed by UUID on the devices path, while gateways are removed
     * through their own gateways path. As with gateways, success or failure is read from the
     * response status alone.
     */
    @DELETE("v1/associations/devices/{deviceUUID}")
    suspend fun disassociateAccessory(
        @Path("deviceUUID") deviceUUID: String
    ): Response<Unit>
}
