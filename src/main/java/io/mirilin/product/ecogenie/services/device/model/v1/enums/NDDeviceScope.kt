/*
 * Maps device measurement scopes to their wire strings, with each constant holding its string in
 * raw and exposing it unchanged through serializedName. The companion lookups go the other way,
 * scanning every constant for an exact, case-sensitive match on raw. Constant names and raw
 * strings do not always follow the same pattern, so code converting between them must go through
 * raw and never through the constant name.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.enums

import com.squareup.moshi.JsonClass
import serialization.SerializedNameProvider

/**
 * Moshi's code generator makes no adapter for this enum, and the wire string is reachable only
 * through raw and serializedName.
 */
@JsonClass(generateAdapter = false)
enum class NDDeviceScope(val raw: String) : SerializedNameProvider {
    CLICK("click"),
    TEMPERATURE("temperature"),
    HUMIDITY("humidity"),
    BATTERY("battery"),
    NORMAL_USAGE("normalUsage"),
    REVERSE_USAGE("reverseUsage"),
    INSTANCE_ELECTRICITY("instanceElectricity"),
    /**
     * The name and the string differ here: fromScope("averageElectricity") returns DEMAND, while
     * fromScope("demand") finds no match.
     */
    DEMAND("averageElectricity"),
    MOTION("motion"),
    GENERATED_ELECTRICITY("generatedElectricity"),
    STORED_ELECTRICITY("storedElectricity"),
    STORED_ELECTRICITY_PERCENT("storedElectricityPercent"),
    CHARGEABLE_ELECTRICITY("chargeableElectricity"),
    DISCHARGEABLE_ELECTRICITY("dischargeableElectricity"),
    AC_CHARGING_ENERGY("acChargingEnergy"),
    AC_DISCHARGING_ENERGY("acDischargingEnergy"),
    OPERATION_MODE("operationMode"),
    STORED_ELECTRICITY_AMPERE_HOUR("storedElectricityAmpereHour"),

    /** Circuit number scope for channel 1 ~ 32 **/
    PWD_CURRENT_USAGE_CH1("currentUsageCh1"),
    PWD_CURRENT_USAGE_CH2("currentUsageCh2"),
    PWD_CURRENT_USAGE_CH3("currentUsageCh3"),
    PWD_CURRENT_USAGE_CH4("currentUsageCh4"),
    PWD_CURRENT_USAGE_CH5("currentUsageCh5"),
    PWD_CURRENT_USAGE_CH6("currentUsageCh6"),
    PWD_CURRENT_USAGE_CH7("currentUsageCh7"),
    PWD_CURRENT_USAGE_CH8("currentUsageCh8"),
    PWD_CURRENT_USAGE_CH9("currentUsageCh9"),
    PWD_CURRENT_USAGE_CH10("currentUsageCh10"),
    PWD_CURRENT_USAGE_CH11("currentUsageCh11"),
    PWD_CURRENT_USAGE_CH12("currentUsageCh12"),
    PWD_CURRENT_USAGE_CH13("currentUsageCh13"),
    PWD_CURRENT_USAGE_CH14("currentUsageCh14"),
    PWD_CURRENT_USAGE_CH15("currentUsageCh15"),
    PWD_CURRENT_USAGE_CH16("currentUsageCh16"),
    PWD_CURRENT_USAGE_CH17("currentUsageCh17"),
    PWD_CURRENT_USAGE_CH18("currentUsageCh18"),
    PWD_CURRENT_USAGE_CH19("currentUsageCh19"),
    PWD_CURRENT_USAGE_CH20("currentUsageCh20"),
    PWD_CURRENT_USAGE_CH21("currentUsageCh21"),
    PWD_CURRENT_USAGE_CH22("currentUsageCh22"),
    PWD_CURRENT_USAGE_CH23("currentUsageCh23"),
    PWD_CURRENT_USAGE_CH24("currentUsageCh24"),
    PWD_CURRENT_USAGE_CH25("currentUsageCh25"),
    PWD_CURRENT_USAGE_CH26("currentUsageCh26"),
    PWD_CURRENT_USAGE_CH27("currentUsageCh27"),
    PWD_CURRENT_USAGE_CH28("currentUsageCh28"),
    PWD_CURRENT_USAGE_CH29("currentUsageCh29"),
    PWD_CURRENT_USAGE_CH30("currentUsageCh30"),
    PWD_CURRENT_USAGE_CH31("currentUsageCh31"),
    /**
     * Strings in this family end in "Ch" plus the channel number, so PWD_CURRENT_USAGE_CH12 maps
     * to "currentUsageCh12".
     */
    PWD_CURRENT_USAGE_CH32("currentUsageCh32"),

    /** Circuit number scope for channel 1 ~ 38(use simplex) **/
    PWD_CURRENT_USAGE_SIMPLEX_CH1("currentNormalUsageSimplex1"),
    PWD_CURRENT_USAGE_SIMPLEX_CH2("currentNormalUsageSimplex2"),
    PWD_CURRENT_USAGE_SIMPLEX_CH3("currentNormalUsageSimplex3"),
    PWD_CURRENT_USAGE_SIMPLEX_CH4("currentNormalUsageSimplex4"),
    PWD_CURRENT_USAGE_SIMPLEX_CH5("currentNormalUsageSimplex5"),
    PWD_CURRENT_USAGE_SIMPLEX_CH6("currentNormalUsageSimplex6"),
    PWD_CURRENT_USAGE_SIMPLEX_CH7("currentNormalUsageSimplex7"),
    PWD_CURRENT_USAGE_SIMPLEX_CH8("currentNormalUsageSimplex8"),
    PWD_CURRENT_USAGE_SIMPLEX_CH9("currentNormalUsageSimplex9"),
    PWD_CURRENT_USAGE_SIMPLEX_CH10("currentNormalUsageSimplex10"),
    PWD_CURRENT_USAGE_SIMPLEX_CH11("currentNormalUsageSimplex11"),
    PWD_CURRENT_USAGE_SIMPLEX_CH12("currentNormalUsageSimplex12"),
    PWD_CURRENT_USAGE_SIMPLEX_CH13("currentNormalUsageSimplex13"),
    PWD_CURRENT_USAGE_SIMPLEX_CH14("currentNormalUsageSimplex14"),
    PWD_CURRENT_USAGE_SIMPLEX_CH15("currentNormalUsageSimplex15"),
    PWD_CURRENT_USAGE_SIMPLEX_CH16("currentNormalUsageSimplex16"),
    PWD_CURRENT_USAGE_SIMPLEX_CH17("currentNormalUsageSimplex17"),
    PWD_CURRENT_USAGE_SIMPLEX_CH18("currentNormalUsageSimplex18"),
    PWD_CURRENT_USAGE_SIMPLEX_CH19("currentNormalUsageSimplex19"),
    PWD_CURRENT_USAGE_SIMPLEX_CH20("currentNormalUsageSimplex20"),
    PWD_CURRENT_USAGE_SIMPLEX_CH21("currentNormalUsageSimplex21"),
    PWD_CURRENT_USAGE_SIMPLEX_CH22("currentNormalUsageSimplex22"),
    PWD_CURRENT_USAGE_SIMPLEX_CH23("currentNormalUsageSimplex23"),
    PWD_CURRENT_USAGE_SIMPLEX_CH24("currentNormalUsageSimplex24"),
    PWD_CURRENT_USAGE_SIMPLEX_CH25("currentNormalUsageSimplex25"),
    PWD_CURRENT_USAGE_SIMPLEX_CH26("currentNormalUsageSimplex26"),
    PWD_CURRENT_USAGE_SIMPLEX_CH27("currentNormalUsageSimplex27"),
    PWD_CURRENT_USAGE_SIMPLEX_CH28("currentNormalUsageSimplex28"),
    PWD_CURRENT_USAGE_SIMPLEX_CH29("currentNormalUsageSimplex29"),
    PWD_CURRENT_USAGE_SIMPLEX_CH30("currentNormalUsageSimplex30"),
    PWD_CURRENT_USAGE_SIMPLEX_CH31("currentNormalUsageSimplex31"),
    PWD_CURRENT_USAGE_SIMPLEX_CH32("currentNormalUsageSimplex32"),
    PWD_CURRENT_USAGE_SIMPLEX_CH33("currentNormalUsageSimplex33"),
    PWD_CURRENT_USAGE_SIMPLEX_CH34("currentNormalUsageSimplex34"),
    PWD_CURRENT_USAGE_SIMPLEX_CH35("currentNormalUsageSimplex35"),
    PWD_CURRENT_USAGE_SIMPLEX_CH36("currentNormalUsageSimplex36"),
    PWD_CURRENT_USAGE_SIMPLEX_CH37("currentNormalUsageSimplex37"),
    /**
     * Strings in the simplex family drop the "Ch" marker, so PWD_CURRENT_USAGE_SIMPLEX_CH38 maps
     * to "currentNormalUsageSimplex38" and never collides with the plain channel strings.
     */
    PWD_CURRENT_USAGE_SIMPLEX_CH38("currentNormalUsageSimplex38"),

    CAMERA("camera"),

    /**
     * These prefixed strings are separate keys from the unprefixed ones above:
     * "batteryStoredElectricityPercent" resolves to BATTERY_STORED_ELECTRICITY_PERCENT, not
     * STORED_ELECTRICITY_PERCENT.
     */
    BATTERY_STORED_ELECTRICITY_PERCENT("batteryStoredElectricityPercent"),
    BATTERY_STORED_ELECTRICITY_AMPERE_HOUR("batteryStoredElectricityAmpereHour"),
    PV_GENERATED_ELECTRICITY("pvGeneratedElectricity"),
    LOAD_NORMAL_USAGE("loadNormalUsage"),
    LOAD_REVERSE_USAGE("loadReverseUsage"),
    CT_NORMAL_USAGE("ctNormalUsage"),
    CT_REVERSE_USAGE("ctReverseUsage");

    /**
     * Returns raw exactly as passed to the constructor, so serializing and then calling fromScope
     * gives back the same constant.
     */
    override val serializedName: String
        get() = raw

    companion object {

        /**
         * Scans a fresh copy of values() on every call and returns the first constant whose raw
         * equals scope. If nothing matches, for example "Click" or an empty string, first throws
         * NoSuchElementException.
         */
        fun fromScope(scope: String): NDDeviceScope {
            return NDDeviceScope.values().first { scope == it.raw }
        }

        /**
         * Uses the same scan as fromScope but returns null when no raw matches, so callers
         * handling scope strings that may not be listed can branch without catching an exception.
         */
        fun fromScopeOrNull(scope: String): NDDeviceScope? {
            return NDDeviceScope.values().firstOrNull { scope == it.raw }
        }
    }
}
