/*
 * Catalog entry for a Modbus brand that can travel in an Android Parcel and be read from JSON;
 * createFromParcel reads the three strings back in the exact order writeToParcel writes them.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ModbusBrand(
    override val id: String,
    override val name: String,
    override val description: String?
) : DeviceCatalog, Parcelable {

    companion object CREATOR : Parcelable.Creator<ModbusBrand> {
        override fun createFromParcel(parcel: Parcel): ModbusBrand {
            // id and name are asserted non-null, so a parcel holding null in either slot throws,
            // while description may come back null.
            return ModbusBrand(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ModbusBrand?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(description)
    }

}
