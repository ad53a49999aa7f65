/*
 * Wraps the association and disassociation calls on api.associationService so each failure comes
 * back as an NDEcogenieResponse instead of being thrown. Coroutine cancellation is the exception:
 * it is rethrown and still propagates. Every method follows the same path. It makes one suspend
 * call inside a try block and wraps the result on success. Otherwise it maps the exception to a
 * code from 900 to 903, serializes an NDError with Moshi and builds a synthetic Retrofit error
 * response from it. The class holds no state besides the injected ApiService, so calls do not
 * depend on each other or on their order.
 */
package io.mirilin.product.ecogenie.api.impl.retrofit.bridge.impl.device.association

import retrofit2.Response
import io.mirilin.product.ecogenie.NDEcogenieResponse
import io.mirilin.product.ecogenie.api.impl.retrofit.ApiService
import io.mirilin.product.ecogenie.moshi.EcogenieMoshiProvider
import io.mirilin.product.ecogenie.services.NDError
import io.mirilin.product.ecogenie.services.device.association.AssociationService
import io.mirilin.product.ecogenie.services.device.model.v1.NDDeviceAssociationResult
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.NDAccessoryAssociationConfig
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.bledevice.NDBleAssociationConfig
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.bledevice.motion.NDMotionAssociationConfig
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.bledevice.thermo.NDThermoAssociationConfig
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.aircon.NDAirConAssociationConfig
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.battery.NDStgBatteryAssociationConfig
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.ecocute.NDEcocuteAssociationConfig
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.fuelcell.NDFuelCellAssociationConfig
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.pwdboard.NDPWDBoardAssociationConfig
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.selrero.NDEVChargerAssociationConfig
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.solarpower.NDSolarPowerAssociationConfig
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus.NDModbusRTUAssociationConfig
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.others.cam.NDCamAssociationConfig
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.others.smartmeter.NDSmartMeterAssociationConfig
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus.NDModbusTCPAssociationConfig
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.others.taipower.NDTaipowerMeterAssociationConfig
import io.mirilin.product.ecogenie.services.device.model.v1.gateway.NDGatewayAssociationConfig
import io.mirilin.product.ecogenie.services.device.model.v2.accessory.ecn.NDDeviceAssociationResultV2
import io.mirilin.product.ecogenie.services.device.model.v2.accessory.ecn.NDEcnDevicesAssociationConfigV2
import java.io.IOException
import java.net.SocketException
import java.net.SocketTimeoutException
import kotlin.coroutines.cancellation.CancellationException
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody

/**
 * Forwards association calls to the API and turns thrown exceptions into error responses
 * (901 socket timeout, 902 socket error, 903 other I/O error, 900 anything else).
 */
class EGAssociationServiceImpl(private val api: ApiService) : AssociationService {

    /**
     * Sends any accessory config to the matching endpoint of api.associationService by its runtime
     * type and wraps the result. The first matching branch wins, so a config that is an instance
     * of several listed types goes to the earliest one. A config type with no branch reaches the
     * else branch. Its IllegalArgumentException is caught below and returned as a 900 error
     * response, not thrown.
     */
    override suspend fun <CONFIG : NDAccessoryAssociationConfig> associateAccessory(config: CONFIG): NDEcogenieResponse<NDDeviceAssociationResult> {
        return try {
            // Reading api.associationService inside the try means a failure while getting it is
            // also turned into an error response.
            val service = api.associationService
            // Dispatch is by runtime type; a subclass (thermo, motion) comes before its BLE base.
            val result = when (config) {
                is NDThermoAssociationConfig -> service.associateThermo(config)
                is NDMotionAssociationConfig -> service.associateMotionDevice(config)
                is NDBleAssociationConfig -> service.associateBle(config)
                is NDModbusRTUAssociationConfig -> service.associateModbusRTUDevice(config)
                is NDModbusTCPAssociationConfig -> service.associateModbusTCPDevice(config)
                is NDCamAssociationConfig -> service.associateCam(config)
                is NDTaipowerMeterAssociationConfig -> service.associateTaipowerMeter(config)
                is NDAirConAssociationConfig -> service.associateAirCon(config)
                is NDSmartMeterAssociationConfig -> service.associateSmartMeter(config)
                is NDSolarPowerAssociationConfig -> service.associateSolarPower(config)
                is NDEcocuteAssociationConfig -> service.associateEcocute(config)
                is NDFuelCellAssociationConfig -> service.associateFuelCell(config)
                is NDStgBatteryAssociationConfig -> service.associateStorageBattery(config)
                is NDEVChargerAssociationConfig -> service.associateSelreRo(config)
                is NDPWDBoardAssociationConfig -> service.associatePwdBoard(config)
                else -> throw IllegalArgumentException("un-support config case")
            }
            // This method does not inspect the endpoint result before wrapping it.
            NDEcogenieResponse(result)
        } catch (ex: CancellationException) {
            // This clause must come first because CancellationException is itself an Exception.
            // Without it, the next catch would swallow cancellation, and the coroutine would
            // return an error response instead of stopping.
            throw ex
        } catch (ex: Exception) {
            // Order matters here. SocketTimeoutException and SocketException are both IOException
            // subclasses, so testing IOException first would label every network failure 903. For
            // example, a read timeout gives 901, a connection reset raised as SocketException
            // gives 902, and an EOFException gives 903.
            val code = when (ex) {
                is SocketTimeoutException -> 901
                is SocketException -> 902
                is IOException -> 903
                else -> 900
            }
            // The error body is NDError serialized as JSON. When the exception has no message, the
            // single-argument NDError(code) is used, so no null message is passed in.
            val json = EcogenieMoshiProvider.moshi
                .adapter(NDError::class.java)
                .toJson(ex.message?.let { NDError(code, it) } ?: NDError(code))
            // Retrofit's Response.error accepts only codes of 400 or more, which 900 to 903
            // satisfy. The body is labelled as UTF-8 JSON so it can be read back like a server
            // error body.
            NDEcogenieResponse(Response.error(code, json.toResponseBody("application/json; charset=utf-8".toMediaType())))
        }
    }

    /**
     * Forwards the V2 ECN batch association as is. There is no type dispatch here, so failures
     * come only from the call itself and map to 901 to 903, or to 900 for anything that is not an
     * IOException.
     */
    override suspend fun associateECNDevices(config: NDEcnDevicesAssociationConfigV2): NDEcogenieResponse<NDDeviceAssociationResultV2> {
        return try {
            NDEcogenieResponse(api.associationService.associateECNDevices(config))
        } catch (ex: CancellationException) {
            throw ex
        } catch (ex: Exception) {
            val code = when (ex) {
                is SocketTimeoutException -> 901
                is SocketException -> 902
                is IOException -> 903
                else -> 900
            }
            val json = EcogenieMoshiProvider.moshi
                .adapter(NDError::class.java)
                .toJson(ex.message?.let { NDError(code, it) } ?: NDError(code))
            NDEcogenieResponse(Response.error(code, json.toResponseBody("application/json; charset=utf-8".toMediaType())))
        }
    }

    /**
     * Gateway association uses its own endpoint with the same error mapping. For example, a
     * timeout during the request yields a 901 response whose NDError carries the exception
     * message.
     */
    override suspend fun associateGateway(config: NDGatewayAssociationConfig): NDEcogenieResponse<NDDeviceAssociationResult> {
        return try {
            NDEcogenieResponse(api.associationService.associateGateway(config))
        } catch (ex: CancellationException) {
            throw ex
        } catch (ex: Exception) {
            val code = when (ex) {
                is SocketTimeoutException -> 901
                is SocketException -> 902
                is IOException -> 903
                else -> 900
            }
            val json = EcogenieMoshiProvider.moshi
                .adapter(NDError::class.java)
                .toJson(ex.message?.let { NDError(code, it) } ?: NDError(code))
            NDEcogenieResponse(Response.error(code, json.toResponseBody("application/json; charset=utf-8".toMediaType())))
        }
    }

    /**
     * This is a direct entry for Modbus RTU. associateAccessory calls the same endpoint for an
     * NDModbusRTUAssociationConfig, so both paths send the same config to the same service method.
     */
    override suspend fun associateModbusRTUDevice(config: NDModbusRTUAssociationConfig): NDEcogenieResponse<NDDeviceAssociationResult> {
        return try {
            NDEcogenieResponse(api.associationService.associateModbusRTUDevice(config))
        } catch (ex: CancellationException) {
            throw ex
        } catch (ex: Exception) {
            val code = when (ex) {
                is SocketTimeoutException -> 901
                is SocketException -> 902
                is IOException -> 903
                else -> 900
            }
            val json = EcogenieMoshiProvider.moshi
                .adapter(NDError::class.java)
                .toJson(ex.message?.let { NDError(code, it) } ?: NDError(code))
            NDEcogenieResponse(Response.error(code, json.toResponseBody("application/json; charset=utf-8".toMediaType())))
        }
    }

    /**
     * This is the direct Modbus TCP entry. It calls the same service method that
     * associateAccessory picks for an NDModbusTCPAssociationConfig.
     */
    override suspend fun associateModbusTCPDevice(config: NDModbusTCPAssociationConfig): NDEcogenieResponse<NDDeviceAssociationResult> {
        return try {
            NDEcogenieResponse(api.associationService.associateModbusTCPDevice(config))
        } catch (ex: CancellationException) {
            throw ex
        } catch (ex: Exception) {
            val code = when (ex) {
                is SocketTimeoutException -> 901
                is SocketException -> 902
                is IOException -> 903
                else -> 900
            }
            val json = EcogenieMoshiProvider.moshi
                .adapter(NDError::class.java)
                .toJson(ex.message?.let { NDError(code, it) } ?: NDError(code))
            NDEcogenieResponse(Response.error(code, json.toResponseBody("application/json; charset=utf-8".toMediaType())))
        }
    }

    /**
     * This is the direct Taipower meter entry. It calls the same service method as the matching
     * associateAccessory branch, with identical error codes.
     */
    override suspend fun associateTaipowerMeter(config: NDTaipowerMeterAssociationConfig): NDEcogenieResponse<NDDeviceAssociationResult> {
        return try {
            NDEcogenieResponse(api.associationService.associateTaipowerMeter(config))
        } catch (ex: CancellationException) {
            throw ex
        } catch (ex: Exception) {
            val code = when (ex) {
                is SocketTimeoutException -> 901
                is SocketException -> 902
                is IOException -> 903
                else -> 900
            }
            val json = EcogenieMoshiProvider.moshi
                .adapter(NDError::class.java)
                .toJson(ex.message?.let { NDError(code, it) } ?: NDError(code))
            NDEcogenieResponse(Response.error(code, json.toResponseBody("application/json; charset=utf-8".toMediaType())))
        }
    }

    /**
     * Disassociation takes only an account id string and yields Unit on success. The id is not
     * checked here, so an empty or unknown value goes to the endpoint as is.
     */
    override suspend fun disassociateAccessory(accountId: String): NDEcogenieResponse<Unit> {
        return try {
            NDEcogenieResponse(api.associationService.disassociateAccessory(accountId))
        } catch (ex: CancellationException) {
            throw ex
        } catch (ex: Exception) {
            val code = when (ex) {
                is SocketTimeoutException -> 901
                is SocketException -> 902
                is IOException -> 903
                else -> 900
            }
            val json = EcogenieMoshiProvider.moshi
                .adapter(NDError::class.java)
                .toJson(ex.message?.let { NDError(code, it) } ?: NDError(code))
            NDEcogenieResponse(Response.error(code, json.toResponseBody("application/json; charset=utf-8".toMediaType())))
        }
    }

    /**
     * Gateway disassociation follows the same pattern. Cancellation during the call propagates,
     * and any other exception becomes a 900 to 903 error response.
     */
    override suspend fun disassociateGateway(accountId: String): NDEcogenieResponse<Unit> {
        return try {
            NDEcogenieResponse(api.associationService.disassociateGateway(accountId))
        } catch (ex: CancellationException) {
            throw ex
        } catch (ex: Exception) {
            val code = when (ex) {
                is SocketTimeoutException -> 901
                is SocketException -> 902
                is IOException -> 903
                else -> 900
            }
            val json = EcogenieMoshiProvider.moshi
                .adapter(NDError::class.java)
                .toJson(ex.message?.let { NDError(code, it) } ?: NDError(code))
            NDEcogenieResponse(Response.error(code, json.toResponseBody("application/json; charset=utf-8".toMediaType())))
        }
    }

}
