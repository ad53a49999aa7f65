/*
 * Holds per-mode air-conditioner settings, one Config each for auto, cool, heat, dry and fan,
 * which modeCapability picks by NDBeepControls.OperationMode. Both types are Parcelable and marked
 * for Moshi. Their parcel format is a flat run of ints whose order writeToParcel and the Creators
 * must keep in step. toString renders each object as JSON through the shared Moshi instance.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.bledevice.beep

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import io.mirilin.product.ecogenie.moshi.EcogenieMoshiProvider

/**
 * Every mode defaults to all flags true, except fan, whose default turns temperatureSetting off.
 */
@JsonClass(generateAdapter = true)
data class Capability (
    val auto: Config = Config(),
    val cool: Config = Config(),
    val heat: Config = Config(),
    val dry: Config = Config(),
    val fan: Config = Config(
        support = true,
        temperatureSetting = false,
        airFlow = true,
        autoAirFlow = true
    )
) : Parcelable {
    @JsonClass(generateAdapter = true)
    data class Config (
        val support: Boolean = true,
        val temperatureSetting: Boolean = true,
        val airFlow: Boolean = true,
        val autoAirFlow: Boolean = true
    ) : Parcelable {

        class Creator : Parcelable.Creator<Config> {
            /**
             * Reads four ints in field order, and any nonzero int becomes true, so 1,0,1,1 gives
             * Config(true, false, true, true).
             */
            override fun createFromParcel(parcel: Parcel): Config {
                return Config(
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<Config?> {
                return arrayOfNulls(size)
            }

        }

        companion object {
            @Suppress("unused")
            @JvmField val CREATOR: Parcelable.Creator<Config> = Creator()
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun toString(): String {
            return EcogenieMoshiProvider.moshi.adapter(Config::class.java).toJson(this)
        }

        /**
         * Writes each flag as 1 or 0 in the order createFromParcel reads them; reordering either
         * side would swap flags on the receiving end.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(if (support) 1 else 0)
            out.writeInt(if (temperatureSetting) 1 else 0)
            out.writeInt(if (airFlow) 1 else 0)
            out.writeInt(if (autoAirFlow) 1 else 0)
        }
    }

    class Creator : Parcelable.Creator<Capability> {

        /**
         * Consumes five Config blocks of four ints each, 20 ints in all, in the order auto, cool,
         * heat, dry, fan that writeToParcel emits.
         */
        override fun createFromParcel(parcel: Parcel): Capability {
            val creator = Config.CREATOR
            return Capability(
                creator.createFromParcel(parcel),
                creator.createFromParcel(parcel),
                creator.createFromParcel(parcel),
                creator.createFromParcel(parcel),
                creator.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<Capability?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @Suppress("unused")
        @JvmField val CREATOR: Parcelable.Creator<Capability> = Creator()
    }

    /**
     * AC maps to cool and HEATING to heat. The when has no else branch, so a new OperationMode
     * value will not compile until it is mapped here.
     */
    fun modeCapability(mode: NDBeepControls.OperationMode) : Config {
        return when (mode) {
            NDBeepControls.OperationMode.AUTO -> auto
            NDBeepControls.OperationMode.AC -> cool
            NDBeepControls.OperationMode.HEATING -> heat
            NDBeepControls.OperationMode.DRY -> dry
            NDBeepControls.OperationMode.FAN -> fan
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return EcogenieMoshiProvider.moshi.adapter(Capability::class.java).toJson(this)
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        auto.writeToParcel(out, flags)
        cool.writeToParcel(out, flags)
        heat.writeToParcel(out, flags)
        dry.writeToParcel(out, flags)
        fan.writeToParcel(out, flags)
    }

}
