/*
 * Converts ConfirmNewPasswordRequest to and from a JSON object with four required string keys.
 * fromJson scans the object once and dispatches each key by its options index into one of four
 * nullable locals, using a single shared string adapter. Only after endObject does it check that
 * all four keys were seen, and then it calls the constructor. toJson writes the keys back in the
 * order confirmationCode, email, password, clientId.
 */
package io.mirilin.product.ecogenie.services.account.model.v1

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

class ConfirmNewPasswordRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ConfirmNewPasswordRequest>() {
    /**
     * Positions 0 to 3 here are the selectName results that the when branches depend on, so adding
     * a key means adding both a name and a branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("confirmationCode", "email", "password", "clientId")

    /**
     * One String adapter is reused for all four fields, since every field has the same type.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "confirmationCode")

    override fun toString(): String = "GeneratedJsonAdapter(${"ConfirmNewPasswordRequest"})"

    override fun fromJson(reader: JsonReader): ConfirmNewPasswordRequest {
        var confirmationCode: String? = null
        var email: String? = null
        var password: String? = null
        var clientId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A JSON null in any known key throws unexpectedNull immediately and names that key,
            // while a repeated key silently overwrites its earlier value.
            when (reader.selectName(options)) {
                0 ->
                    confirmationCode =
                        stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                            "confirmationCode",
                            "confirmationCode",
                            reader,
                        )

                1 ->
                    email =
                        stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                            "email",
                            "email",
                            reader,
                        )

                2 ->
                    password =
                        stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                            "password",
                            "password",
                            reader,
                        )

                3 ->
                    clientId =
                        stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                            "clientId",
                            "clientId",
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
        // With {"email":"e","password":"p"} the first elvis to fail is confirmationCode, so that
        // is the property reported missing.
        return ConfirmNewPasswordRequest(
            confirmationCode = confirmationCode ?: throw missingProperty("confirmationCode", "confirmationCode", reader),
            email = email ?: throw missingProperty("email", "email", reader),
            password = password ?: throw missingProperty("password", "password", reader),
            clientId = clientId ?: throw missingProperty("clientId", "clientId", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: ConfirmNewPasswordRequest?) {
        // A null value is rejected rather than written as JSON null; nullSafe() must wrap the
        // adapter to write nulls.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("confirmationCode")
        stringAdapter.toJson(writer, value.confirmationCode)
        writer.name("email")
        stringAdapter.toJson(writer, value.email)
        writer.name("password")
        stringAdapter.toJson(writer, value.password)
        writer.name("clientId")
        stringAdapter.toJson(writer, value.clientId)
        writer.endObject()
    }
}
