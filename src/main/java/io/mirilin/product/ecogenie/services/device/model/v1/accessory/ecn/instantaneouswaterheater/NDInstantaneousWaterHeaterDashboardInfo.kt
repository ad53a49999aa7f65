/*
 * A dashboard snapshot for an instantaneous water heater, with the model fixed and an optional
 * Info that holds a water heater status and a generation time. Both the outer class and Info
 * implement Parcelable by hand. Each Parcel constructor reads fields in exactly the order its
 * writeToParcel writes them, and the CREATOR companions route Android unparceling to those
 * constructors. Info travels as a nested parcelable inside the outer parcel.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.instantaneouswaterheater

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.DashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.NDDeviceDashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.NDECNDeviceDashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.ecocute.NDEcocuteControls
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel

@JsonClass(generateAdapter = true)
class NDInstantaneousWaterHeaterDashboardInfo(
    uuid: String,
    name: String,
    onlineStatus: NDDevice.OnlineStatus,
    info: Info?
) : NDDeviceDashboardInfo<NDInstantaneousWaterHeaterDashboardInfo.Info>(
    uuid = uuid,
    name = name,
    model = NDDeviceModel.INSTANTANEOUS_WATER_HEATER,
    onlineStatus = onlineStatus,
    info = info
), NDECNDeviceDashboardInfo, Parcelable {
    /**
     * The read order (uuid, name, status int, info) must match writeToParcel. A null string for
     * uuid or name throws through !!.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        NDDevice.OnlineStatus.fromStatus(parcel.readInt()),
        parcel.readParcelable(Info::class.java.classLoader)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uuid)
        parcel.writeString(name)
        // Online status crosses the parcel as its int status, and the Parcel constructor rebuilds
        // it with fromStatus.
        parcel.writeInt(onlineStatus.status)
        // writeParcelable accepts a null info and readParcelable returns null for it, so an absent
        // Info survives the round trip.
        parcel.writeParcelable(info, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    @JsonClass(generateAdapter = true)
    class Info(
        val waterHeaterStatus: NDEcocuteControls.WaterHeaterStatus?,
        val generatedAt: Long?
    ) : DashboardInfo, Parcelable {
        /**
         * generatedAt is exposed through DashboardInfo and may be null.
         */
        override fun generatedAt(): Long? = generatedAt

        /**
         * A null status string yields a null status without calling fromStatus. generatedAt uses
         * readValue so a null Long round-trips, and the as? cast gives null instead of throwing
         * when the value is not a Long.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString()?.let { NDEcocuteControls.WaterHeaterStatus.fromStatus(it) },
            parcel.readValue(Long::class.java.classLoader) as? Long
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Status is written as its status string, which the constructor above turns back into
            // the enum.
            parcel.writeString(waterHeaterStatus?.status)
            parcel.writeValue(generatedAt)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Info> {
            override fun createFromParcel(parcel: Parcel): Info {
                return Info(parcel)
            }

            override fun newArray(size: Int): Array<Info?> {
                return arrayOfNulls(size)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<NDInstantaneousWaterHeaterDashboardInfo> {
        override fun createFromParcel(parcel: Parcel): NDInstantaneousWaterHeaterDashboardInfo {
            return NDInstantaneousWaterHeaterDashboardInfo(parcel)
        }

        override fun newArray(size: Int): Array<NDInstantaneousWaterHeaterDashboardInfo?> {
            return arrayOfNulls(size)
        }
    }
}
