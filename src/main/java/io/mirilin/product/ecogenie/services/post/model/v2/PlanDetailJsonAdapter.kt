/*
 * Reads and writes PlanDetail as a JSON object whose contract and basicFee members are both
 * optional. Unlike the required-field adapters, this one does not throw when a member is absent or
 * null. That member simply stays null in the result. Unknown members are skipped, and on writing,
 * both names are always emitted in a fixed order.
 */
package io.mirilin.product.ecogenie.services.post.model.v2

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PlanDetailJsonAdapter(moshi: Moshi) : JsonAdapter<PlanDetail>() {

    private val options: JsonReader.Options = JsonReader.Options.of("contract", "basicFee")

    /**
     * One adapter serves both members. Its result goes straight into the nullable locals with no
     * null check, so a JSON null is kept as null.
     */
    private val nullableStringAdapter : JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "contract")

    override fun toString(): String {
        return "GeneratedJsonAdapter(PlanDetail)"
    }

    override fun fromJson(reader: JsonReader): PlanDetail {
        reader.beginObject()

        var contract: String? = null
        var basicFee: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // If a key repeats, the last value wins. If a key never appears, its local keeps
                // its initial null.
                0 -> contract = nullableStringAdapter.fromJson(reader)
                1 -> basicFee = nullableStringAdapter.fromJson(reader)
            }
        }

        reader.endObject()

        // No missingProperty check is made. For example, {} yields PlanDetail(null, null).
        return PlanDetail(
            contract = contract,
            basicFee = basicFee
        )
    }

    override fun toJson(writer: JsonWriter, value: PlanDetail?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()

        writer.name("contract")
        nullableStringAdapter.toJson(writer, value.contract)

        writer.name("basicFee")
        nullableStringAdapter.toJson(writer, value.basicFee)

        writer.endObject()
    }

}
