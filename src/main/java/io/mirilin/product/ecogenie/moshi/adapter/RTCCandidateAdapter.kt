/*
 * Converts RTC candidate messages between JSON and RTCCandidate, with reading and writing sharing
 * one key table: type, app_id, session_id and data. fromJson needs all four keys to give a
 * non-null result, but passes only session_id and data to RTCCandidate. toJson takes the type and
 * app id from the RTCCandidate itself and writes the keys in table order.
 */
package io.mirilin.product.ecogenie.moshi.adapter

import com.squareup.moshi.ToJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import io.mirilin.product.ecogenie.socket.impl.websocket.enums.GatewayApp
import io.mirilin.product.ecogenie.socket.impl.websocket.enums.NDWebSocketProtocol
import io.mirilin.product.ecogenie.socket.model.webrtc.model.RTCCandidate
import io.mirilin.product.ecogenie.socket.model.webrtc.model.RTCCandidateData
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonWriter

class RTCCandidateAdapter {

	/**
	 * Indices 0 to 3 drive the when in fromJson, and the strings set the key order in toJson.
	 */
	private val messageOptions = JsonReader.Options.of("type", "app_id", "session_id", "data")

	@FromJson
	fun fromJson(
		reader: JsonReader,
		typeAdapter: JsonAdapter<NDWebSocketProtocol>,
		appAdapter: JsonAdapter<GatewayApp>,
		candidateDataAdapter: JsonAdapter<RTCCandidateData>
	): RTCCandidate? {
		reader.beginObject()
		var type: NDWebSocketProtocol? = null
		var sessionId: String? = null
		var app: GatewayApp? = null
		var data: RTCCandidateData? = null
		while (reader.hasNext()) {
			when (reader.selectName(messageOptions)) {
				0 -> type = typeAdapter.fromJson(reader)
				1 -> app = appAdapter.fromJson(reader)
				2 -> sessionId = reader.nextString()
				3 -> data = candidateDataAdapter.fromJson(reader)
				else -> { reader.skipName(); reader.skipValue() }
			}
		}
		reader.endObject()

		// An absent key, or a nested adapter that yields null, makes the whole message null, and
		// by now the object is already consumed.
		if (type == null || sessionId == null || app == null || data == null) {
			return null
		}

		return RTCCandidate(
			sessionId = sessionId,
			data = data
		)
	}

	@ToJson
	fun toJson(
		writer: JsonWriter,
		request: RTCCandidate,
		candidateDataAdapter: JsonAdapter<RTCCandidateData>
	) {
        writer.beginObject()
		// Each key in the table needs a branch below, because its name is written before the when
		// runs.
		messageOptions.strings().forEach { key ->
			writer.name(key)
			when (key) {
				"type" -> writer.value(request.type.type)
				"app_id" -> writer.value(request.appId.applicationId)
				"session_id" -> writer.value(request.sessionId)
				"data" -> candidateDataAdapter.toJson(writer, request.data)
			}
		}
        writer.endObject()
    }
}
