/*
 * Reads and writes NDServiceGroups as a JSON object holding a single services array. Each array
 * element is delegated to the NDService adapter that Moshi supplies for the list type.
 */
package io.mirilin.product.ecogenie.services.store.model.v1

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class NDServiceGroupsJsonAdapter(moshi: Moshi) : JsonAdapter<NDServiceGroups>() {
    private val options = JsonReader.Options.of("services")

    /**
     * The List<NDService> type is built at runtime, and Moshi resolves its element adapter, so
     * each entry is handled by NDService's own adapter.
     */
    private val listOfNDServiceAdapter: JsonAdapter<List<NDService>> = moshi.adapter(Types.newParameterizedType(MutableList::class.java, NDService::class.java), emptySet<Annotation>(), "services")

    override fun toString(): String = "GeneratedJsonAdapter(NDServiceGroups)"

    override fun fromJson(reader: JsonReader): NDServiceGroups {
        reader.beginObject()
        var services: List<NDService>? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    services = listOfNDServiceAdapter.fromJson(reader)
                    // An explicit null array is rejected here. An empty array is accepted and
                    // yields an empty list.
                    if (services == null) throw Util.unexpectedNull("services",
                        "services", reader)
                }
                -1 -> {
                    // Unknown keys are skipped, name first, since selectName leaves an unmatched
                    // name unconsumed.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An object with no services key at all fails here, after the whole object has been read.
        if (services == null) throw Util.missingProperty("services", "services", reader)
        return NDServiceGroups(services)
    }

    override fun toJson(writer: JsonWriter, nDServiceGroups: NDServiceGroups?) {
        if (nDServiceGroups == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("services")
        listOfNDServiceAdapter.toJson(writer, nDServiceGroups.services)
        writer.endObject()
    }
}
