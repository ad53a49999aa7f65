/*
 * Maps RTC hang-up messages to and from RTCHangUp, using the same four-key layout of type, app_id,
 * session_id and data. fromJson returns null unless all four are present and non-null, then keeps
 * only the session id and the hang-up data. toJson writes the four keys in table order, taking the
 * type and app id from the RTCHangUp object.
 */
package io.mirilin.product.ecogenie.moshi.adapter

import com.squareup.moshi.ToJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import io.mirilin.product.ecogenie.socket.impl.websocket.enums.GatewayApp
import io.mirilin.product.ecogenie.socket.impl.websocket.enums.NDWebSocketProtocol
import io.mirilin.product.ecogenie.socket.model.webrtc.model.RTCHangUp
import io.mirilin.product.ecogenie.socket.model.webrtc.model.RTCHangUpData
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonWriter

class RTCHangUpAdapter {

	/**
	 * Shared by both directions: its indices select fields in fromJson and its strings set the
	 * output key order.
	 */
	private val messageOptions = JsonReader.Options.of("type", "app_id", "session_id", "data")

	@FromJson
	fun fromJson(
		reader: JsonReader,
		typeAdapter: JsonAdapter<NDWebSocketProtocol>,
		appAdapter: JsonAdapter<GatewayApp>,
		hangUpDataAdapter: JsonAdapter<RTCHangUpData>
	): RTCHangUp? {
		reader.beginObject()
		var type: NDWebSocketProtocol? = null
		var sessionId: String? = null
		var app: GatewayApp? = null
		var data: RTCHangUpData? = null
		while (reader.hasNext()) {
			when (reader.selectName(messageOptions)) {
				0 -> type = typeAdapter.fromJson(reader)
				1 -> app = appAdapter.fromJson(reader)
				2 -> sessionId = reader.nextString()
				// Nested data is read by the RTCHangUpData adapter Moshi supplies; if that adapter
				// yields null, the message is rejected.
				3 -> data = hangUpDataAdapter.fromJson(reader)
				else -> { reader.skipName(); reader.skipValue() }
			}
		}
		reader.endObject()

		if (type == null || sessionId == null || app == null || data == null) {
			return null
		}

		return RTCHangUp(
			sessionId = sessionId,
			data = data
		)
	}

	@ToJson
	fun toJson(
		writer: JsonWriter,
		request: RTCHangUp,
		hangUpDataAdapter: JsonAdapter<RTCHangUpData>
	) {
        writer.beginObject()
		messageOptions.strings().forEach { key ->
			writer.name(key)
			// A key with no branch here would leave a written name with no value.
			when (key) {
				"type" -> writer.value(request.type.type)
				"app_id" -> writer.value(request.appId.applicationId)
				"session_id" -> writer.value(request.sessionId)
				"data" -> hangUpDataAdapter.toJson(writer, request.data)
			}
		}
        writer.endObject()
    }
}
