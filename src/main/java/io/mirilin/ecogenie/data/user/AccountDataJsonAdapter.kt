package io.mirilin.ecogenie.data.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import app.reflect.j_2
import moshi.adapters.c_2

class AccountDataJsonAdapter(moshi: Moshi) : JsonAdapter<AccountData>() {

    /**
     * The order of names here fixes the indices 0 and 1 matched below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("email", "password")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "email")

    override fun fromJson(reader: JsonReader): AccountData {
        var email: String? = null
        var password: String? = null

        reader.b()
        while (reader.e()) {
            // The -1 branch discards the entry without storing it. A repeated key overwrites the
            // earlier value.
            when (reader.C(options)) {
                -1 -> {
                    reader.H()
                    reader.J()
                }

                // An explicit JSON null is rejected at once instead of leaving the field unset.
                0 -> {
                    email = stringAdapter.fromJson(reader)
                    if (email == null) {
                        throw c_2.o("email", "email", reader)
                    }
                }

                1 -> {
                    password = stringAdapter.fromJson(reader)
                    if (password == null) {
                        throw c_2.o("password", "password", reader)
                    }
                }
            }
        }
        reader.d()

        // Reached only when a key never appeared. Missing fields always end in an exception, never
        // a default.
        if (email == null) {
            throw c_2.h("email", "email", reader)
        }
        if (password == null) {
            throw c_2.h("password", "password", reader)
        }

        return AccountData(email, password)
    }

    override fun toJson(writer: j_2, value: AccountData?) {
        // Null values are rejected; callers needing nullable output must wrap this adapter with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.c()
        writer.h("email")
        stringAdapter.toJson(writer, value.email)

        writer.h("password")
        stringAdapter.toJson(writer, value.password)

        writer.g()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "AccountData" + ")"
    }

}
