/*
 * Converts TokenRefreshRequest to and from JSON objects with Moshi's streaming reader and writer.
 * Both properties share one String adapter taken from the Moshi instance. fromJson gathers fields
 * in any order into nullable locals and builds the object only after the closing brace. toJson
 * writes a fixed two-key object.
 */
package io.mirilin.product.ecogenie.services.auth.model.v1

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TokenRefreshRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TokenRefreshRequest>() {
    /**
     * Index order matters: selectName returns 0 for deviceId and 1 for refreshToken, which match
     * the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("deviceId", "refreshToken")

    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "deviceId"
        )

    override fun fromJson(reader: JsonReader): TokenRefreshRequest {
        var deviceId: String? = null
        var refreshToken: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated key overwrites the earlier value, while an explicit JSON null throws
                // at once rather than waiting for the missing-property check.
                0 ->
                    deviceId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "deviceId",
                        "deviceId",
                        reader
                    )

                1 ->
                    refreshToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "refreshToken",
                        "refreshToken",
                        reader
                    )

                -1 -> {
                    // Unknown keys give -1, and both the name and the value must be skipped so the
                    // reader ends up on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An empty object or one lacking either key fails here; for example {"deviceId":"a"}
        // throws for refreshToken.
        return TokenRefreshRequest(deviceId =
        deviceId ?: throw Util.missingProperty("deviceId", "deviceId", reader),refreshToken =
        refreshToken ?: throw Util.missingProperty(
            "refreshToken",
            "refreshToken",
            reader
        ))
    }

    override fun toJson(
        writer: JsonWriter,
        value: TokenRefreshRequest?
    ) {
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("deviceId")
        stringAdapter.toJson(writer, value.deviceId)
        writer.name("refreshToken")
        stringAdapter.toJson(writer, value.refreshToken)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(${"TokenRefreshRequest"})"
}
