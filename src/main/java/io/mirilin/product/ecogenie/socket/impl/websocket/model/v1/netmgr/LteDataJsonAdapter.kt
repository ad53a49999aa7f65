/*
 * Reads and writes LteData as a JSON object with an optional rssi. fromJson records in mask0
 * whether rssi appeared. If it did, fromJson calls the public constructor; otherwise it calls the
 * Kotlin default-argument constructor found by reflection, so the default declared on LteData
 * applies. toJson always writes the rssi key.
 */
package io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.netmgr

import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LteDataJsonAdapter(moshi: Moshi) : JsonAdapter<LteData>() {

    private val options: JsonReader.Options = JsonReader.Options
        .of("rssi")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi
        .adapter(Int::class.javaObjectType, emptySet(), "rssi")

    /**
     * Caches the reflected constructor across calls; being volatile, it is visible to other
     * threads, and a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<LteData>? = null

    override fun toString(): String = "GeneratedJsonAdapter(LteData)"

    override fun fromJson(reader: JsonReader): LteData {

        var rssi: Int? = null
        // Bit 0 set while "rssi" is absent, so the default value is used.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    rssi = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Starting from -1 (all bits set), reading rssi clears bit 0 to give -2, which equals
        // 1.inv(); any other value means rssi was absent.
        return if (mask0 == 1.inv()) {
            LteData(
                rssi = rssi
            )
        } else {
            // The default-argument constructor takes the rssi value, the int mask marking which
            // parameters use defaults, and a marker argument passed as null.
            val localConstructor: Constructor<LteData> = this.constructorRef ?:
                LteData::class.java.getDeclaredConstructor(Int::class.javaObjectType, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
            localConstructor.newInstance(
                rssi,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: LteData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("rssi")
        nullableIntAdapter.toJson(writer, value.rssi)
        writer.endObject()
    }
}
