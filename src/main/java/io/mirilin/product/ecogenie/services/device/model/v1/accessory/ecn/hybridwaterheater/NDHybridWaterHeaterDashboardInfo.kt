/*
 * Holds the dashboard snapshot of a hybrid water heater: identity, online status and an optional
 * Info block with heater status, PV mode, a setting-in-progress flag, control status and a
 * timestamp. Both classes can be written to an Android Parcel, and each Parcel constructor must
 * read fields in exactly the order its writeToParcel writes them. Moshi maps both classes to JSON,
 * with the Info flag exchanged under the key "loading".
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.hybridwaterheater

import android.os.Parcel
import android.os.Parcelable

import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ControllableDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.DashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.NDDeviceDashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.NDECNDeviceDashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.NDEcnControlStatus
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.ecocute.NDEcocuteControls
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class NDHybridWaterHeaterDashboardInfo(
    uuid: String,
    name: String,
    onlineStatus: NDDevice.OnlineStatus,
    info: Info?
) : NDDeviceDashboardInfo<NDHybridWaterHeaterDashboardInfo.Info>(
    uuid,
    name,
    NDDeviceModel.HYBRID_WATER_HEATER,
    onlineStatus,
    info
),
    ControllableDevice,
    NDECNDeviceDashboardInfo,
    Parcelable {
    /**
     * Reads fields in the order writeToParcel writes them: uuid, name, model string, status int,
     * info. The two !! throw if either string was written as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        kotlin.run {
            // The model written by writeToParcel is fixed for this class, so it is skipped here
            parcel.readString()
            // The run block must still consume the model string so that the status int is read
            // from the right position.
            NDDevice.OnlineStatus.fromStatus(parcel.readInt())
        },
        parcel.readParcelable(Info::class.java.classLoader)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uuid)
        parcel.writeString(name)
        // The model string is written only to keep the parcel layout fixed. The reading
        // constructor discards it and the model comes from the superclass call.
        parcel.writeString(model.raw)
        parcel.writeInt(onlineStatus.status)
        // Info may be null here, in which case readParcelable on the reading side gives null back.
        parcel.writeParcelable(info, flags)
    }

    override fun describeContents(): Int = 0

    /**
     * False both when info is missing and when its flag is null.
     */
    override fun isSetting() = info?.isSetting() ?: false

    @JsonClass(generateAdapter = true)
    class Info(
            val waterHeaterStatus: NDEcocuteControls.WaterHeaterStatus?,
            val pvGenerationMode: NDHybridEcocuteControls.PVGenerationMode?,
            @Json(name = "loading") val isSetting: Boolean?,
            val status: NDEcnControlStatus? = null,
            val generatedAt: Long?
    ) : DashboardInfo, ControllableDevice, Parcelable {
        /**
         * The order must match writeToParcel below. Null strings stay null instead of being
         * converted.
         */
        constructor(parcel: Parcel) : this(
                parcel.readString()?.let { NDEcocuteControls.WaterHeaterStatus.fromStatus(it) },
                parcel.readString()?.let { NDHybridEcocuteControls.PVGenerationMode.fromMode(it) },
                parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
                parcel.readParcelable(NDEcnControlStatus::class.java.classLoader),
                parcel.readValue(Long::class.java.classLoader) as? Long
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(waterHeaterStatus?.status)
            parcel.writeString(pvGenerationMode?.mode)
            parcel.writeValue(isSetting)
            parcel.writeParcelable(status, flags)
            parcel.writeValue(generatedAt)
        }

        /**
         * Treats a missing flag as "not setting".
         */
        override fun isSetting() = isSetting ?: false

        override fun describeContents(): Int = 0

        /**
         * Android uses this creator to rebuild Info from a parcel and to size arrays of it.
         */
        companion object CREATOR : Parcelable.Creator<Info> {
            override fun createFromParcel(parcel: Parcel): Info = Info(parcel)

            override fun newArray(size: Int): Array<Info?> = arrayOfNulls(size)
        }

        override fun generatedAt(): Long? = generatedAt
    }

    /**
     * Creator Android uses to rebuild the outer dashboard object from a parcel.
     */
    companion object CREATOR : Parcelable.Creator<NDHybridWaterHeaterDashboardInfo> {
        override fun createFromParcel(parcel: Parcel): NDHybridWaterHeaterDashboardInfo {
            return NDHybridWaterHeaterDashboardInfo(parcel)
        }

        override fun newArray(size: Int): Array<NDHybridWaterHeaterDashboardInfo?> {
            return arrayOfNulls(size)
        }
    }
}
