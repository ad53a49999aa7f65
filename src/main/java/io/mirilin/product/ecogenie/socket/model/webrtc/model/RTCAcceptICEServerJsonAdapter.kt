/*
 * Reads and writes RTCAcceptICEServer objects, using one list adapter for urls and a single shared
 * nullable String adapter for both username and credential. Those two constructor parameters have
 * defaults, so fromJson records in a bit mask which keys appeared. It then picks either the
 * primary constructor or Kotlin's default-argument constructor, which it finds by reflection and
 * caches.
 */
package io.mirilin.product.ecogenie.socket.model.webrtc.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RTCAcceptICEServerJsonAdapter(moshi: Moshi) : JsonAdapter<RTCAcceptICEServer>() {
    private val options: JsonReader.Options = JsonReader.Options.of("urls", "username",
        "credential")

    private val urlsAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(MutableList::class.java,
        String::class.java), setOf<Annotation>(), "urls")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        setOf<Annotation>(), "username")

    /**
     * Holds the synthetic constructor once it is found. Concurrent first calls may each look it
     * up, and the later write simply replaces an equal value.
     */
    @Volatile private var constructorRef: Constructor<RTCAcceptICEServer>? = null

    override fun toString(): String = "GeneratedJsonAdapter(RTCAcceptICEServer)"

    override fun fromJson(reader: JsonReader): RTCAcceptICEServer {
        var urls: List<String>? = null
        var credential: String? = null
        var username: String? = null
        // With all bits set, every parameter still takes its default; bit 1 stands for username
        // and bit 2 for credential.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    urls = this.urlsAdapter.fromJson(reader)
                    if (urls == null) {
                        throw Util.unexpectedNull("urls", "urls", reader)
                    }
                }
                1 -> {
                    username = this.stringAdapter.fromJson(reader)
                    // The bit is cleared even when the value is JSON null, so an explicit null is
                    // passed through instead of being defaulted.
                    mask0 = mask0 and (1 shl 1).inv()
                }
                2 -> {
                    credential = this.stringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 2).inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Starting from -1 and clearing bits 1 and 2 gives -7, which means both optional keys were
        // present and the plain constructor is enough.
        if (mask0 == -7) {
            if (urls == null) {
                throw Util.missingProperty("urls", "urls", reader)
            }
            return RTCAcceptICEServer(urls, username, credential)
        } else {
            val localConstructor = this.constructorRef
                    ?: RTCAcceptICEServer::class.java.getDeclaredConstructor(List::class.java,
                    String::class.java, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            if (urls == null) {
                throw Util.missingProperty("urls", "urls", reader)
            }
            // Set bits tell the synthetic constructor to use defaults. For example, if only
            // username is present the mask is -3, so credential falls back to null. The trailing
            // null fills the marker parameter.
            return localConstructor.newInstance(urls, username, credential, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: RTCAcceptICEServer?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("urls")
        this.urlsAdapter.toJson(writer, value_.urls)
        writer.name("username")
        this.stringAdapter.toJson(writer, value_.username)
        writer.name("credential")
        this.stringAdapter.toJson(writer, value_.credential)
        writer.endObject()
    }
}
