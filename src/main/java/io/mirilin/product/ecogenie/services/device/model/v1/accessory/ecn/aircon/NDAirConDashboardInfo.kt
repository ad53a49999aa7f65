/*
 * Models the dashboard snapshot of an air conditioner: device identity and online status from the
 * base class, plus an optional Info block with operation status, mode, power saving, temperature,
 * air flow, a pending-setting flag, control status and a timestamp. Moshi reads both the outer
 * object and Info from JSON, and both can pass between Android components as Parcelables. Each
 * writeToParcel writes fields in the exact order its Parcel constructor reads them, so a field
 * added or moved must change both sides together.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.aircon

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ControllableDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.DashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.NDDeviceDashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.NDECNDeviceDashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.NDEcnControlStatus
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel

/**
 * The device model is fixed to AIR_CONDITIONER here instead of coming from a constructor argument,
 * so neither JSON nor a parcel can set it.
 */
@JsonClass(generateAdapter = true)
class NDAirConDashboardInfo(
    uuid: String,
    name: String,
    onlineStatus: NDDevice.OnlineStatus,
    info: NDAirConDashboardInfo.Info?
) : NDDeviceDashboardInfo<NDAirConDashboardInfo.Info>(
    uuid,
    name,
    NDDeviceModel.AIR_CONDITIONER,
    onlineStatus,
    info
), ControllableDevice, NDECNDeviceDashboardInfo, Parcelable {

    /**
     * Reads uuid and name, then reads and drops the model string that writeToParcel writes, then
     * the online status int, then the nullable Info; a null uuid or name fails at the !! operator.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        NDDevice.OnlineStatus.fromStatus(
            parcel.also { it.readString() }.readInt()
        ),
        parcel.readParcelable(Info::class.java.classLoader)
    )

    /**
     * Gives false both when info is absent and when its loading flag is null or false.
     */
    override fun isSetting(): Boolean {
        return info?.isSetting() ?: false
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uuid)
        parcel.writeString(name)
        // Written only to keep the parcel layout in step; the Parcel constructor reads this string
        // and ignores it.
        parcel.writeString(model.raw)
        parcel.writeInt(onlineStatus.status)
        parcel.writeParcelable(info, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The JSON key "loading" maps to isSetting, and status is the only parameter with a default,
     * which the JSON adapter must respect when that key is absent.
     */
    @JsonClass(generateAdapter = true)
    class Info(
        val operationStatus: NDECNDeviceDashboardInfo.OperationStatus?,
        val operationMode: NDAirConControls.OperationMode?,
        val powerSavingOperation: NDAirConControls.PowerSavingMode?,
        val temperatureSetting: String?,
        val airFlow: NDAirConControls.AirFlowRate?,
        @Json(name = "loading")
        val isSetting: Boolean?,
        val status: NDEcnControlStatus? = null,
        val generatedAt: Long?,
    ) : DashboardInfo, ControllableDevice, Parcelable {

        override fun generatedAt(): Long? {
            return generatedAt
        }

        override fun isSetting(): Boolean {
            return isSetting ?: false
        }

        /**
         * Each enum travels as its raw string, and a null string stays null without any lookup, so
         * absent values come back as null.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString()?.let {
                NDECNDeviceDashboardInfo.OperationStatus.fromValue(it)
            },
            parcel.readString()?.let {
                NDAirConControls.OperationMode.fromMode(it)
            },
            parcel.readString()?.let {
                NDAirConControls.PowerSavingMode.fromMode(it)
            },
            parcel.readString(),
            parcel.readString()?.let {
                NDAirConControls.AirFlowRate.fromRate(it)
            },
            parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
            parcel.readParcelable(NDEcnControlStatus::class.java.classLoader),
            parcel.readValue(Long::class.java.classLoader) as? Long
        )

        /**
         * The order here must match the Parcel constructor: operation status, mode, power saving,
         * temperature, air flow, loading flag, status, timestamp.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(operationStatus?.epcValue)
            parcel.writeString(operationMode?.mode)
            parcel.writeString(powerSavingOperation?.mode)
            parcel.writeString(temperatureSetting)
            parcel.writeString(airFlow?.rate)
            // writeValue stores a type tag with the value, so a null Boolean or Long survives the
            // trip; on reading, the as? cast turns anything unexpected into null.
            parcel.writeValue(isSetting)
            parcel.writeParcelable(status, 0)
            parcel.writeValue(generatedAt)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Android finds this companion as the static CREATOR field when it unparcels an Info.
         */
        companion object CREATOR : Parcelable.Creator<Info> {
            override fun createFromParcel(parcel: Parcel): Info {
                return Info(parcel)
            }

            override fun newArray(size: Int): Array<Info?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Rebuilds the outer object through the Parcel constructor; newArray returns an array of the
     * requested size filled with nulls.
     */
    companion object CREATOR : Parcelable.Creator<NDAirConDashboardInfo> {
        override fun createFromParcel(parcel: Parcel): NDAirConDashboardInfo {
            return NDAirConDashboardInfo(parcel)
        }

        override fun newArray(size: Int): Array<NDAirConDashboardInfo?> {
            return arrayOfNulls(size)
        }
    }
}
