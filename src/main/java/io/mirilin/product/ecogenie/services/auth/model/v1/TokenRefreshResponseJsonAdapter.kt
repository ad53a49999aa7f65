/*
 * Reads and writes TokenRefreshResponse as a JSON object with three string keys through Moshi's
 * streaming API. fromJson collects values in nullable locals, accepting any key order and extra
 * keys, and builds the response only after endObject. toJson always writes userId, accessToken and
 * refreshToken in that order.
 */
package io.mirilin.product.ecogenie.services.auth.model.v1

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TokenRefreshResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TokenRefreshResponse>() {
    /**
     * These positions are the selectName results: 0 for userId, 1 for accessToken and 2 for
     * refreshToken. Reordering them means changing the when branches too.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("userId", "accessToken", "refreshToken")

    /**
     * One String adapter serves all three fields, since each is a plain string.
     */
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "userId"
        )

    override fun fromJson(reader: JsonReader): TokenRefreshResponse {
        var userId: String? = null
        var accessToken: String? = null
        var refreshToken: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Each branch rejects an explicit null, so {"userId":null} fails immediately,
                // while a duplicate key simply replaces the earlier value.
                0 ->
                    userId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "userId",
                        "userId",
                        reader
                    )

                1 ->
                    accessToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "accessToken",
                        "accessToken",
                        reader
                    )

                2 ->
                    refreshToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "refreshToken",
                        "refreshToken",
                        reader
                    )

                -1 -> {
                    // Any key outside the options is skipped together with its whole value,
                    // whether that value is nested or not.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any property absent from the object raises a missing-property error here;
        // {"userId":"u","accessToken":"a"} fails on refreshToken.
        return TokenRefreshResponse(userId =
        userId ?: throw Util.missingProperty("userId", "userId", reader),accessToken =
        accessToken ?: throw Util.missingProperty(
            "accessToken",
            "accessToken",
            reader
        ),refreshToken =
        refreshToken ?: throw Util.missingProperty(
            "refreshToken",
            "refreshToken",
            reader
        ))
    }

    override fun toJson(
        writer: JsonWriter,
        value: TokenRefreshResponse?
    ) {
        // A null response is refused here, so callers wanting JSON null must wrap this adapter
        // with nullSafe().
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("userId")
        stringAdapter.toJson(writer, value.userId)
        writer.name("accessToken")
        stringAdapter.toJson(writer, value.accessToken)
        writer.name("refreshToken")
        stringAdapter.toJson(writer, value.refreshToken)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(${"TokenRefreshResponse"})"
}
