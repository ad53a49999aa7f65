/*
 * Lists the report periods, each tied to a lowercase wire string that also serves as its
 * serialized name and is matched by fromType and fromTypeOrNull.
 */
package io.mirilin.product.ecogenie.services.post.model.v2

import com.squareup.moshi.JsonClass
import serialization.SerializedNameProvider

@JsonClass(generateAdapter = false)
enum class ReportType(val type: String): SerializedNameProvider {
    DAILY("daily"),
    WEEKLY("weekly"),
    MONTHLY("monthly");

    override val serializedName: String
        get() = type

    companion object {
        fun fromType(type: String): ReportType {
            // first throws NoSuchElementException when no constant matches, whereas fromTypeOrNull
            // returns null.
            return values().first { it.type == type }
        }

        fun fromTypeOrNull(type: String): ReportType? {
            return values().firstOrNull { it.type == type }
        }
    }
}
