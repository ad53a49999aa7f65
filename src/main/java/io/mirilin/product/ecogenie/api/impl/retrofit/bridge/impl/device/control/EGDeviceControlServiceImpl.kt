/*
 * Sends a control command for one device by choosing, from the runtime type of the config object,
 * the matching endpoint of the device control service on the shared ApiService. The Retrofit
 * response is wrapped in NDEcogenieResponse. Coroutine cancellation is rethrown. Every other
 * exception, including a config type with no branch, becomes a Retrofit error response with a
 * local code from 900 to 903 and a JSON NDError body. Supporting a new config type means adding a
 * branch here that calls its endpoint.
 */
package io.mirilin.product.ecogenie.api.impl.retrofit.bridge.impl.device.control

import io.mirilin.product.ecogenie.NDEcogenieResponse
import io.mirilin.product.ecogenie.api.impl.retrofit.ApiService
import io.mirilin.product.ecogenie.moshi.EcogenieMoshiProvider
import io.mirilin.product.ecogenie.services.NDError
import io.mirilin.product.ecogenie.services.device.control.DeviceControlService
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.bledevice.beep.NDEvbeNiaConfig
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.EcnControlConfig
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.aircon.NDAirConControlConfig
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.battery.NDStgBatteryControlConfig
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.ecocute.NDEcocuteControlConfig
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.selrero.NDEVChargerControlConfig
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.floorheater.NDFloorHeaterControlConfig
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.hybridwaterheater.NDHybridWaterHeaterControlConfig
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus.fenravio.NDFenravioH7ControlConfig
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus.fenravio.NDFenravioSC5001ControlConfig
import java.io.IOException
import java.net.SocketException
import java.net.SocketTimeoutException
import kotlin.coroutines.cancellation.CancellationException
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.ResponseBody.Companion.toResponseBody
import retrofit2.Response

internal class EGDeviceControlServiceImpl(private val api: ApiService) : DeviceControlService {
    /**
     * The CONFIG bound only limits callers to EcnControlConfig subtypes. Only the nine subtypes
     * listed below are dispatched, tested in order, with the first match winning.
     */
    override suspend fun <CONFIG : EcnControlConfig> controlDevice(
        deviceId: String,
        config: CONFIG
    ): NDEcogenieResponse<Unit> {
        return try {
            val service = api.deviceControlService
            // An unlisted config type throws IllegalArgumentException inside the try. The caller
            // therefore gets an error response instead of an exception: status 900 with an NDError
            // holding code 900 and the message "un-support config case".
            val result = when (config) {
                is NDAirConControlConfig -> service.controlAirCon(deviceId, config)
                is NDEcocuteControlConfig -> service.controlEcocute(deviceId, config)
                is NDEVChargerControlConfig -> service.controlSelreRo(deviceId, config)
                is NDStgBatteryControlConfig -> service.controlStgBattery(deviceId, config)
                is NDEvbeNiaConfig -> service.controlBeep(deviceId, config)
                is NDHybridWaterHeaterControlConfig -> service.controlHybridWaterHeater(deviceId, config)
                is NDFloorHeaterControlConfig -> service.controlFloorHeater(deviceId, config)
                is NDFenravioH7ControlConfig -> service.controlFenravioH7(deviceId, config)
                is NDFenravioSC5001ControlConfig -> service.controlFenravioSC5001(deviceId, config)
                else -> throw IllegalArgumentException("un-support config case")
            }
            NDEcogenieResponse(result)
        } catch (e: CancellationException) {
            // Rethrown before the generic clause so that cancelling the calling coroutine stops it
            // instead of producing a 900 error response.
            throw e
        } catch (e: Exception) {
            // Map the failure to a local error code and wrap it as a JSON error response
            val code: Int = when (e) {
                is SocketTimeoutException -> 901
                is SocketException -> 902
                is IOException -> 903
                else -> 900
            }
            // Response.error needs a status of at least 400, which the 900-range codes meet. For
            // example, a SocketTimeoutException is matched before IOException, its superclass, so
            // it yields 901 rather than 903.
            NDEcogenieResponse(
                Response.error(
                    code,
                    (
                        EcogenieMoshiProvider.moshi.adapter(NDError::class.java)
                            .toJson(
                                if (e.message != null) {
                                    NDError(
                                        code = code,
                                        message = e.message!!
                                    )
                                } else {
                                    NDError(code = code)
                                }
                            )
                        ).toResponseBody("application/json; charset=utf-8".toMediaTypeOrNull())
                )
            )
        }
    }
}
