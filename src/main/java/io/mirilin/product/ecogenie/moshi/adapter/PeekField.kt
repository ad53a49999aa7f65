package io.mirilin.product.ecogenie.moshi.adapter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader

/**
 * Reads the field names[index] of the object at the reader with adapter, without consuming the
 * object; null when the object has no such field.
 */
internal fun <T> peekField(reader: JsonReader, names: JsonReader.Options, index: Int, adapter: JsonAdapter<T>): T? {
    val peek = reader.peekJson()
    peek.use {
        it.beginObject()
        while (it.hasNext()) {
            when (it.selectName(names)) {
                index -> return adapter.fromJson(it)
                -1 -> { it.skipName(); it.skipValue() }
                else -> it.skipValue()
            }
        }
    }
    return null
}
