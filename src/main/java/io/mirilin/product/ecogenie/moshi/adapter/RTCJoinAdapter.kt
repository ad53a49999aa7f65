/*
 * Reads and writes RTC join messages as JSON objects with type, app_id, session_id and data keys.
 * Reading requires all four and keeps only the session id and the join data in RTCJoin. Writing
 * goes through the shared key table, so the output order is type, app_id, session_id, data, with
 * type and app id taken from the RTCJoin.
 */
package io.mirilin.product.ecogenie.moshi.adapter

import com.squareup.moshi.ToJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import io.mirilin.product.ecogenie.socket.impl.websocket.enums.GatewayApp
import io.mirilin.product.ecogenie.socket.impl.websocket.enums.NDWebSocketProtocol
import io.mirilin.product.ecogenie.socket.model.webrtc.model.RTCJoin
import io.mirilin.product.ecogenie.socket.model.webrtc.model.RTCJoinData
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonWriter

class RTCJoinAdapter {

	private val messageOptions = JsonReader.Options.of("type", "app_id", "session_id", "data")

	@FromJson
	fun fromJson(
		reader: JsonReader,
		typeAdapter: JsonAdapter<NDWebSocketProtocol>,
		appAdapter: JsonAdapter<GatewayApp>,
		joinDataAdapter: JsonAdapter<RTCJoinData>
	): RTCJoin? {
		reader.beginObject()
		var type: NDWebSocketProtocol? = null
		var sessionId: String? = null
		var app: GatewayApp? = null
		var data: RTCJoinData? = null
		while (reader.hasNext()) {
			when (reader.selectName(messageOptions)) {
				// type and app are read only to check that they are present; neither reaches the
				// RTCJoin constructor.
				0 -> type = typeAdapter.fromJson(reader)
				1 -> app = appAdapter.fromJson(reader)
				2 -> sessionId = reader.nextString()
				3 -> data = joinDataAdapter.fromJson(reader)
				else -> { reader.skipName(); reader.skipValue() }
			}
		}
		// endObject runs before the null check, so a rejected message is still fully consumed.
		reader.endObject()

		if (type == null || sessionId == null || app == null || data == null) {
			return null
		}

		return RTCJoin(
			sessionId = sessionId,
			data = data
		)
	}

	@ToJson
	fun toJson(
		writer: JsonWriter,
		request: RTCJoin,
		joinDataAdapter: JsonAdapter<RTCJoinData>
	) {
        writer.beginObject()
		// Keys come out in table order, type first and data last, with data written by the
		// RTCJoinData adapter.
		messageOptions.strings().forEach { key ->
			writer.name(key)
			when (key) {
				"type" -> writer.value(request.type.type)
				"app_id" -> writer.value(request.appId.applicationId)
				"session_id" -> writer.value(request.sessionId)
				"data" -> joinDataAdapter.toJson(writer, request.data)
			}
		}
        writer.endObject()
    }
}
