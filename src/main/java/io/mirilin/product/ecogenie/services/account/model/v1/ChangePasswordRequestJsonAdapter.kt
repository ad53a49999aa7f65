/*
 * Reads and writes ChangePasswordRequest as a JSON object with the keys previousPassword and
 * proposedPassword. fromJson matches each key against options and stores its string in a nullable
 * local. It constructs the request once endObject has consumed the object, so key order in the
 * input does not matter. toJson emits both keys in declaration order and refuses a null value
 * outright.
 */
package io.mirilin.product.ecogenie.services.account.model.v1

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

class ChangePasswordRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ChangePasswordRequest>() {
    /**
     * previousPassword is index 0 and proposedPassword is index 1; these positions must match the
     * when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("previousPassword", "proposedPassword")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "previousPassword")

    override fun toString(): String = "GeneratedJsonAdapter(${"ChangePasswordRequest"})"

    override fun fromJson(reader: JsonReader): ChangePasswordRequest {
        var previousPassword: String? = null
        var proposedPassword: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Example: {"proposedPassword":"b","previousPassword":"a"} yields 1 then 0 and fills
            // both locals regardless of order, while an unknown key yields -1.
            when (reader.selectName(options)) {
                0 ->
                    previousPassword =
                        stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                            "previousPassword",
                            "previousPassword",
                            reader,
                        )

                1 ->
                    proposedPassword =
                        stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                            "proposedPassword",
                            "proposedPassword",
                            reader,
                        )

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The elvis checks run in argument order, so an empty object reports previousPassword as
        // the missing property.
        return ChangePasswordRequest(
            previousPassword = previousPassword ?: throw missingProperty("previousPassword", "previousPassword", reader),
            proposedPassword = proposedPassword ?: throw missingProperty("proposedPassword", "proposedPassword", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: ChangePasswordRequest?) {
        // Null is rejected here rather than written as JSON null; wrapping the adapter with
        // nullSafe() handles null before this method is reached.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("previousPassword")
        stringAdapter.toJson(writer, value.previousPassword)
        writer.name("proposedPassword")
        stringAdapter.toJson(writer, value.proposedPassword)
        writer.endObject()
    }
}
