package io.mirilin.product.ecogenie.services.post.model.v2

import com.squareup.moshi.JsonClass

import serialization.SerializedNameProvider

/** Format of the post **/
@JsonClass(generateAdapter = false)
enum class PostFormat(val raw: Int) : SerializedNameProvider {
    TYPE_AB(1),
    TYPE_C(2),
    TYPE_D(3),
    TYPE_E(4),
    TYPE_D_V2(5);

    /**
     * Gives the raw number as text. For example, TYPE_C gives "2" and TYPE_D_V2 gives "5".
     */
    override val serializedName: String
        get() = raw.toString()

    companion object {

        /** Get the post format from its raw value.
         * Note: Caution - this might result in an exception if the raw format is unknown. **/
        fun fromRaw(raw: Int): PostFormat {
            return values().first { it.raw == raw }
        }

        /** Get the post format from its raw value. Returns null if the raw format is unknown. **/
        fun fromRawOrNull(raw: Int): PostFormat? {
            // Raw values outside 1..5, such as 0 or 6, give null here where fromRaw would throw.
            return values().firstOrNull { it.raw == raw }
        }

    }

}
