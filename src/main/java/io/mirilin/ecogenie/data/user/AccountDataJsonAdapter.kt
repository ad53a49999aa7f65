/*
 * Converts AccountData to and from a JSON object with email and password string fields, using
 * Moshi's streaming reader and writer. On reading, both fields must be present and non-null, and
 * unknown keys are skipped.
 */
package io.mirilin.ecogenie.data.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.`internal`.Util

class AccountDataJsonAdapter(moshi: Moshi) : JsonAdapter<AccountData>() {

    /**
     * selectName returns the index in this list, so 0 means email and 1 means password.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("email", "password")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "email")

    override fun fromJson(reader: JsonReader): AccountData {
        var email: String? = null
        var password: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // A name not in the options gives -1. Both the name and its value are skipped, and
            // parsing goes on with the next key.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A JSON null throws at once. If the key appears twice, the later value
                    // overwrites the earlier one.
                    email = stringAdapter.fromJson(reader)
                    if (email == null) {
                        throw Util.unexpectedNull("email", "email", reader)
                    }
                }

                1 -> {
                    password = stringAdapter.fromJson(reader)
                    if (password == null) {
                        throw Util.unexpectedNull("password", "password", reader)
                    }
                }
            }
        }
        reader.endObject()

        // After the object closes, these checks catch keys that never appeared. For example,
        // {"email":"a"} fails on password.
        if (email == null) {
            throw Util.missingProperty("email", "email", reader)
        }
        if (password == null) {
            throw Util.missingProperty("password", "password", reader)
        }

        return AccountData(email, password)
    }

    override fun toJson(writer: JsonWriter, value: AccountData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("email")
        stringAdapter.toJson(writer, value.email)

        writer.name("password")
        stringAdapter.toJson(writer, value.password)

        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "AccountData" + ")"
    }

}
