/*
 * Holds the EV charger's dashboard state: device identity, model and online status, plus an
 * optional Info snapshot of operation mode, vehicle and stored energy. Both the outer class and
 * Info travel between Android components as Parcelables. Each writes its fields in writeToParcel
 * and reads them back in its parcel constructor in the same order. Enum fields cross the parcel as
 * their string codes and come back through fromMode and fromStatus. The outer isSetting delegates
 * to Info, and getVehicleIdentity turns the raw hex vehicleId into a display string.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.selrero

import android.os.Parcel
import android.os.Parcelable
import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ControllableDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.DashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.NDDeviceDashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.NDECNDeviceDashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.NDEcnControlStatus
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import serialization.SerializedNameProvider

@JsonClass(generateAdapter = true)
open class NDEVChargerDashboardInfo(uuid: String, name: String, model: NDDeviceModel, onlineStatus: NDDevice.OnlineStatus, info: Info?)
    : NDDeviceDashboardInfo<NDEVChargerDashboardInfo.Info>(uuid, name, model, onlineStatus, info), ControllableDevice, NDECNDeviceDashboardInfo, Parcelable {

    companion object CREATOR : Parcelable.Creator<NDEVChargerDashboardInfo> {
        override fun createFromParcel(parcel: Parcel): NDEVChargerDashboardInfo {
            return NDEVChargerDashboardInfo(parcel)
        }

        override fun newArray(size: Int): Array<NDEVChargerDashboardInfo?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. uuid, name and model must not
     * be null, or the !! throws.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        NDDeviceModel.fromRaw(parcel.readString()!!),
        NDDevice.OnlineStatus.fromStatus(parcel.readInt()),
        parcel.readParcelable(Info::class.java.classLoader)) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uuid)
        parcel.writeString(name)
        parcel.writeString(model.raw)
        parcel.writeInt(onlineStatus.status)
        parcel.writeParcelable(info, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * When there is no Info, the device counts as not setting.
     */
    override fun isSetting(): Boolean = info?.isSetting() ?: false

    /**
     * The JSON key loading fills isSetting, and status defaults to null when it is absent.
     */
    @JsonClass(generateAdapter = true)
    class Info(
        val operationMode: NDEVChargerControls.OperationMode?,
        val vehicleStatus: VehicleStatus?,
        val vehicleId: String?,
        val vehicleStoredElectricity: String?,
        val vehicleStoredElectricityPercent: String?,
        @Json(name = "loading") val isSetting: Boolean?,
        val status: NDEcnControlStatus? = null,
        val generatedAt: Long?
    ) : DashboardInfo, ControllableDevice, Parcelable {

        /**
         * Returns "--" unless vehicleId is all hex with a non-zero first byte; otherwise it
         * returns the record characters that follow that byte. For example, "03AABBCCDD" gives a
         * count of 3, content "AABBCCDD" and the result "AABBCC". "FF" followed by twelve
         * characters is capped, so only the first ten of them are returned.
         */
        fun getVehicleIdentity(): String {
            var identity = "--"
            vehicleId?.run {
                try {
                    val regexHex = "^[a-fA-F0-9]+\$".toRegex()
                    // The anchors make the match cover the whole string, so any non-hex character
                    // leaves the default.
                    if (regexHex.containsMatchIn(this)) {
                        val startIndex = 0
                        val endIndex = 2
                        // The first byte is the record count, capped at five two-character records
                        val ctrVal = this.substring(startIndex, endIndex).toInt(16)
                        if (ctrVal != 0) {
                            val content = this.substring(endIndex)
                            val recordCount = if (ctrVal > 5) 5 else ctrVal
                            val sb = StringBuilder()
                            var i = 0
                            while (i < (recordCount * 2)) {
                                sb.append(content[i])
                                sb.append(content[i + 1])
                                i += 2
                            }
                            identity = sb.toString()
                        }
                    }
                } catch (error: Exception) {
                    // A value shorter than its count claims, or one under two characters, throws
                    // on indexing. The exception is printed and "--" is kept.
                    error.printStackTrace()
                }
            }
            return identity
        }

        companion object CREATOR : Parcelable.Creator<Info> {
            override fun createFromParcel(parcel: Parcel): Info {
                return Info(parcel)
            }

            override fun newArray(size: Int): Array<Info?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Mirrors writeToParcel field by field. An unknown operation mode code becomes UNKNOWN,
         * but an unknown vehicle status code makes fromStatus throw.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString()?.let { NDEVChargerControls.OperationMode.fromMode(it) },
            parcel.readString()?.let { VehicleStatus.fromStatus(it) },
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
            parcel.readParcelable(NDEcnControlStatus::class.java.classLoader),
            parcel.readValue(Long::class.java.classLoader) as? Long) {
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(operationMode?.mode)
            parcel.writeString(vehicleStatus?.status)
            parcel.writeString(vehicleId)
            parcel.writeString(vehicleStoredElectricity)
            parcel.writeString(vehicleStoredElectricityPercent)
            // writeValue keeps null distinct for the nullable Boolean and Long, and readValue with
            // a cast restores it.
            parcel.writeValue(isSetting)
            parcel.writeParcelable(status, 0)
            parcel.writeValue(generatedAt)
        }

        override fun isSetting(): Boolean = isSetting ?: false

        override fun generatedAt(): Long? = generatedAt
    }

    /**
     * Vehicle status codes are held as strings. fromStatus has no fallback, so a code outside this
     * list throws NoSuchElementException.
     */
    @JsonClass(generateAdapter = false)
    enum class VehicleStatus(val status: String) : SerializedNameProvider {
        UNDETERMINED("255"),
        NOT_CONNECTED("48") ,
        CONNECTED_VEHICLE_BOTH_NOT_ABLE("64"),
        CONNECTED_VEHICLE_CHARGEABLE("65"),
        CONNECTED_VEHICLE_DISCHARGEABLE("66"),
        CONNECTED_VEHICLE_BOTH_ABLE("67"),
        CONNECTED_VEHICLE_ABLE_STATUS_UNKNOWN("68");

        companion object {
            fun fromStatus(status: String) = VehicleStatus.values().first { it.status == status }
        }

        override val serializedName: String
            get() = status
    }
}
