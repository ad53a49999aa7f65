/*
 * Retrofit declarations for device control. Every method sends a PUT to the same
 * v1/devices/{deviceUUID}/controls path, so the device kind is told apart only by the config
 * serialized as the body. Each returns a bare Response<Unit>, so the caller must check the status
 * itself. With suspend functions Retrofit throws only on transport or conversion failure, and an
 * HTTP error status still comes back as a Response.
 */
package devicecontrol

import io.mirilin.product.ecogenie.services.device.model.v1.accessory.bledevice.beep.NDEvbeNiaConfig
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.aircon.NDAirConControlConfig
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.battery.NDStgBatteryControlConfig
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.ecocute.NDEcocuteControlConfig
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.floorheater.NDFloorHeaterControlConfig
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.hybridwaterheater.NDHybridWaterHeaterControlConfig
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.selrero.NDEVChargerControlConfig
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus.fenravio.NDFenravioH7ControlConfig
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus.fenravio.NDFenravioSC5001ControlConfig
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * Controls of each controllable device kind; the body is that kind's control config.
 */
interface DeviceControlApi {
    /**
     * The deviceUUID argument fills the path segment. Nothing in this interface ties the config
     * type to the kind of device that UUID names, so the caller must pair them.
     */
    @PUT("v1/devices/{deviceUUID}/controls")
    suspend fun controlAirCon(@Path("deviceUUID") deviceUUID: String, @Body config: NDAirConControlConfig): Response<Unit>

    @PUT("v1/devices/{deviceUUID}/controls")
    suspend fun controlEcocute(@Path("deviceUUID") deviceUUID: String, @Body config: NDEcocuteControlConfig): Response<Unit>

    /**
     * This uses the same endpoint as the others, and only the serialized NDEVChargerControlConfig
     * body tells the server what is being controlled.
     */
    @PUT("v1/devices/{deviceUUID}/controls")
    suspend fun controlSelreRo(@Path("deviceUUID") deviceUUID: String, @Body config: NDEVChargerControlConfig): Response<Unit>

    @PUT("v1/devices/{deviceUUID}/controls")
    suspend fun controlStgBattery(@Path("deviceUUID") deviceUUID: String, @Body config: NDStgBatteryControlConfig): Response<Unit>

    /**
     * The body type here is NDEvbeNiaConfig rather than a ...ControlConfig class, yet it goes to
     * the same controls path as every other kind.
     */
    @PUT("v1/devices/{deviceUUID}/controls")
    suspend fun controlBeep(@Path("deviceUUID") deviceUUID: String, @Body config: NDEvbeNiaConfig): Response<Unit>

    @PUT("v1/devices/{deviceUUID}/controls")
    suspend fun controlHybridWaterHeater(
        @Path("deviceUUID") deviceUUID: String,
        @Body config: NDHybridWaterHeaterControlConfig
    ): Response<Unit>

    /**
     * An empty success body is read as Unit, so a caller learns of success only from the
     * Response's status code.
     */
    @PUT("v1/devices/{deviceUUID}/controls")
    suspend fun controlFloorHeater(@Path("deviceUUID") deviceUUID: String, @Body config: NDFloorHeaterControlConfig): Response<Unit>

    @PUT("v1/devices/{deviceUUID}/controls")
    suspend fun controlFenravioH7(@Path("deviceUUID") deviceUUID: String, @Body config: NDFenravioH7ControlConfig): Response<Unit>

    /**
     * This follows the same pattern as controlFenravioH7: same path and same Unit response, with
     * only the model's config class differing.
     */
    @PUT("v1/devices/{deviceUUID}/controls")
    suspend fun controlFenravioSC5001(
        @Path("deviceUUID") deviceUUID: String,
        @Body config: NDFenravioSC5001ControlConfig
    ): Response<Unit>
}
