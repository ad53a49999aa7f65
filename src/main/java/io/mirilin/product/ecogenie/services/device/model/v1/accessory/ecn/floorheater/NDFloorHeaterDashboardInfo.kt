/*
 * Holds a floor heater's dashboard snapshot. The outer class carries identity and online status,
 * and the nested Info carries the optional controllable state. Both classes are parsed from JSON,
 * where Info maps the key "loading" to isSetting. Both also travel through an Android Parcel,
 * where each writeToParcel writes fields in exactly the order its Parcel constructor reads them,
 * so the two must change together. The outer isSetting delegates to Info and answers false when
 * Info is absent.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.floorheater

import android.os.Parcel
import android.os.Parcelable

import extensions.toFloatOr

import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ControllableDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.DashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.NDDeviceDashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.NDECNDeviceDashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.NDEcnControlStatus
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class NDFloorHeaterDashboardInfo(
    uuid: String,
    name: String,
    onlineStatus: NDDevice.OnlineStatus,
    info: Info?
) : NDDeviceDashboardInfo<NDFloorHeaterDashboardInfo.Info>(
    uuid,
    name,
    NDDeviceModel.FLOOR_HEATER,
    onlineStatus,
    info
), NDECNDeviceDashboardInfo, ControllableDevice, Parcelable {

    /**
     * Rebuilds from a Parcel in the order writeToParcel used: uuid, name, the online status as its
     * int code, then Info. A null uuid or name read back throws through the non-null assertion.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        NDDevice.OnlineStatus.fromStatus(parcel.readInt()),
        parcel.readParcelable(Info::class.java.classLoader)
    )

    // The model is always FLOOR_HEATER, so only the fields read back in the Parcel constructor are written.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uuid)
        parcel.writeString(name)
        parcel.writeInt(onlineStatus.status)
        parcel.writeParcelable(info, flags)
    }

    override fun describeContents(): Int = 0

    /**
     * Answers false both when info is null and when Info's own loading flag is null.
     */
    override fun isSetting(): Boolean = this.info?.isSetting() ?: false

    @JsonClass(generateAdapter = true)
    class Info(
        val operationStatus: NDECNDeviceDashboardInfo.OperationStatus?,
        val temperatureSetting1: String? = null,
        val temperatureSetting2: String? = null,
        val temperatureSetting2MaxLevel: String? = null,
        @field:Json(name = "loading") val isSetting: Boolean?,
        val status: NDEcnControlStatus? = null,
        val generatedAt: Long?
    ) : DashboardInfo, ControllableDevice, Parcelable {

        /**
         * Operation status comes back from its epcValue string, and a null string stays null
         * instead of reaching fromValue. The Boolean and Long are read with readValue, so a null
         * written by writeValue returns as null.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString()?.let { NDECNDeviceDashboardInfo.OperationStatus.fromValue(it) },
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
            parcel.readParcelable(NDEcnControlStatus::class.java.classLoader),
            parcel.readValue(Long::class.java.classLoader) as? Long
        )

        override fun isSetting(): Boolean = this.isSetting ?: false

        override fun generatedAt(): Long? = generatedAt

        // Temperature mode wins; level mode only counts when its maximum level is known.
        val temperatureValue: Float
            get() = this.temperatureSetting1?.toFloatOr(defaultValue = 50F)
                ?: this.temperatureSetting2?.takeIf {
                    // With temperatureSetting1 null, temperatureSetting2 "3" and
                    // temperatureSetting2MaxLevel null, takeIf drops the level, and the result is
                    // 65F.
                    this.temperatureSetting2MaxLevel != null
                }?.toFloatOr(defaultValue = 63F) ?: 65F

        /**
         * Checks only for presence, not whether the text parses, and it can be true together with
         * isUsingLevelMode; temperatureValue then uses temperatureSetting1.
         */
        val isUsingTemperatureMode: Boolean
            get() = this.temperatureSetting1 != null

        val isUsingLevelMode: Boolean
            get() = this.temperatureSetting2 != null

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // The write order must mirror the Parcel constructor above; inserting a field in one
            // place only shifts every later read.
            parcel.writeString(operationStatus?.epcValue)
            parcel.writeString(temperatureSetting1)
            parcel.writeString(temperatureSetting2)
            parcel.writeString(temperatureSetting2MaxLevel)
            parcel.writeValue(isSetting)
            parcel.writeParcelable(status, flags)
            parcel.writeValue(generatedAt)
        }

        override fun describeContents(): Int = 0

        /**
         * Parcelable requires this CREATOR so Android can rebuild Info through the Parcel
         * constructor.
         */
        companion object CREATOR : Parcelable.Creator<Info> {
            override fun createFromParcel(parcel: Parcel): Info = Info(parcel)

            override fun newArray(size: Int): Array<Info?> = arrayOfNulls(size)
        }

    }

    /**
     * Parcelable requires this CREATOR so Android can rebuild the outer class through its Parcel
     * constructor.
     */
    companion object CREATOR : Parcelable.Creator<NDFloorHeaterDashboardInfo> {
        override fun createFromParcel(parcel: Parcel): NDFloorHeaterDashboardInfo = NDFloorHeaterDashboardInfo(parcel)

        override fun newArray(size: Int): Array<NDFloorHeaterDashboardInfo?> = arrayOfNulls(size)
    }

}
