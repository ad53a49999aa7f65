/*
 * Carries the dashboard view of an ECOCUTE device: identity and online status on the outer object,
 * and the latest readings and setting state in a nullable Info. Both levels serialize with Moshi
 * and also implement Parcelable, so each writeToParcel must write fields in exactly the order its
 * Parcel constructor reads them. isSetting on the outer object defers to Info.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.ecocute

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

@JsonClass(generateAdapter = true)
class NDEcocuteDashboardInfo(
    uuid: String,
    name: String,
    onlineStatus: NDDevice.OnlineStatus,
    info: Info?
) : NDDeviceDashboardInfo<NDEcocuteDashboardInfo.Info>(
    uuid = uuid,
    name = name,
    model = NDDeviceModel.ECOCUTE,
    onlineStatus = onlineStatus,
    info = info
), ControllableDevice,
    NDECNDeviceDashboardInfo, Parcelable {
    /**
     * Reads must mirror writeToParcel; the model string is consumed only to keep the parcel
     * aligned, since the primary constructor supplies ECOCUTE itself.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!.also { parcel.readString() }, // name, then the fixed model
        NDDevice.OnlineStatus.fromStatus(parcel.readInt()),
        parcel.readParcelable<Info?>(Info::class.java.getClassLoader())
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(uuid)
        dest.writeString(name)
        dest.writeString(model.raw)
        dest.writeInt(onlineStatus.status)
        dest.writeParcelable(info, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * False when info is null, so a device without readings is never reported as being set.
     */
    override fun isSetting(): Boolean {
        return info?.isSetting() ?: false
    }

    /**
     * isSetting is read from the JSON key loading, and status defaults to null when omitted.
     */
    @JsonClass(generateAdapter = true)
    class Info(
        val operationStatus: NDECNDeviceDashboardInfo.OperationStatus?,
        val autoWaterHeatingMode: NDEcocuteControls.WaterHeatingMode?,
        val waterHeaterStatus: NDEcocuteControls.WaterHeaterStatus?,
        val waterTemperature: String?,
        @Json(name = "loading") val isSetting: Boolean?,
        val status: NDEcnControlStatus? = null,
        val generatedAt: Long?
    ) : DashboardInfo, ControllableDevice,
        Parcelable {
        /**
         * Enums travel as their raw codes, so a null string restores a null field and an unknown
         * code makes the lookup throw; Boolean and Long go through readValue so null stays
         * distinct from false or 0.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString()?.let { NDECNDeviceDashboardInfo.OperationStatus.fromValue(it) },
            parcel.readString()?.let { NDEcocuteControls.WaterHeatingMode.fromMode(it) },
            parcel.readString()?.let { NDEcocuteControls.WaterHeaterStatus.fromStatus(it) },
            parcel.readString(),
            parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
            parcel.readParcelable<NDEcnControlStatus?>(NDEcnControlStatus::class.java.classLoader),
            parcel.readValue(Long::class.java.classLoader) as? Long
        )

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(operationStatus?.epcValue)
            dest.writeString(autoWaterHeatingMode?.mode)
            dest.writeString(waterHeaterStatus?.status)
            dest.writeString(waterTemperature)
            // writeValue records a type tag, letting a null Boolean or Long round-trip as null.
            dest.writeValue(isSetting)
            dest.writeParcelable(status, 0)
            dest.writeValue(generatedAt)
        }

        override fun isSetting(): Boolean {
            return isSetting ?: false
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun generatedAt(): Long? {
            return generatedAt
        }

        /**
         * Naming the companion CREATOR gives the class the static CREATOR field that Parcelable
         * reading looks up.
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

    companion object CREATOR : Parcelable.Creator<NDEcocuteDashboardInfo> {
        override fun createFromParcel(parcel: Parcel): NDEcocuteDashboardInfo {
            return NDEcocuteDashboardInfo(parcel)
        }

        override fun newArray(size: Int): Array<NDEcocuteDashboardInfo?> {
            return arrayOfNulls(size)
        }
    }
}
