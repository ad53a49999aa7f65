/*
 * Maps ConfirmUserRequest to and from a JSON object with five required string keys. fromJson
 * consumes the whole object and sends each key through selectName to a branch that stores its
 * string in a nullable local. After endObject it turns any absent key into a missingProperty
 * failure and builds the request. toJson mirrors that shape, writing email, password,
 * confirmationCode, locale and clientId in that order.
 */
package io.mirilin.product.ecogenie.services.account.model.v1

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

class ConfirmUserRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ConfirmUserRequest>() {
    /**
     * Index order is email 0, password 1, confirmationCode 2, locale 3 and clientId 4; the when
     * branches below rely on exactly these positions.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("email", "password", "confirmationCode", "locale", "clientId")

    /**
     * The shared adapter handles every field because all five are non-null Strings, and each
     * branch's elvis catches a JSON null.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "email")

    override fun toString(): String = "GeneratedJsonAdapter(${"ConfirmUserRequest"})"

    override fun fromJson(reader: JsonReader): ConfirmUserRequest {
        var email: String? = null
        var password: String? = null
        var confirmationCode: String? = null
        var locale: String? = null
        var clientId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Example: {"locale":"en","foo":true,"email":"x"} selects 3, -1, 0; foo is skipped
            // along with its value, and the loop ends at the closing brace.
            when (reader.selectName(options)) {
                0 ->
                    email =
                        stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                            "email",
                            "email",
                            reader,
                        )

                1 ->
                    password =
                        stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                            "password",
                            "password",
                            reader,
                        )

                2 ->
                    confirmationCode =
                        stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                            "confirmationCode",
                            "confirmationCode",
                            reader,
                        )

                3 ->
                    locale =
                        stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                            "locale",
                            "locale",
                            reader,
                        )

                4 ->
                    clientId =
                        stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                            "clientId",
                            "clientId",
                            reader,
                        )

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value as well as the name leaves the reader at the next key,
                    // even when the unknown value is a nested object or array.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Because the checks run in argument order, the missing key reported is the first absent
        // one among email, password, confirmationCode, locale and clientId.
        return ConfirmUserRequest(
            email = email ?: throw missingProperty("email", "email", reader),
            password = password ?: throw missingProperty("password", "password", reader),
            confirmationCode = confirmationCode ?: throw missingProperty("confirmationCode", "confirmationCode", reader),
            locale = locale ?: throw missingProperty("locale", "locale", reader),
            clientId = clientId ?: throw missingProperty("clientId", "clientId", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: ConfirmUserRequest?) {
        // Null input throws a NullPointerException instead of writing JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("email")
        stringAdapter.toJson(writer, value.email)
        writer.name("password")
        stringAdapter.toJson(writer, value.password)
        writer.name("confirmationCode")
        stringAdapter.toJson(writer, value.confirmationCode)
        writer.name("locale")
        stringAdapter.toJson(writer, value.locale)
        writer.name("clientId")
        stringAdapter.toJson(writer, value.clientId)
        writer.endObject()
    }
}
