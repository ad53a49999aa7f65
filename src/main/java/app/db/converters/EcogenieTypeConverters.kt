/*
 * Room type converters that turn device enums, event parameters, gateway weather info and
 * USB-to-Ethernet lists into strings and back. Enums are stored by name or raw value, and the
 * other objects as JSON through adapters from the shared Moshi instance. The nullable JSON
 * converters print and swallow any exception and return null, while the valueOf readers and
 * stringToParameter throw on input they cannot map.
 */
package app.db.converters

import androidx.room.TypeConverter
import io.mirilin.product.ecogenie.moshi.EcogenieMoshiProvider
import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceScope
import io.mirilin.product.ecogenie.services.device.model.v1.gateway.GatewayWeatherInfo
import io.mirilin.product.ecogenie.services.device.model.v1.gateway.Usb2Ethernet
import io.mirilin.product.ecogenie.services.device.model.v1.gateway.Usb2EthernetWrapper
import io.mirilin.product.ecogenie.services.notification.model.v1.NDEvent
import io.mirilin.product.ecogenie.socket.impl.websocket.enums.StatusCode

class EcogenieTypeConverters {
    /**
     * Built once per converter instance and reused by both parameter converters, while the other
     * JSON converters create their adapters on each call.
     */
    private val parameterAdapter = EcogenieMoshiProvider.moshi.adapter(NDEvent.Parameter::class.java)

    @TypeConverter
    fun deviceModelToString(model: NDDeviceModel): String {
        return model.name
    }

    @TypeConverter
    fun stringToDeviceModel(model: String): NDDeviceModel {
        // Throws IllegalArgumentException for any stored name that matches no constant exactly.
        return NDDeviceModel.valueOf(model)
    }

    @TypeConverter
    fun onlineStatusToString(status: NDDevice.OnlineStatus): String {
        return status.name
    }

    @TypeConverter
    fun stringToOnlineStatus(status: String): NDDevice.OnlineStatus {
        return NDDevice.OnlineStatus.valueOf(status)
    }

    @TypeConverter
    fun usb2EthernetListToString(usb2EthernetList: List<Usb2Ethernet?>?): String? {
        if (usb2EthernetList == null) return null
        try {
            val usb2EthernetListAdapter =
                EcogenieMoshiProvider.moshi.adapter(Usb2EthernetWrapper::class.java)
            // Nulls are dropped and the list is wrapped before encoding, so [a, null, b] is stored
            // as a wrapper holding [a, b].
            return usb2EthernetListAdapter.toJson(Usb2EthernetWrapper(usb2EthernetList.filterNotNull()))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    @TypeConverter
    fun stringToUsb2EthernetList(data: String?): List<Usb2Ethernet?>? {
        if (data == null) return null
        try {
            val usb2EthernetListAdapter =
                EcogenieMoshiProvider.moshi.adapter(Usb2EthernetWrapper::class.java)
            val wrapper = usb2EthernetListAdapter.fromJson(data)
            // A JSON null gives a null wrapper and so an empty list here; only a parse failure
            // returns null.
            return wrapper?.usbEth ?: emptyList<Usb2Ethernet>()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    @TypeConverter
    fun intToStatusCode(integer: Int?): StatusCode? {
        return integer?.let { StatusCode.fromCodeOrNull(it) }
    }

    @TypeConverter
    fun weatherInfoToString(weatherInfo: GatewayWeatherInfo?): String? {
        if (weatherInfo == null) return null
        try {
            return EcogenieMoshiProvider.moshi.adapter(GatewayWeatherInfo::class.java).toJson(weatherInfo)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    @TypeConverter
    fun stringToWeatherInfo(data: String?): GatewayWeatherInfo? {
        if (data == null) return null
        try {
            return EcogenieMoshiProvider.moshi
                .adapter(GatewayWeatherInfo::class.java).fromJson(data)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    @TypeConverter
    fun stringToParameter(params: String): NDEvent.Parameter {
        val parameter = parameterAdapter.fromJson(params)
        // fromJson yields null for the JSON literal null, which becomes an exception with the raw
        // text, while malformed JSON throws from fromJson itself.
        if (parameter == null) {
            throw IllegalArgumentException(
                "Can't convert to NDEvent.Parameter, raw: $params"
            )
        }
        return parameter
    }

    @TypeConverter
    fun scopeToString(scope: NDDeviceScope): String = scope.raw

    @TypeConverter
    fun stringToScope(scope: String): NDDeviceScope = NDDeviceScope.fromScope(scope)

    @TypeConverter
    fun parameterToString(parameter: NDEvent.Parameter?): String? = parameter?.let { parameterAdapter.toJson(it) }
}
