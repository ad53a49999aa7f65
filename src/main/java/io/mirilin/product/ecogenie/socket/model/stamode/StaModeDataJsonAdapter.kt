/*
 * Reads and writes StaModeData as a JSON object with ssid, ip and rssi, all optional. fromJson
 * records which fields appeared in a three-bit mask. When all three appear it calls the primary
 * constructor; otherwise it calls the defaults constructor by reflection, so absent fields take
 * their defaults. The reflected constructor is cached in constructorRef for later calls.
 */
package io.mirilin.product.ecogenie.socket.model.stamode

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util

internal class StaModeDataJsonAdapter(moshi: Moshi) : JsonAdapter<StaModeData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("ssid", "ip", "rssi")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "ssid")

    /**
     * javaObjectType asks for the boxed Integer adapter, so rssi can hold null.
     */
    private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "rssi")

    @Volatile
    private var constructorRef: Constructor<StaModeData>? = null

    public override fun toString(): String = "GeneratedJsonAdapter(StaModeData)"

    public override fun fromJson(reader: JsonReader): StaModeData {
        // Each cleared bit marks a parameter that was read instead of defaulted.
        var mask0: Int = -1
        var ssid: String? = null
        var ip: String? = null
        var rssi: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null is stored and still clears the bit, giving the same
                    // null as the default would.
                    ssid = this.stringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    ip = this.stringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    rssi = this.intAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
            }
        }
        reader.endObject()
        // Clearing bits 0, 1 and 2 gives -8; for example, {"ssid":"a","rssi":-60} leaves bit 1
        // set, mask0 is -6, and the reflective path supplies the default for ip.
        if (mask0 == -8) return StaModeData(ssid, ip, rssi)
        // Otherwise let the synthetic defaults constructor fill in missing values.
        var localConstructor: Constructor<StaModeData>? = this.constructorRef
        if (localConstructor == null) {
            localConstructor = StaModeData::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, Int::class.javaObjectType, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER)
            this.constructorRef = localConstructor
        }
        // mask0 tells the defaults constructor which arguments to replace with defaults, and the
        // trailing null fills the marker parameter.
        return localConstructor.newInstance(ssid, ip, rssi, mask0, null)
    }

    public override fun toJson(writer: JsonWriter, value_: StaModeData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ssid")
        stringAdapter.toJson(writer, value_.ssid)
        writer.name("ip")
        stringAdapter.toJson(writer, value_.ip)
        writer.name("rssi")
        intAdapter.toJson(writer, value_.rssi)
        writer.endObject()
    }
}
