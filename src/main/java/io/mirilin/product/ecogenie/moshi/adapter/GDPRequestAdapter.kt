/*
 * Reads and writes a GDPScanRequest as a JSON object with the keys type, session_id, lang, app_id
 * and data. The enum fields and the scan payload are delegated to adapters that Moshi supplies.
 * Decoding yields null unless all five keys are present with non-null results.
 */
package io.mirilin.product.ecogenie.moshi.adapter

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

import io.mirilin.product.ecogenie.socket.impl.websocket.enums.GatewayApp
import io.mirilin.product.ecogenie.socket.impl.websocket.enums.NDWebSocketProtocol
import io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.tasks.gdp.GDPScanRequest
import io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.tasks.gdp.ScanData

class GDPRequestAdapter {

    /**
     * Order matters here. selectName returns 0 to 4 in this order, which the when branches below
     * depend on, and toJson writes keys in this same order.
     */
    private val names: JsonReader.Options =
        JsonReader.Options.of(
            "type",
            "session_id",
            "lang",
            "app_id",
            "data"
        )

    @FromJson
    fun fromJson(
        reader: JsonReader,
        typeAdapter: JsonAdapter<NDWebSocketProtocol>,
        appAdapter: JsonAdapter<GatewayApp>,
        scanDataAdapter: JsonAdapter<ScanData>
    ): GDPScanRequest? {
        var type: NDWebSocketProtocol? = null
        var sessionId: String? = null
        var lang: String? = null
        var appId: GatewayApp? = null
        var data: ScanData? = null

        /** Start of the object */
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(names)) {
                0 -> type = typeAdapter.fromJson(reader)
                1 -> sessionId = reader.nextString()
                2 -> lang = reader.nextString()
                3 -> appId = appAdapter.fromJson(reader)
                4 -> data = scanDataAdapter.fromJson(reader)
                else -> {
                    // selectName returns -1 for an unlisted key without consuming it, so the name
                    // must be skipped before its value. For example, {"x":1,...} moves on to the
                    // next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        /** End of the object */
        reader.endObject()

        // All five values must be set, but only sessionId, data and lang reach the constructor.
        // The parsed type and appId are only checked, so encoding uses the request's own type and
        // appId. An object lacking app_id returns null.
        return if (type != null && sessionId != null && lang != null && appId != null && data != null) {
            GDPScanRequest(
                sessionId = sessionId,
                data = data,
                lang = lang
            )
        } else {
            null
        }
    }

    @ToJson
    fun toJson(
        writer: JsonWriter,
        request: GDPScanRequest,
        scanDataAdapter: JsonAdapter<ScanData>
    ) {
        writer.beginObject()
        // Every name needs a branch because writer.name has already been written before the when.
        // type and app_id are written from the same properties the EnumsAdapter methods emit.
        names.strings().forEach { field ->
            writer.name(field)
            when (field) {
                "type" -> writer.value(request.type.type)
                "session_id" -> writer.value(request.sessionId)
                "app_id" -> writer.value(request.appId.applicationId)
                "lang" -> writer.value(request.lang)
                "data" -> scanDataAdapter.toJson(writer, request.data)
            }
        }
        writer.endObject()
    }
}
