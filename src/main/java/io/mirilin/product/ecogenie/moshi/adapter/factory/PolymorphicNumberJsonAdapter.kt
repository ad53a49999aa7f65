/*
 * Picks a delegate adapter by a numeric label inside the JSON object. fromJson first scans a
 * peeked copy of the reader for labelKey and matches that number against labels. It then hands the
 * untouched reader to the adapter at the same index. toJson goes the other way and matches the
 * value's exact runtime class against subTypes. labels, subTypes and jsonAdapters are parallel
 * lists indexed together, so they must have the same length and order.
 */
package io.mirilin.product.ecogenie.moshi.adapter.factory

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import java.lang.reflect.Type

/**
 * Like Moshi's PolymorphicJsonAdapter, with numeric labels: the number under labelKey picks
 * subTypes[i] (labels[i]); an unknown or missing label goes to the fallback adapter, or fails.
 */
class PolymorphicNumberJsonAdapter(
    private val labelKey: String,
    private val labels: List<Number>,
    private val subTypes: List<Type>,
    private val jsonAdapters: List<JsonAdapter<Any>>,
    private val fallbackAdapter: JsonAdapter<Any>?
) : JsonAdapter<Any>() {
    private val labelKeyOptions = JsonReader.Options.of(labelKey)

    override fun fromJson(reader: JsonReader): Any? {
        // The label is searched on a peeked reader that is closed after the scan, so the real
        // reader still sits at the start of the object for the chosen adapter.
        val label = reader.peekJson().use { peek ->
            peek.beginObject()
            var found: Double? = null
            while (peek.hasNext() && found == null) {
                if (peek.selectName(labelKeyOptions) == -1) {
                    peek.skipName()
                    peek.skipValue()
                } else {
                    found = peek.nextDouble()
                }
            }
            found
        }
        // Labels are compared as doubles, so a label 2 given as Int matches JSON 2 or 2.0. A
        // missing label leaves label null, which gives index -1.
        val index = labels.indexOfFirst { label != null && it.toDouble() == label }
        if (index == -1) {
            // A fallback that itself returns null also ends in the exception below.
            return fallbackAdapter?.fromJson(reader)
                ?: throw JsonDataException("Expected one of $labels for key '$labelKey' but found $label")
        }
        return jsonAdapters[index].fromJson(reader)
    }

    override fun toJson(writer: JsonWriter, value: Any?) {
        // Only the exact class matches, so a subclass of a listed type goes to the fallback.
        val index = subTypes.indexOf(value?.javaClass as Type?)
        val adapter = if (index == -1) {
            fallbackAdapter ?: throw IllegalArgumentException("Expected one of $subTypes but found $value")
        } else {
            jsonAdapters[index]
        }
        adapter.toJson(writer, value)
    }

    override fun toString(): String = "PolymorphicNumberJsonAdapter($labelKey)"
}
