/*
 * Converts NDGateways to and from a JSON object with one "gateways" array of NDGateway. fromJson
 * uses a one-bit mask to track whether the key appeared. If it did, the primary constructor gets
 * the list; if not, a reflectively found constructor taking the mask applies the declared
 * empty-list default. toJson always writes the key.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.gateway

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.Objects

internal class NDGatewaysJsonAdapter(moshi: Moshi) : JsonAdapter<NDGateways>() {
    private val options: JsonReader.Options = JsonReader.Options.of("gateways")

    /**
     * Built for a list of NDGateway, so each element is read by whatever adapter Moshi has for
     * NDGateway.
     */
    private val listOfNDGatewayAdapter: JsonAdapter<List<NDGateway>> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableList::class.java,
                NDGateway::class.java
            ),
            emptySet(), "gateways"
        )

    @Volatile
    private var constructorRef: Constructor<NDGateways>? = null


    override fun fromJson(reader: JsonReader): NDGateways? {
        reader.beginObject()
        // The bit is cleared once "gateways" is read; if it stays set the default is used.
        var mask = -1
        var gateways: List<NDGateway>? = null

        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    gateways = this.listOfNDGatewayAdapter.fromJson(reader)
                    // An explicit null is rejected, so the default applies only when the key is
                    // absent.
                    if (gateways == null) {
                        throw Util.unexpectedNull("gateways", "gateways", reader)
                    } else {
                        mask = mask and 1.inv()
                    }
                }
            }
        }

        reader.endObject()

        // -2 is -1 with bit 0 cleared, meaning "gateways" was read; the cast holds because a null
        // read has already thrown above.
        return if (mask == -2) {
            NDGateways(gateways as List<NDGateway>)
        } else {
            // On a miss, such as input {}, mask stays -1, and the constructor taking (List, Int,
            // marker) is looked up and stored in constructorRef for later reads.
            val localConstructor = constructorRef ?: {
                val constructor = NDGateways::class.java.getDeclaredConstructor(
                    MutableList::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                constructorRef = constructor
                constructor
            }()

            // With mask -1 and a null list, the constructor substitutes the listOf() default.
            localConstructor.newInstance(gateways, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, gateways: NDGateways?) {
        Objects.requireNonNull(
            gateways, "value_ was null! Wrap in .nullSafe() to write nullable values."
        )
        writer.beginObject()
        writer.name("gateways")
        listOfNDGatewayAdapter.toJson(writer, gateways?.gateways)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(NDGateways)"
    }
}
