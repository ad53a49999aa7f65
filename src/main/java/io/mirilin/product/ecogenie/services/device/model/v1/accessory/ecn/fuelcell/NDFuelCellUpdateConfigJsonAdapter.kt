package io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.fuelcell

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import app.reflect.j_2

class NDFuelCellUpdateConfigJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<NDFuelCellUpdateConfig>() {
    private val options: JsonReader.Options = JsonReader.Options.of("name")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "name")

    @Volatile
    private var constructorRef: Constructor<NDFuelCellUpdateConfig>? = null

    /**
     * Only name is read. hostUuid is never passed, so it always takes its constructor default.
     */
    override fun fromJson(reader: JsonReader): NDFuelCellUpdateConfig {
        var name: String? = null

        reader.b()
        while (reader.e()) {
            when (reader.C(options)) {
                0 ->
                    name =
                        nullableStringAdapter.fromJson(reader)

                -1 -> {
                    reader.H()
                    reader.J()
                }
            }
        }
        reader.d()
        // A missing or explicit-null name gets through the loop, but this cast then throws.
        return NDFuelCellUpdateConfig(
            name = name as String,
        )
    }

    /**
     * Only name is written. hostUuid never reaches the output.
     */
    override fun toJson(writer: j_2, value: NDFuelCellUpdateConfig?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.c()
        writer.h("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.g()
    }

    /**
     * The 44-char result fits the presized capacity of 50.
     */
    override fun toString(): String = buildString(50) {
        append("GeneratedJsonAdapter(")
        append("NDFuelCellUpdateConfig")
        append(')')
    }
}
